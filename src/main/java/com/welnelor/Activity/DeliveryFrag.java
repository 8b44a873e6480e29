/*
 * Builds the delivery screen from either one address passed in or the saved addresses filtered to
 * one fuel, prices their tanks on zone prices, and turns the selected ones into an unsynced order.
 * Zone prices come from the arguments or from GetZonePrice, whose reply arrives in onReceived.
 * Both ways end in setAdapter, which may first fetch divisions before showAddresses builds the
 * tank list and the payment spinner. getInstance exposes the screen so that setInDeliveryDetails
 * and setTotalAmount can be called from outside; placeOrder relies on that flag and on each
 * address's selected state.
 */
package com.welnelor.Activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.welnelor.Constants;
import com.welnelor.Dao.AddressDao;
import com.welnelor.Dao.CompanySettingDao;
import com.welnelor.Dao.CustomerDao;
import com.welnelor.Dao.DivisionDao;
import com.welnelor.Dao.DivisionSettingDao;
import com.welnelor.Dao.FuelTypeDao;
import com.welnelor.Dao.OrderDeliveryDao;
import com.welnelor.Dao.PropotionalPriceDao;
import com.welnelor.Dao.RangeFuelPriceDao;
import com.welnelor.Dao.TankFuelPriceDao;
import com.welnelor.Dao.VehicleSizeDao;
import com.welnelor.Model.Address;
import com.welnelor.Model.CompanySetting;
import com.welnelor.Model.Customer;
import com.welnelor.Model.DivisionSetting;
import com.welnelor.Model.FuelTank;
import com.welnelor.Model.FuelTypes;
import com.welnelor.Model.OrderDelivery;
import com.welnelor.Model.PropotionalPrice;
import com.welnelor.Model.RangeFuelPrice;
import com.welnelor.Model.TankFuelPrice;
import com.welnelor.Utils.Parsing;
import com.welnelor.Utils.ServerType;
import com.welnelor.Utils.Utils;
import com.welnelor.callback.IServerRequest;
import com.welnelor.chiligas.R;
import com.welnelor.dbadapter.AddressAdapter;
import com.welnelor.server.GetZonePrice;
import com.welnelor.server.ServerRequest;
import com.welnelor.services.SyncServices;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The delivery screen: the chosen address with its tanks (AddressAdapter in delivery mode, on the
 * address's zone prices), the estimated total, and placing the order. Arguments: "address" (Address
 * JSON) with "zonePrice" (the zone_price JSON) from FuelDialog, or "fuelId" (int, from today's
 * price), which lists the saved addresses with a tank of that fuel and fetches the first one's
 * zone prices.
 */
public class DeliveryFrag extends Fragment implements IServerRequest {

    /**
     * Set in onCreateView, not in a constructor, so it is null until a view has been created and
     * then points at the screen created last.
     */
    private static DeliveryFrag instance;
    /**
     * The same Address objects are handed to AddressAdapter and later read by setTotalAmount,
     * placeOrder and buildOrder, so their selected state, totals and tank values are shared.
     */
    private final ArrayList<Address> addressList = new ArrayList<>();
    /**
     * Null when the argument is missing or unparseable, or when the reply lacks zone_price;
     * buildOrder then uses a zone differential of "0".
     */
    private JSONObject zonePrice;
    /**
     * False until setInDeliveryDetails reports a checked address; placeOrder refuses to go on
     * while it is false.
     */
    private boolean isAddressSelected;
    private float totalAmount;
    private RecyclerView rvDeliveryAddress;
    private TextView tvTotal;
    private Spinner spPaymentType;
    private EditText etOrderNote;

