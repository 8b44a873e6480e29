/*
 * Shows today's fuel prices as selectable rows in a dialog list, in one of two modes chosen by the
 * "fuel_price_enabled_" preference, which the constructor reads once; the row count follows the
 * same mode. In tank mode each TankFuelPrice entry is a row with its name, tank size and price. In
 * the other mode each FuelTypes entry is a row, shown only when its division id matches the
 * adapter's division. A row's price is the customer difference plus the zone difference from the
 * JSON object plus the base price. A radio click records the fuel type id and text and calls back
 * into the TodaysOrderDialog, and the "see others" link hands that fuel's range prices to the
 * dialog.
 */
package com.welnelor.dbadapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.welnelor.Activity.HomeActivity;
import com.welnelor.Activity.TodaysOrderDialog;
import com.welnelor.Dao.AddressDao;
import com.welnelor.Dao.CustomerDao;
import com.welnelor.Dao.RangeFuelPriceDao;
import com.welnelor.Model.Address;
import com.welnelor.Model.FuelTypes;
import com.welnelor.Model.RangeFuelPrice;
import com.welnelor.Model.TankFuelPrice;
import com.welnelor.callback.OnitemClick;
import com.welnelor.chiligas.R;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

public class TodayPriceAdapter extends RecyclerView.Adapter<TodayPriceAdapter.TodayViewHolder> {
    private Context context;
    private ArrayList<FuelTypes> fuelTypes;
    private TodaysOrderDialog todaysOrderDialog;
    private String divisionID;
    ArrayList<RangeFuelPrice> arrayList;
    private RangeFuelPriceDao rangeFuelPriceDao;
    private SeeOtherAdapter seeOtherAdapter;
    /**
     * Radio button checked by the last click, kept so the next click can uncheck it and leave a
     * single choice across rows.
     */
    private RadioButton lastCheckedRB = null;
    /**
     * Becomes true on a "see others" click; after that, binding a row of the matching division
     * skips its text, visibility and listener setup, leaving its views as they were.
     */
    private boolean isCustProfile;
    /**
     * Text of the radio button on the row last picked or last opened through "see others".
     */
    private String selectedFuel = "";
    /**
     * Selected fuel type id. It starts as the constructor's fuelTypeId, is replaced on each radio
     * click, and in fuel type mode each bind checks the row whose id equals it.
     */
    int id = 0;
    int addressId = 0;
    private JSONObject zonePrice = null;
    private JSONObject priceDiffObj = null;
    private String CustpriceDiffObj;
    private ArrayList<Address> address;
    private AddressDao addressDao;
    private CustomerDao customerDao;
    private ArrayList<TankFuelPrice> tankFuelPricesList;
    /**
     * "tank_size_fuel_price" (case ignored) selects tank mode; any other value, including the
     * empty default, selects fuel type mode.
     */
    private String fuelPriceSelection = "";

    public TodayPriceAdapter(Context context,
                             ArrayList<FuelTypes> fuelTypes,
                             TodaysOrderDialog todaysOrderDialog,
                             String divisionID, int addressId,
                             int fuelTypeId, JSONObject priceDiffObj,
                             String custpriceDiffObj,
                             ArrayList<TankFuelPrice> tankFuelPricesList) {
        new ArrayList<>();
        this.context = context;
        this.fuelTypes = fuelTypes;
        this.todaysOrderDialog = todaysOrderDialog;
        this.divisionID = divisionID;
        this.id = fuelTypeId;
        this.addressId = addressId;
        this.priceDiffObj = priceDiffObj;
        this.CustpriceDiffObj = custpriceDiffObj;
        this.tankFuelPricesList = tankFuelPricesList;

        // Preferences are read through HomeActivity.getInstance() rather than the passed context,
        // and only here, so the mode is fixed for the adapter's lifetime.
        SharedPreferences sPerfs = PreferenceManager.getDefaultSharedPreferences(HomeActivity.getInstance());
        SharedPreferences.Editor sEdit = sPerfs.edit();
        fuelPriceSelection = sPerfs.getString("fuel_price_enabled_", "");
    }

