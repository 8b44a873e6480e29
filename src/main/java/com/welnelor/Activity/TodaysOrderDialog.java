package com.welnelor.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welnelor.Dao.AddressDao;
import com.welnelor.Dao.CustomerDao;
import com.welnelor.Dao.FuelTypeDao;
import com.welnelor.Dao.TankFuelPriceDao;
import com.welnelor.Model.Address;
import com.welnelor.Model.Customer;
import com.welnelor.Model.FuelTank;
import com.welnelor.Model.FuelTypes;
import com.welnelor.Model.RangeFuelPrice;
import com.welnelor.Model.TankFuelPrice;
import com.welnelor.Utils.Utils;
import com.welnelor.callback.IServerRequest;
import com.welnelor.chiligas.R;
import com.welnelor.dbadapter.SeeOtherAdapter;
import com.welnelor.dbadapter.TodayPriceAdapter;
import com.welnelor.server.GetZonePrice;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Today's fuel prices (or the customer offer) for the customer's division, as stored by
 * GetOrderFuel: one row per fuel type (TodayPriceAdapter), or per tank size when the company
 * prices by tank size; "See others" lists a fuel's range prices (SeeOtherAdapter). The prices
 * include the customer's differential and the zone price of the customer's first address.
 * Ordering hands the chosen fuel to the host through onTodayFuel, or, when no saved address has a
 * tank of it, offers the address form (UpdateFuelDialog). Shows itself.
 */
public class TodaysOrderDialog extends Dialog implements View.OnClickListener, IServerRequest {

    public interface ITodayOrderDialog {
        void onTodayFuel(int fuelId);
    }

    private final Context context;
    private final ITodayOrderDialog iTodayOrderDialog;
    private final boolean isTodayPrice;
    private RecyclerView rvTodayPrice, rvSeeOther;
    private View llSeeOther, btnBack, tvNoFuelPrice;
    private TextView tvSeeOtherFuel;
    private boolean isTankSizePrice;
    private String divisionId = "0";
    private int addressId = 0;
    private String custPriceDiff = "";
    private JSONObject priceDiffObj = null;
    private ArrayList<FuelTypes> fuelTypes = new ArrayList<>();
    private ArrayList<TankFuelPrice> tankFuelPrices = new ArrayList<>();
    private int selectedFuelId = 0;

    public TodaysOrderDialog(Context context, ITodayOrderDialog iTodayOrderDialog, boolean isTodayPrice) {
        super(context);
        this.context = context;
        this.iTodayOrderDialog = iTodayOrderDialog;
        this.isTodayPrice = isTodayPrice;
        show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_todays_order);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        SharedPreferences sPerfs = PreferenceManager.getDefaultSharedPreferences(context);
        String offerTitle = sPerfs.getString("cust_offer_title_", "");
        TextView tvTitle = findViewById(R.id.tv_todays_title);
        if (isTodayPrice)
            tvTitle.setText(R.string.see_today_fuel);
        else
            tvTitle.setText(Utils.getValidText(offerTitle) ? offerTitle : context.getString(R.string.customer_offier));
        isTankSizePrice = sPerfs.getString("fuel_price_enabled_", "").equalsIgnoreCase("tank_size_fuel_price");

        rvTodayPrice = findViewById(R.id.rv_today_price);
        rvTodayPrice.setLayoutManager(new LinearLayoutManager(context));
        rvSeeOther = findViewById(R.id.rv_see_other);
        rvSeeOther.setLayoutManager(new LinearLayoutManager(context));
        llSeeOther = findViewById(R.id.ll_see_other);
        tvSeeOtherFuel = findViewById(R.id.tv_see_other_fuel);
        tvNoFuelPrice = findViewById(R.id.tv_no_fuel_price);
        btnBack = findViewById(R.id.btn_today_back);
        btnBack.setOnClickListener(this);
        findViewById(R.id.btn_today_cancel).setOnClickListener(this);
        findViewById(R.id.btn_today_order).setOnClickListener(this);

        Customer customer = new CustomerDao(context).getCustomer();
        if (customer != null) {
            divisionId = Utils.getValidText(customer.getDivisionId()) ? customer.getDivisionId() : "0";
            custPriceDiff = customer.getPriceDifferential();
        }
        for (FuelTypes fuelType : new FuelTypeDao(context).getFuelTypes()) {
            if (String.valueOf(fuelType.getDivisionId()).equals(divisionId))
                fuelTypes.add(fuelType);
        }
        tankFuelPrices = new TankFuelPriceDao(context).getTankFuelPricesByDivisionId(Integer.parseInt(divisionId));

