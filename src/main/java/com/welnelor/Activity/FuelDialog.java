/*
 * Shows a non-cancelable list of saved delivery addresses and turns the chosen one into a zone
 * price request for a fuel or cylinder order. The constructor shows the dialog at once, so
 * onCreate and initView run during construction and build the address list, narrowed to service
 * addresses when from is "service". The chosen address, its fuel ids and the preSelect flag arrive
 * through sendOrderFuelId and are read later by requestZonePrice and onReceived. requestZonePrice
 * either starts GetZonePrice with this dialog as callback or opens UpdateFuelDialog; onReceived
 * parses zone_price and passes the result to the iFuelDialog host or to ChooseProductFragment.
 */
package com.welnelor.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.welnelor.Dao.AddressDao;
import com.welnelor.Dao.CustomerDao;
import com.welnelor.Dao.TankFuelPriceDao;
import com.welnelor.Model.Address;
import com.welnelor.Model.TankFuelPrice;
import com.welnelor.Utils.Utils;
import com.welnelor.callback.IServerRequest;
import com.welnelor.chiligas.R;
import com.welnelor.dbadapter.MultipleFuelsAdapter;
import com.welnelor.orderpropane.databinding.MultipleFuelDialogBinding;
import com.welnelor.server.GetZonePrice;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class FuelDialog extends Dialog implements View.OnClickListener, IServerRequest, UpdateFuelDialog.iUpdatedFuel {


    /**
     * Used for the DAOs, progress dialogs and callbacks, and cast to FragmentActivity in
     * onReceived, so the cylinder path needs a FragmentActivity here; a ClassCastException there
     * is caught and only printed.
     */
    private final Context context;
    /**
     * Host callback that every exit path reports to: finishing the service screen, adding an
     * address, or delivering the selected fuel.
     */
    private final iFuelDialog fuelDialog;
    /**
     * When equal to "service" (ignoring case), only addresses flagged as service addresses are
     * listed and btnNewAddress stays hidden.
     */
    private final String from;
    /**
     * Product kind, compared with "FuelTank", "CylinderTank" and "PropaneCylinder"; whether it
     * contains "FuelTank" decides both the tank check and the path taken in onReceived.
     */
    private final String fuelOrCylinder;
    public static iFuelDialog iFuelDialog;

    /**
     * Callbacks the host implements; this dialog never navigates to address entry itself but
     * always goes through addNewAddress.
     */
    public interface iFuelDialog {

        void finishServiceFragment(String TAG);

        void addNewAddress(Context context);

        void onFuelSelect(Address address, JSONObject jsonObject, String fuelOrCylinder, Context context);
    }

    /**
     * Selected address, set only by sendOrderFuelId; while it is null, requestZonePrice falls
     * through to the update dialog.
     */
    private Address address;

    private SharedPreferences sPref;
    private MultipleFuelDialogBinding multipleFuelDialogBinding;

    private AddressDao addressDao;

    MultipleFuelsAdapter fuelsAdapter;
    private ProgressDialog dialog;
    /**
     * Service-address subset of addressArrayList, holding the same Address objects, so a selection
     * marked in one list shows in the other.
     */
    private final ArrayList<Address> addressArrayListNew = new ArrayList<>();
    /**
     * Pricing mode from preferences; only "tank_size_fuel_price" makes requestZonePrice check each
     * tank size before asking for a price.
     */
    private String fuelPriceSelection = "";
    /**
     * Keeps the tank-size loop from opening more than one UpdateFuelDialog when several tanks fail
     * the check; the no-selection path does not consult it.
     */
    private boolean isUpdateDialogOpened = false;
    private String fuelTankCylinder;
    /**
     * Comma-separated fuel ids; onReceived requires the first entry to parse as a positive integer
     * before a FuelTank order may go on.
     */
    private String fuelId;
    /**
     * When true, sendOrderFuelId builds the adapter itself with the selection already marked, and
     * initView leaves the adapter alone.
     */
    private boolean preSelect;

    /**
     * Calls show() itself, so callers only construct the dialog; by the time the constructor
     * returns, the view and address list already exist.
     */
    public FuelDialog(Context context, iFuelDialog fuelDialog, String from, String fuelOrCylinder) {
        super(context);

        this.context = context;
        this.fuelDialog = fuelDialog;

        this.from = from;
        this.fuelOrCylinder = fuelOrCylinder;
        this.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The no-title feature must be requested before setContentView, or the window would
        // already have its decor.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        multipleFuelDialogBinding = MultipleFuelDialogBinding.inflate(getLayoutInflater());
        setContentView(multipleFuelDialogBinding.getRoot());
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back and outside taps cannot close it; only the cancel icon, the address buttons or a
        // completed price request dismiss it.
        setCancelable(false);
        // Reads the default preferences through HomeActivity's instance, so that activity must
        // already exist when the dialog is created.
        sPref = PreferenceManager.getDefaultSharedPreferences(HomeActivity.getInstance());
        fuelPriceSelection = sPref.getString("fuel_price_enabled_", "");
        fuelTankCylinder = sPref.getString("fuelCylindeTank_", "");


        initView();
    }

    /**
     * All saved addresses, reloaded from AddressDao in initView; sendOrderFuelId marks the
     * selected entry here by matching id.
     */
    ArrayList<Address> addressArrayList = new ArrayList<>();

    private void initView() {


        multipleFuelDialogBinding.rvDeliveryAddress.setLayoutManager(new LinearLayoutManager(getContext()));
        addressDao = new AddressDao(getContext());
        addressArrayList = addressDao.getAddress();
        if (sPref.getString("fuel_delivery_enabled", "single").equalsIgnoreCase("single")) {
            multipleFuelDialogBinding.tvMultiFuel.setVisibility(View.VISIBLE);
            multipleFuelDialogBinding.tvSelectFuel.setVisibility(View.VISIBLE);

        } else {
            multipleFuelDialogBinding.tvMultiFuel.setVisibility(View.GONE);
            multipleFuelDialogBinding.tvSelectFuel.setVisibility(View.GONE);
        }

        // Service mode: collects the service addresses and lets only that subset decide which
        // controls are visible.
        if (!TextUtils.isEmpty(from) && from.equalsIgnoreCase("service")) {
            multipleFuelDialogBinding.btnNewAddress.setVisibility(View.GONE);
            multipleFuelDialogBinding.tvAddNewAddress.setVisibility(View.GONE);

            for (int i = 0; i < addressArrayList.size(); i++) {
                Address address = addressArrayList.get(i);
                if (address.isServiceAddress()) {

                    addressArrayListNew.add(address);


                }


            }
            // With at least one address, the list and select button show; the fuel-type prompt
            // appears only for FuelTank orders.
            if (addressArrayListNew.size() > 0) {
                multipleFuelDialogBinding.rvDeliveryAddress.setVisibility(View.VISIBLE);
                multipleFuelDialogBinding.btnAddAddress.setVisibility(View.GONE);
                if (fuelOrCylinder.equalsIgnoreCase("FuelTank")) {
                    multipleFuelDialogBinding.tvSelectFuel.setVisibility(View.VISIBLE);
                } else {
                    multipleFuelDialogBinding.tvSelectFuel.setVisibility(View.GONE);


                }
                multipleFuelDialogBinding.tvAddNewAddress.setVisibility(View.VISIBLE);
                multipleFuelDialogBinding.tvMultiFuel.setVisibility(View.VISIBLE);
                multipleFuelDialogBinding.btnSelectAddress.setVisibility(View.VISIBLE);

            } else {
                // No matching address: show the empty message and the add-address button, and hide
                // everything tied to a selection.
                multipleFuelDialogBinding.tvNoFuel.setVisibility(View.VISIBLE);
                multipleFuelDialogBinding.btnAddAddress.setVisibility(View.VISIBLE);
                multipleFuelDialogBinding.tvAddNewAddress.setVisibility(View.GONE);
                multipleFuelDialogBinding.tvMultiFuel.setVisibility(View.GONE);
                multipleFuelDialogBinding.tvSelectFuel.setVisibility(View.GONE);
                multipleFuelDialogBinding.btnSelectAddress.setVisibility(View.GONE);


            }
            if (!preSelect) {
                // The adapter gets this dialog as its listener and the filtered list, so it only
                // ever offers service addresses here.
                this.fuelsAdapter = new MultipleFuelsAdapter(getContext(), addressArrayListNew, this, fuelOrCylinder);
                multipleFuelDialogBinding.rvDeliveryAddress.setAdapter(fuelsAdapter);
            }

        } else {
            // Normal mode lists every saved address; the same visibility rules apply as in service
            // mode, but on the full list.
            multipleFuelDialogBinding.btnNewAddress.setVisibility(View.GONE);
            multipleFuelDialogBinding.tvAddNewAddress.setVisibility(View.VISIBLE);

            if (addressArrayList.size() > 0) {
                multipleFuelDialogBinding.tvAddNewAddress.setVisibility(View.VISIBLE);
                if (fuelOrCylinder.equalsIgnoreCase("FuelTank")) {
                    multipleFuelDialogBinding.tvSelectFuel.setVisibility(View.VISIBLE);
                } else {
                    multipleFuelDialogBinding.tvSelectFuel.setVisibility(View.GONE);


                }
                multipleFuelDialogBinding.tvMultiFuel.setVisibility(View.VISIBLE);


                multipleFuelDialogBinding.rvDeliveryAddress.setVisibility(View.VISIBLE);
                multipleFuelDialogBinding.btnAddAddress.setVisibility(View.GONE);
                multipleFuelDialogBinding.btnSelectAddress.setVisibility(View.VISIBLE);

            } else {
                multipleFuelDialogBinding.tvAddNewAddress.setVisibility(View.GONE);
                multipleFuelDialogBinding.tvSelectFuel.setVisibility(View.GONE);
                multipleFuelDialogBinding.tvMultiFuel.setVisibility(View.GONE);

                multipleFuelDialogBinding.tvNoFuel.setVisibility(View.VISIBLE);
                multipleFuelDialogBinding.btnAddAddress.setVisibility(View.VISIBLE);
                multipleFuelDialogBinding.btnSelectAddress.setVisibility(View.GONE);

            }
            if (!preSelect) {
                this.fuelsAdapter = new MultipleFuelsAdapter(getContext(), addressArrayList, this, fuelOrCylinder);
                multipleFuelDialogBinding.rvDeliveryAddress.setAdapter(fuelsAdapter);
            }

        }

        // All five clickable views share onClick, which tells them apart by view id.
        multipleFuelDialogBinding.btnAddAddress.setOnClickListener(this);
        multipleFuelDialogBinding.btnSelectAddress.setOnClickListener(this);
        multipleFuelDialogBinding.btnNewAddress.setOnClickListener(this);
        multipleFuelDialogBinding.tvAddNewAddress.setOnClickListener(this);
        multipleFuelDialogBinding.ivCancelAddress.setOnClickListener(this);

    }

    /**
     * Reloads addresses from AddressDao and returns the full unfiltered list; in service mode it
     * also appends service addresses to addressArrayListNew after whatever that list already
     * holds.
     */
    public ArrayList<Address> getAddressList() {
        ArrayList<Address> addressArrayList;
        addressArrayList = addressDao.getAddress();
        if (!TextUtils.isEmpty(from) && from.equalsIgnoreCase("service")) {
            for (int i = 0; i < addressArrayList.size(); i++) {
                Address address = addressArrayList.get(i);
                if (address.isServiceAddress()) {

                    addressArrayListNew.add(address);


                }


            }
        }
        return addressArrayList;
    }

    @Override
    public void onClick(View v) {
        // New address: dismiss first, then let the host close the service screen and open address
        // entry.
        if (v.getId() == multipleFuelDialogBinding.btnNewAddress.getId()) {
            dismiss();
            fuelDialog.finishServiceFragment("finish");
            fuelDialog.addNewAddress(context);

        } else if (v.getId() == multipleFuelDialogBinding.btnSelectAddress.getId()) {

            // A Handler created during a click is bound to the UI thread's looper, so
            // requestZonePrice runs there about 1000 ms later.
            final Handler handler = new Handler();

            handler.postDelayed(this::requestZonePrice, 1000);

        } else if (v.getId() == multipleFuelDialogBinding.btnAddAddress.getId() || v.getId() == multipleFuelDialogBinding.btnNewAddress.getId() || v.getId() == multipleFuelDialogBinding.tvAddNewAddress.getId()) {
            dismiss();
            fuelDialog.finishServiceFragment("finish");
            fuelDialog.addNewAddress(context);

        } else if (v.getId() == multipleFuelDialogBinding.ivCancelAddress.getId()) {
            dismiss();
            if (fuelDialog != null) {
                if (!TextUtils.isEmpty(from) && from.equalsIgnoreCase("service"))
                    fuelDialog.finishServiceFragment("finish");
                else
                    fuelDialog.finishServiceFragment("finish");
            }


        }
    }

    // Fetches the zone price for the selected address, or asks to update its fuel tanks first.
    private void requestZonePrice() {
        // Example: a cylinder order with an empty fuel-type list passes because it is not a
        // FuelTank, while a FuelTank address with no fuel types goes to the update dialog.
        if (address != null && address.isSelected() && (address.getFuelTypesArrayList().size() > 0 || !fuelOrCylinder.contains("FuelTank"))) {
            // Per-tank checking applies only in tank-size pricing mode and never to either
            // cylinder kind.
            if (fuelPriceSelection.equalsIgnoreCase("tank_size_fuel_price") && (!fuelOrCylinder.equalsIgnoreCase("CylinderTank")) && (!fuelOrCylinder.equalsIgnoreCase("PropaneCylinder"))) {
                for (int i = 0; i < address.getFuelTypesArrayList().size(); i++) {
                    TankFuelPriceDao tankFuelPriceDao = new TankFuelPriceDao(context);
                    // Looks up the price row for this tank's size, fuel type and the address's
                    // division; a null row counts as an unsupported tank.
                    TankFuelPrice tankFuelPrice = tankFuelPriceDao.getfuelByTankSize(address.getFuelTypesArrayList().get(i).getTankSize(),
                            address.getFuelTypesArrayList().get(i).getFuelTypeId(), address.getDivisionId());
                    if (tankFuelPrice != null && address.getFuelTypesArrayList().get(i).getTankSize() != null) {
                        // The price row stores its allowed sizes as a comma-separated list; for
                        // "100,250,500" a tank of "250" matches.
                        String[] tankSizes = tankFuelPrice.getTankSize().split(",");
                        if (tankSizes != null && tankSizes.length > 0) {

                            boolean isExsit = isExsitTank(tankSizes, address.getFuelTypesArrayList().get(i).getTankSize());
                            if (isExsit) {
                                // One zone price request serves all the address's tanks.
                                if (dialog != null && dialog.isShowing())
                                    continue;
                                dialog = new ProgressDialog(context);
                                dialog.setMessage("Please wait....");
                                dialog.setCancelable(false);
                                dialog.show();

                                // The response comes back through onReceived; the progress dialog
                                // is passed along with it.
                                GetZonePrice getZonePrice = new GetZonePrice(context, this, dialog, address.getId(), true);
                                getZonePrice.GetZonePriceApi();
                            } else {
                                // Tank size not offered for this fuel type: ask the user to update
                                // the address's tanks.
                                if (!isUpdateDialogOpened) {
                                    isUpdateDialogOpened = true;
                                    openDialog();
                                }


                            }


                        } else {
                            if (!isUpdateDialogOpened) {
                                isUpdateDialogOpened = true;
                                openDialog();
                            }

                        }

                    } else {
                        if (!isUpdateDialogOpened) {
                            isUpdateDialogOpened = true;
                            openDialog();
                        }
                    }

                }
            } else {
                // All other pricing modes and cylinder orders request the zone price directly,
                // without any tank check.
                dialog = new ProgressDialog(context);
                dialog.setMessage("Please wait....");
                dialog.setCancelable(false);
                dialog.show();
                GetZonePrice getZonePrice = new GetZonePrice(context, this, dialog, address.getId(), true);
                getZonePrice.GetZonePriceApi();
            }
        } else {
            // No selected address, or a FuelTank address without fuel types: always opens the
            // update dialog, without checking isUpdateDialogOpened.
            openDialog();
        }
    }

    /**
     * Case-insensitive exact match against each entry; entries are not trimmed, so " 250" does not
     * equal "250", and an empty array yields false.
     */
    private boolean isExsitTank(String[] tankSizes, String tankSize) {
        boolean isExsitTank = false;
        for (int i = 0; i < tankSizes.length; i++) {
            if (tankSizes[i].equalsIgnoreCase(tankSize))
                return true;

        }

        return isExsitTank;
    }

    private void openDialog() {
        // Passes this dialog as the iUpdatedFuel listener, so the update dialog reports back
        // through addFuel.
        UpdateFuelDialog updateFuelDialog = new UpdateFuelDialog(context, this);
        updateFuelDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onReceived(String response) {
        CustomerDao customerDao = new CustomerDao(this.context);
        customerDao.getCustomer();
        try {
            // A response equal to the unprocess_entity string shows the same-login logout dialog
            // instead of any price handling.
            if (response.equalsIgnoreCase(context.getString(R.string.unprocess_entity))) {
                Utils.showLogoutSameLoginDialog(context);
            } else {

                JSONObject zonePrice = null;
                // zonePrice stays null for an empty response, a body without "zone_price" or
                // invalid JSON, and is passed on as null in those cases.
                if (!TextUtils.isEmpty(response)) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(response);

                        if (jsonObject.has("zone_price"))
                            zonePrice = jsonObject.optJSONObject("zone_price");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                if (fuelOrCylinder.contains("FuelTank")) {
                    // Example: fuelId "12,15" gives "12", which is above zero, so the host
                    // receives the fuel; "0" shows the fuel validation toast and keeps the dialog
                    // open. Text that is not a number throws NumberFormatException, which the
                    // outer catch prints.
                    String[] split = fuelId.split(",");

                    if (!TextUtils.isEmpty(split[0]) && Integer.parseInt(split[0]) > 0) {
                        dismiss();
                        fuelDialog.onFuelSelect(address, zonePrice, fuelOrCylinder, context);
                    } else
                        Toast.makeText(context, context.getResources().getString(R.string.fuel_validation), Toast.LENGTH_SHORT).show();
                } else {
                    // Non-tank orders skip the fuel id check and go straight to product selection
                    // with the parsed zone price.
                    dismiss();

                    Utils.navigateFrag((FragmentActivity) context, new ChooseProductFragment(address, zonePrice));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called back from UpdateFuelDialog; takes the same path as the add-address buttons.
     */
    @Override
    public void addFuel(Context context) {
        dismiss();
        fuelDialog.finishServiceFragment("finish");
        fuelDialog.addNewAddress(context);
    }

    /**
     * Stores the selection that requestZonePrice and onReceived later use; with preSelect it marks
     * the matching address and rebuilds the adapter over the same list that initView chose.
     */
    public void sendOrderFuelId(String fuelId, Address address, boolean preSelect) {
        this.address = address;
        this.fuelId = fuelId;

        this.preSelect = preSelect;
        if (preSelect) {
            Log.i("addess_fuel_diaog===>", address.getState());
            for (Address address1 : addressArrayList) {
                if (address1.getId() == address.getId()) {
                    address1.setSelected(true);
                }
            }

            Log.i("addess_fuel===>", addressArrayList.get(0).getState());
            this.fuelsAdapter = new MultipleFuelsAdapter(getContext(), !TextUtils.isEmpty(from) && from.equalsIgnoreCase("service") ? addressArrayListNew : addressArrayList, this, fuelOrCylinder);
            multipleFuelDialogBinding.rvDeliveryAddress.setAdapter(fuelsAdapter);
        }

    }


}