    public static DeliveryFrag getInstance() {
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        instance = this;
        View view = inflater.inflate(R.layout.fragment_delivery, container, false);
        rvDeliveryAddress = view.findViewById(R.id.rv_delivery_address);
        rvDeliveryAddress.setLayoutManager(new LinearLayoutManager(getActivity()));
        tvTotal = view.findViewById(R.id.tv_total);
        spPaymentType = view.findViewById(R.id.sp_payment_type);
        etOrderNote = view.findViewById(R.id.et_order_note);
        view.findViewById(R.id.btn_place_order).setOnClickListener(v -> placeOrder());

        // Cleared because the view can be created again while the fragment lives on the back
        // stack; otherwise the addresses would be added twice.
        addressList.clear();
        Bundle args = getArguments();
        // Arguments must be set before the view is created; a fragment created without them would
        // fail here.
        if (args.getString("address") != null) {
            Address address = new Gson().fromJson(args.getString("address"), Address.class);
            // the adapter checks and expands the first address itself, after giving its tanks their defaults
            address.setSelected(false);
            addressList.add(address);
            try {
                zonePrice = args.getString("zonePrice") != null ? new JSONObject(args.getString("zonePrice")) : null;
            } catch (Exception e) {
                e.printStackTrace();
            }
            setAdapter();
        } else {
            // getInt returns 0 when "fuelId" is absent, which would keep only tanks whose fuel
            // type id is 0.
            int fuelId = args.getInt("fuelId");
            for (Address address : new AddressDao(getActivity()).getAddress()) {
                ArrayList<FuelTank> tanks = new ArrayList<>();
                // The filtering replaces each loaded address's own tank list. Example: tanks of
                // fuel 2 and 5 with fuelId 2 leave one tank, and the address is listed; an address
                // with only fuel 5 is dropped.
                for (FuelTank tank : address.getFuelTypesArrayList()) {
                    if (tank.getFuelTypeId() == fuelId)
                        tanks.add(tank);
                }
                address.setFuelTypesArrayList(tanks);
                if (tanks.size() > 0)
                    addressList.add(address);
            }
            // With no matching address, no request is made, and the list and payment spinner get
            // no adapter.
            if (addressList.size() > 0) {
                ProgressDialog dialog = new ProgressDialog(getActivity());
                dialog.setMessage(getString(R.string.please_wait));
                dialog.setCancelable(false);
                // Only the first address's zone is fetched, and every listed address is priced
                // with it.
                new GetZonePrice(getActivity(), this, dialog, addressList.get(0).getId(), true).GetZonePriceApi();
            }
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        HomeActivity.getInstance().setOnItemSelected(this);
        HomeActivity.getInstance().setLogoBackground(this);
        Constants.CURRENT_FRAGMENT = 1;
    }

    /** The zone prices of the first address (the "fuelId" way in). */
    @Override
    public void onReceived(String response) {
        if (!isAdded())
            return;
        if (response.equalsIgnoreCase(getString(R.string.unprocess_entity))) {
            Utils.showLogoutSameLoginDialog(getActivity());
            return;
        }
        try {
            // A reply without zone_price gives null, and a non-JSON reply throws before
            // assignment; in both cases setAdapter still runs with zonePrice null.
            zonePrice = new JSONObject(response).optJSONObject("zone_price");
        } catch (Exception e) {
            e.printStackTrace();
        }
        setAdapter();
    }

    /**
     * The adapter prices and checks by the first address's division, so the divisions are fetched
     * into DivisionDao first when it is not stored yet (they are otherwise loaded by the address form).
     */
    private void setAdapter() {
        // Only the first address's division is checked, because pricing and settings below use
        // that one.
        if (addressList.size() > 0 && new DivisionDao(getActivity()).getDivisionDetailsByDivisionId(addressList.get(0).getDivisionId()) == null) {
            String url = Constants.DOMAIN_URL + "api/v2/companies/" + Constants.COMPANY_ID + "/divisions";
            new ServerRequest(getActivity(), url, ServerType.ServerRequestType.GET, null, response -> {
                if (!isAdded())
                    return;
                try {
                    // The divisions reply must be a top-level JSON array; on a parse error,
                    // divisions inserted before it stay stored and the list is still shown.
                    JSONArray divisions = new JSONArray(response);
                    DivisionDao divisionDao = new DivisionDao(getActivity());
                    for (int i = 0; i < divisions.length(); i++)
                        divisionDao.insert(Parsing.getDivision(divisions.getJSONObject(i)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                showAddresses();
            }, true, false).execute();
        } else {
            showAddresses();
        }
    }

    private void showAddresses() {
        rvDeliveryAddress.setAdapter(new AddressAdapter(getActivity(), addressList, false, zonePrice, null));
        ArrayList<String> paymentTypes = new ArrayList<>();
        // A payment-type setting of the first address's division takes precedence over the
        // company-wide one, and with neither the spinner is empty.
        DivisionSetting divisionSetting = addressList.size() > 0 ? new DivisionSettingDao(getActivity())
                .getDivisionCompanySettings(addressList.get(0).getDivisionId(), Constants.PAYMENT_TYPE) : null;
        CompanySetting companySetting = new CompanySettingDao(getActivity()).getCompanySettings(Constants.PAYMENT_TYPE);
        String types = divisionSetting != null ? divisionSetting.getGetDropDownValue()
                : companySetting != null ? companySetting.getGetDropDownValue() : "";
        // The value is comma-separated. Example: "Cash, Check" gives the entries "Cash" and
        // "Check", trimmed after Utils.getValidText accepts each part.
        for (String type : types.split(",")) {
            if (Utils.getValidText(type))
                paymentTypes.add(type.trim());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, paymentTypes);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spPaymentType.setAdapter(adapter);
    }

    /** An address was checked or unchecked (or the same-as-billing flag restored). */
    public void setInDeliveryDetails(boolean isAddressSelected, boolean isBilling, boolean isEdit) {
        this.isAddressSelected = isAddressSelected;
    }

    /** The estimated total of the address whose tanks changed; the screen shows all selected addresses' sum. */
    public void setTotalAmount(float total) {
        // The argument is not used: the total is summed again from every selected address.
        // Example: selected totals 40.5 and 20 give 60.5, shown after "$" as
        // Utils.convert2DecimalPlace formats it.
        totalAmount = 0;
        for (Address address : addressList) {
            if (address.isSelected())
                totalAmount += address.getTotal();
        }
        // tvTotal is null when this is called before the view exists; the sum is still kept in
        // totalAmount.
        if (tvTotal != null)
            tvTotal.setText("$" + Utils.convert2DecimalPlace(totalAmount));
    }

    /**
     * Checks the order as the form's own checks do (a selected address with tanks, a quantity for
     * each tank, the division's minimum for gallons and amounts, vehicle tanks exempt), then saves
     * it unsynced, starts SyncServices and opens its invoice.
     */
    private void placeOrder() {
        ArrayList<Address> selected = new ArrayList<>();
        for (Address address : addressList) {
            // A checked address with no tanks does not count as selected.
            if (address.isSelected() && address.getFuelTypesArrayList() != null && address.getFuelTypesArrayList().size() > 0)
                selected.add(address);
        }
        // Both the flag and at least one selected address with tanks are required before anything
        // is checked or saved.
        if (!isAddressSelected || selected.size() == 0) {
            Toast.makeText(getActivity(), "Please select a delivery address", Toast.LENGTH_SHORT).show();
            return;
        }
        SharedPreferences sPref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // The minimum comes from the first selected address's division and is applied to every
        // selected address.
        DivisionSetting minimum = new DivisionSettingDao(getActivity()).getDivisionCompanySettings(selected.get(0).getDivisionId(), Constants.MINIMUM_GALLONS);
        int min = 0;
        try {
            // A value that is not a whole number, such as "50.5", throws here; min stays 0, and
            // the minimum check is then skipped.
            min = minimum != null ? Integer.parseInt(minimum.getGetDropDownValue()) : 0;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        VehicleSizeDao vehicleSizeDao = new VehicleSizeDao(getActivity());
        for (Address address : selected) {
            for (int i = 0; i < address.getFuelTypesArrayList().size(); i++) {
                FuelTank tank = address.getFuelTypesArrayList().get(i);
                // An "amount" tank is checked by its estimated cost, and every other tank by its
                // quantity.
                boolean isAmount = "amount".equalsIgnoreCase(tank.getReadingValue());
                float value = number(isAmount ? tank.getEstimateCost() : tank.getQuantity());
                boolean isGallons = isAmount || "gallon".equalsIgnoreCase(tank.getReadingValue()) || "liter".equalsIgnoreCase(tank.getReadingValue());
                // The missing-quantity check runs before the minimum check, so an empty tank
                // reports as missing rather than as too small.
                if (value <= 0) {
                    // The index passed is the tank's row within its own address, not a position
                    // across all addresses.
                    focusTank(i);
                    Toast.makeText(getActivity(), "Please enter the quantity for each tank", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Example: min 100 and a gallon tank with quantity 80 shows the dialog unless its
                // tank size names a stored vehicle. Tanks read in other units skip the minimum,
                // and the tank size must not be null here.
                if (isGallons && min > 0 && value < min && vehicleSizeDao.getVehicleByName(tank.getTankSize().trim()) == null) {
                    focusTank(i);
                    new AlertDialog.Builder(getActivity()).setMessage(getString(R.string.value_should) + " " + min + " "
                            + sPref.getString("gallon_liter", "")).setPositiveButton("OK", null).show();
                    return;
                }
            }
        }

        // buildOrder writes unit prices into the selected addresses' tanks, which are the same
        // objects the list shows.
        OrderDelivery order = buildOrder(selected, sPref);
        new OrderDeliveryDao(getActivity()).insertOrderDelivery(order);
        // The order is stored before the service starts so that the service can find the unsynced
        // row.
        getActivity().startService(new Intent(getActivity(), SyncServices.class));
        Toast.makeText(getActivity(), "Your order has been placed", Toast.LENGTH_SHORT).show();

        InvioceOrderFrag fragment = new InvioceOrderFrag();
        Bundle bundle = new Bundle();
        bundle.putString(Utils.DELIVERY_DATA, new Gson().toJson(order));
        fragment.setArguments(bundle);
        // The top back-stack entry is removed before the invoice opens, so going back from the
        // invoice does not return to this screen.
        getActivity().getSupportFragmentManager().popBackStack();
        Utils.navigateFrag(getActivity(), fragment);
    }

    /** Asks AddressAdapter (broadcast "action") to focus the quantity of the tank row at position. */
    private void focusTank(int position) {
        // The position rides on a broadcast with Constants.MY_RECEIVER_ACTION; only receivers
        // registered for that action get it.
        Intent intent = new Intent(Constants.MY_RECEIVER_ACTION);
        intent.putExtra("position", position);
        getActivity().sendBroadcast(intent);
    }

    /**
     * The order as the invoice reads it: customer, billing and delivery address, the addresses
     * with their tanks (each with its unit price before differentials), the price differential
     * (customer's plus the zone's for the first tank's fuel), status Open, unsynced.
     */
    private OrderDelivery buildOrder(ArrayList<Address> selected, SharedPreferences sPref) {
        Customer customer = new CustomerDao(getActivity()).getCustomer();
        Address first = selected.get(0);
        // The literal 'Z' is correct only because the zone is set to UTC on the next line.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        String now = format.format(new Date());
        boolean fuelAdditive = false, outOfFuel = false;
        for (Address address : selected) {
            for (FuelTank tank : address.getFuelTypesArrayList()) {
                // The "fuel_price_enabled_" preference selects the pricing mode; an empty or
                // unknown value keeps the fuel type's own price.
                tank.setFuelTypePrice(unitPrice(tank, address.getDivisionId(), sPref.getString("fuel_price_enabled_", "")));
                fuelAdditive |= tank.isFeeAdditive();
                outOfFuel |= tank.isOutOfFuel();
            }
        }
        // The address's differential replaces the customer's instead of adding to it, and "0" is
        // used when neither passes Utils.getValidText.
        String customerDiff = Utils.getValidText(first.getPriceDifferential()) ? first.getPriceDifferential()
                : customer != null && Utils.getValidText(customer.getPriceDifferential()) ? customer.getPriceDifferential() : "0";
        // Zone differentials are keyed by fuel type id as text. Example: a first tank with fuel id
        // 3 reads key "3", and a missing key gives "0".
        String zoneDiff = zonePrice != null && zonePrice.optJSONObject("price_differential") != null
                ? zonePrice.optJSONObject("price_differential").optString(String.valueOf(first.getFuelTypesArrayList().get(0).getFuelTypeId()), "0") : "0";

        OrderDelivery order = new OrderDelivery();
        // Taking the milliseconds modulo 1000000000 and negating gives an id between -999999999
        // and 0, which keeps it apart from positive server ids.
        order.setServerId(-(int) (System.currentTimeMillis() % 1000000000L)); // unique until SyncServices stores the server's id
        order.setIsSync(0);
        order.setStatus("Open");
        order.setReferenceType("FuelTank");
        order.setDivisionId(String.valueOf(first.getDivisionId()));
        if (customer != null) {
            order.setCustomerId(customer.getId());
            order.setUserName(customer.getName());
            order.setUserEmail(customer.getEmail());
            order.setPhone(customer.getPhone());
            order.setUserAccountNumber(customer.getAccountNumber());
        }
        order.setBillingStreetAddress(first.getStreet());
        order.setBillingCity(first.getCity());
        order.setBillingState(first.getState());
        order.setBillingZip(first.getZip());
        order.setDeliveryStreetAddress(first.getStreet());
        order.setDeliveryCity(first.getCity());
        order.setDeliveryState(first.getState());
        order.setDeliveryZip(first.getZip());
        order.setAddressArrayList(selected);
        order.setScheduledDeliveries(new ArrayList<>());
        order.setPaymentType(spPaymentType.getSelectedItem() != null ? spPaymentType.getSelectedItem().toString() : "");
        order.setOrderNote(etOrderNote.getText().toString());
        order.setInvoice_title(Utils.getValidText(sPref.getString("invoice_title_", "")) ? sPref.getString("invoice_title_", "") : "Invoice");
        // number() turns each differential into a float, so "$0.10" and "0.05" add to about 0.15,
        // written in Float's string form.
        order.setPriceDifferential(String.valueOf(number(customerDiff) + number(zoneDiff)));
        order.setFuelAdditive(String.valueOf(fuelAdditive));
        order.setOutOfFuel(String.valueOf(outOfFuel));
        order.setDeliveryDay("");
        order.setOrderInvoiceEnabled("false");
        order.setDiscount("");
        order.setSpecialDiscount("0.0");
        order.setAmount("");
        order.setPercentageValue("");
        order.setCouponCode("");
        order.setCreatedAt(now);
        order.setUpdatedAt(now);
        return order;
    }

    /**
     * The tank's price per gallon in the company's pricing mode, before the differentials. Under
     * proportional pricing the tank also keeps the tiers, by which the invoice prices it.
     */
    private String unitPrice(FuelTank tank, int divisionId, String fuelPriceSelection) {
        FuelTypes fuelTypes = new FuelTypeDao(getActivity()).getFuelTypes(tank.getFuelTypeId());
        // Used when the pricing mode finds nothing, and "0.0" when the fuel type is not stored.
        String price = fuelTypes != null && fuelTypes.getPrice() != null ? fuelTypes.getPrice() : "0.0";
        // Modes are compared ignoring case; any other value keeps the fuel type's price.
        if (fuelPriceSelection.equalsIgnoreCase("tank_size_fuel_price")) {
            TankFuelPrice tankFuelPrice = new TankFuelPriceDao(getActivity()).getfuelByTankSize(tank.getTankSize(), tank.getFuelTypeId(), divisionId);
            if (tankFuelPrice != null)
                price = tankFuelPrice.getPrice();
        } else if (fuelPriceSelection.equalsIgnoreCase("range_price")) {
            // The tier is chosen by the tank's quantity; an "amount" tank with a blank quantity is
            // looked up at 0.
            RangeFuelPrice rangeFuelPrice = new RangeFuelPriceDao(getActivity()).getRangePriceByQuantity(tank.getFuelTypeId(), number(tank.getQuantity()));
            if (rangeFuelPrice != null)
                price = rangeFuelPrice.getPpg();
        } else if (fuelPriceSelection.equalsIgnoreCase("propotional_price")) {
            PropotionalPrice propotionalPrice = new PropotionalPriceDao(getActivity()).getPriceByFuelId(tank.getFuelTypeId());
            if (propotionalPrice != null) {
                // The minimum price becomes the unit price, while the tiers kept on the tank let
                // the invoice price it.
                price = propotionalPrice.getMinPrice();
                tank.setPropotionalPrice(propotionalPrice);
            }
        }
        return price;
    }

    /**
     * Turns money or quantity text into a float: "$12.50" gives 12.5. Null or unparseable text
     * gives 0, which the callers treat as no value.
     */
    private static float number(String text) {
        try {
            return Float.parseFloat(text.replace("$", "").trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