    @NonNull
    @Override
    public TodayViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_fuelprice_dialog, parent, false);
        return new TodayViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TodayViewHolder holder, final int position) {
        addressDao = new AddressDao(context);

        customerDao = new CustomerDao(context);

        // Supplies the range prices for this row's fuel type, used in fuel type mode.
        rangeFuelPriceDao = new RangeFuelPriceDao(context);

        String divisionid = divisionID;
        // Without a fuel type at this position the division falls back to "0" and the zone and base
        // price lookups below fall back to id 0 and price "0".
        String fuelDivisionid = String.valueOf(fuelTypes.size() > position ?
                fuelTypes.get(position).getDivisionId() : 0);

        //Customer Price Diff
        String custpriceDiff = CustpriceDiffObj;
        // A non-empty customer difference that is not a number makes parseFloat throw here.
        Float custDiffValue =  Float.parseFloat(!TextUtils.isEmpty(custpriceDiff) ? custpriceDiff : "0");

        //Fuel zone price

        float fuelZonePrice = getZonePrice(priceDiffObj,
                fuelTypes.size() > position ?
                        fuelTypes.get(position).getId() : 0);

        // A missing or empty base price counts as 0, so the sum then holds only the two
        // differences.
        Float fuelTypePrice = Float.parseFloat(fuelTypes.size() > position && !TextUtils.isEmpty(fuelTypes.get(position).getPrice()) ?
                fuelTypes.get(position).getPrice(): "0");

        // Example: a customer difference of 0, a zone value of 0.25 and a base price of 2.999 add
        // to 3.249, shown as "$3.249".
        Float sum =   custDiffValue+ fuelZonePrice + fuelTypePrice;
        // Tank mode indexes rows by tankFuelPricesList. The lines above index fuelTypes by the
        // same position only where fuelTypes has an entry there.
        if (fuelPriceSelection.equalsIgnoreCase("tank_size_fuel_price")){
            holder.llTodaysOrder.setVisibility(View.VISIBLE);
            holder.tvFuelPrice.setVisibility(View.VISIBLE);
            holder.radioButton.setVisibility(View.VISIBLE);

            // Looks up the zone difference with the tank entry's own fuel type id rather than the
            // FuelTypes entry at this position.
            float zone = getZonePrice(priceDiffObj,
                    tankFuelPricesList.size() > 0 ?
                            tankFuelPricesList.get(position).getFuelTypeId() : 0);

            // The tank price must be a numeric string; unlike the fuel type price above, an empty
            // one is not replaced by 0.
            float price = Float.parseFloat(tankFuelPricesList.get(position).getPrice());

            float tankSum =   custDiffValue+ zone + price;
            // The label is the tank name, a line break, then the size in brackets; a size of 500
            // shows as " (500)".
            holder.radioButton.setText(tankFuelPricesList.get(position).getName()+
                    "\n" +" (" + tankFuelPricesList.get(position).getTankSize() + ")");
            holder.tvFuelPrice.setText("$" + String.format("%.3f",tankSum));
        }else {
            // Checks only the row whose id matches the picked fuel type id (at first the one passed
            // to the constructor), as a recycled row may come checked.
            holder.radioButton.setChecked(id == fuelTypes.get(position).getId());
            // Fetched before the division check so the "see others" listener can hand this same
            // list to the dialog.
            ArrayList<RangeFuelPrice> rangeFuelPrices = rangeFuelPriceDao.getRangePriceByFuelId(
                    fuelTypes.get(position).getId());
            // Both ids are compared as strings, ignoring case; a row from another division is
            // hidden but still counts toward getItemCount.
            if (divisionid.equalsIgnoreCase(fuelDivisionid)) {
                if (!isCustProfile) {
                    holder.llTodaysOrder.setVisibility(View.VISIBLE);
                    holder.radioButton.setVisibility(View.VISIBLE);
                    holder.radioButton.setText(fuelTypes.get(position).getName());
                    // When range prices exist, the "see others" link replaces the single price;
                    // when none exist, the price is shown and the link is hidden.
                    if (rangeFuelPrices.size() > 0) {
                        holder.tvSeeOthers.setVisibility(View.VISIBLE);
                        holder.tvFuelPrice.setVisibility(View.GONE);
                    } else {
                        holder.tvFuelPrice.setVisibility(View.VISIBLE);
                        holder.tvSeeOthers.setVisibility(View.GONE);
                    }

                    // The sum is shown only when the fuel type has a base price; otherwise the
                    // price text is cleared rather than showing just the differences.
                    if (!TextUtils.isEmpty(fuelTypes.get(position).getPrice())) {
                        holder.tvFuelPrice.setText("$" + String.format("%.3f", sum));
                    } else {
                        holder.tvFuelPrice.setText("");
                    }

                    holder.radioButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Unchecks the previous pick before checking this one; on the first
                            // click there is nothing to clear.
                            if (lastCheckedRB != null) {
                                lastCheckedRB.setChecked(false);
                            }

                            holder.radioButton.setChecked(true);
                            // Uses the position captured when this row was bound.
                            id = fuelTypes.get(position).getId();
                            selectedFuel = holder.radioButton.getText().toString();
                            // Called only after id and selectedFuel hold the new choice.
                            todaysOrderDialog.sendOrderFuelId();
                            lastCheckedRB = holder.radioButton;
                        }
                    });
                    holder.tvSeeOthers.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Set before the dialog callback, so binds after this click skip the
                            // setup of matching rows.
                            isCustProfile = true;
                            selectedFuel = holder.radioButton.getText().toString();

                            // Passes the flag, the range list fetched at bind time, the row's text
                            // and its fuel type id.
                            todaysOrderDialog.onClick(isCustProfile, rangeFuelPrices,
                                    selectedFuel, fuelTypes.get(position).getId());
                        }
                    });
                }
            }else {
                holder.llTodaysOrder.setVisibility(View.GONE);
                holder.radioButton.setVisibility(View.GONE);
                holder.tvFuelPrice.setVisibility(View.GONE);
            }
        }


    }

    @Override
    public int getItemCount() {
        // Must match the list that onBindViewHolder indexes in each mode, or the position can fall
        // outside it.
        if (fuelPriceSelection.equalsIgnoreCase("tank_size_fuel_price")){
            return tankFuelPricesList.size();
        }else {
            return fuelTypes.size();
        }
    }

    OnitemClick onitemClick;

    class TodayViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView tvFuelPrice, tvSeeOthers;
        RadioButton radioButton;
        LinearLayoutCompat llseeother, llTodaysOrder;

        public TodayViewHolder(@NonNull View itemView) {
            super(itemView);
            llseeother = itemView.findViewById(R.id.ll_see_other_description);
            radioButton = itemView.findViewById(R.id.radio1);
            tvFuelPrice = itemView.findViewById(R.id.tvFuelPrice);
            llTodaysOrder = itemView.findViewById(R.id.llTodaysOrder);
            tvSeeOthers = itemView.findViewById(R.id.tv_see_others);
        }
    }


    /**
     * Returns the value of the first key that parses to fuelTypeId, as a float, and 0 for a null
     * or empty object or no match. Keys or values that fail to parse are printed and skipped. With
     * {"2":"0.15"}, id 2 gives 0.15 and id 5 gives 0.
     */
    private Float getZonePrice(JSONObject priceDiffObj, int fuelTypeId) {
        float zonePrice = 0;
        if (priceDiffObj != null && priceDiffObj.length() > 0) {
            Iterator<String> sIterator = priceDiffObj.keys();
            for (int i = 0; i < priceDiffObj.length(); i++) {
                try {
                    String key = sIterator.next().toString();
                    String value = priceDiffObj.getString(key);
                    if (Integer.parseInt(key) == fuelTypeId) {
                        zonePrice = Float.parseFloat(value);
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        Log.i("fuelZoneprice", "" + zonePrice);
        return zonePrice;
    }
}