        // The zone price belongs to an address: the customer's first one, whose first tank's fuel
        // is also the one picked at the start.
        ArrayList<Address> addresses = new AddressDao(context).getAddress();
        if (addresses.size() > 0) {
            Address address = addresses.get(0);
            addressId = address.getId();
            if (address.getFuelTypesArrayList() != null && address.getFuelTypesArrayList().size() > 0)
                selectedFuelId = address.getFuelTypesArrayList().get(0).getFuelTypeId();
            new GetZonePrice(context, this, new ProgressDialog(context), addressId, true).GetZonePriceApi();
        } else {
            setPriceAdapter();
        }
    }

    @Override
    public void onReceived(String response) {
        if (response != null && response.equalsIgnoreCase(context.getString(R.string.unprocess_entity))) {
            dismiss();
            Utils.showLogoutSameLoginDialog(context);
            return;
        }
        try {
            JSONObject zonePrice = new JSONObject(response).optJSONObject("zone_price");
            if (zonePrice != null)
                priceDiffObj = zonePrice.optJSONObject("price_differential");
        } catch (Exception e) {
            e.printStackTrace();
        }
        setPriceAdapter();
    }

    /** The price rows; the fuel picked so far is checked. */
    private void setPriceAdapter() {
        // In tank-size mode the adapter takes its rows from the tank prices and indexes the fuel
        // types by the same position, so it gets no fuel types then.
        TodayPriceAdapter adapter = new TodayPriceAdapter(context, isTankSizePrice ? new ArrayList<>() : fuelTypes,
                this, divisionId, addressId, selectedFuelId, priceDiffObj, custPriceDiff, tankFuelPrices);
        rvTodayPrice.setAdapter(adapter);
        boolean empty = adapter.getItemCount() == 0;
        tvNoFuelPrice.setVisibility(empty ? View.VISIBLE : View.GONE);
        rvTodayPrice.setVisibility(View.VISIBLE);
        llSeeOther.setVisibility(View.GONE);
        btnBack.setVisibility(View.GONE);
    }

    /** Fuel id of a row of the price list. */
    private int fuelIdAt(int position) {
        if (isTankSizePrice)
            return position >= 0 && position < tankFuelPrices.size() ? tankFuelPrices.get(position).getFuelTypeId() : 0;
        return position >= 0 && position < fuelTypes.size() ? fuelTypes.get(position).getId() : 0;
    }

    /**
     * A row's radio button was tapped: the checked row that is not the fuel picked before becomes
     * the pick, and the earlier one is unchecked (each row's button stands alone).
     */
    public void sendOrderFuelId() {
        if (rvTodayPrice.getVisibility() != View.VISIBLE)
            return;
        RadioButton previous = null;
        int picked = 0;
        for (int i = 0; i < rvTodayPrice.getChildCount(); i++) {
            View row = rvTodayPrice.getChildAt(i);
            RadioButton radioButton = row.findViewById(R.id.radio1);
            if (radioButton == null || !radioButton.isChecked() || radioButton.getVisibility() != View.VISIBLE)
                continue;
            int fuelId = fuelIdAt(rvTodayPrice.getChildAdapterPosition(row));
            if (fuelId == selectedFuelId && previous == null)
                previous = radioButton;
            else if (picked == 0)
                picked = fuelId;
        }
        if (picked > 0) {
            if (previous != null)
                previous.setChecked(false);
            selectedFuelId = picked;
        } else if (previous == null) {
            selectedFuelId = 0;
        }
    }

    /** Whether a saved address has a tank of the fuel; without one, ordering it leads to the address form. */
    private boolean hasTankOf(int fuelId) {
        for (Address address : new AddressDao(context).getAddress()) {
            for (FuelTank tank : address.getFuelTypesArrayList()) {
                if (tank.getFuelTypeId() == fuelId)
                    return true;
            }
        }
        return false;
    }

    /** "See others" of a fuel: its range prices; ordering from there orders that fuel. */
    public void onClick(boolean isCustProfile, ArrayList<RangeFuelPrice> rangeFuelPrices, String selectedFuel, int fuelTypeId) {
        selectedFuelId = fuelTypeId;
        tvSeeOtherFuel.setText(selectedFuel);
        rvSeeOther.setAdapter(new SeeOtherAdapter(context, rangeFuelPrices, priceDiffObj, custPriceDiff));
        rvTodayPrice.setVisibility(View.GONE);
        llSeeOther.setVisibility(View.VISIBLE);
        btnBack.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_today_back) {
            setPriceAdapter();
        } else if (view.getId() == R.id.btn_today_cancel) {
            dismiss();
        } else if (view.getId() == R.id.btn_today_order) {
            sendOrderFuelId();
            if (selectedFuelId > 0) {
                dismiss();
                if (hasTankOf(selectedFuelId))
                    iTodayOrderDialog.onTodayFuel(selectedFuelId);
                else
                    new UpdateFuelDialog(context, new Utils()::addNewAddress);
            } else {
                Toast.makeText(context, context.getString(R.string.fuel_validation), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
