/*
 * Lists addresses either as selectable profile rows reported to CustomerProfileFrag or as delivery
 * rows whose checkbox expands one editable row per fuel tank. Each tank row offers fill up,
 * gallons or liters, tank reading or dollar amount. Watchers convert between quantity and cost
 * through the price scheme named in preferences, with each price adjusted by
 * calculateDifferentialPrice. Edits are written onto the FuelTank, the tank total is read back
 * from its row, and setGrandTotal sends the address sum to DeliveryFrag. The isHide field carries
 * expand-or-collapse state between clickAddress and showFuelViewByExpand. A receiver registered in
 * the constructor is dropped on detach.
 */
package com.welnelor.dbadapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.welnelor.Activity.CustomerProfileFrag;
import com.welnelor.Activity.DeliveryFrag;
import com.welnelor.Activity.HomeActivity;
import com.welnelor.Constants;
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
import com.welnelor.Model.Customer;
import com.welnelor.Model.Division;
import com.welnelor.Model.FuelTank;
import com.welnelor.Model.FuelTypes;
import com.welnelor.Model.OrderDelivery;
import com.welnelor.Model.PropotionalPrice;
import com.welnelor.Model.RangeFuelPrice;
import com.welnelor.Model.TankCylinder;
import com.welnelor.Model.TankFuelPrice;
import com.welnelor.Model.VehicleSize;
import com.welnelor.Utils.Utils;
import com.welnelor.chiligas.R;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * One view type serves both modes. isCustProfile picks the layout in onCreateViewHolder and
 * decides which AddressViewHolder fields are looked up, so the other mode's fields stay null and
 * must not be touched.
 */
public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.AddressViewHolder> implements HomeActivity.GallonSeleted {
    private final Context context;
    private final ArrayList<Address> addressList;
    private final boolean isCustProfile;
    /**
     * Zone pricing object, possibly null. It is read for the keys price_differential,
     * fuel_additive_fee, out_of_fuel_fee and out_of_fuel_message. Each of these is an object keyed
     * by fuel type id as text, for example {"5": "0.20"}.
     */
    private final JSONObject priceZoneObj;
    /**
     * Fuel types loaded once in the constructor; their names feed fuelTypes.
     */
    private final ArrayList<FuelTypes> fuelTypeList;
    private final VehicleSizeDao vehicleSizeDao;
    private final DivisionSettingDao divisionSettingDao;
    /**
     * Pricing scheme from the fuel_price_enabled_ preference. Only propotional_price, range_price
     * and tank_size_fuel_price are matched, ignoring case. With any other value, including the
     * empty default, the estimate branches leave costs at 0.
     */
    private final String fuelPriceSelection;
    /**
     * Fuel type names with a "Select Fuel Type" placeholder at index 0, built by
     * addValueInFuelType.
     */
    private final ArrayList<String> fuelTypes = new ArrayList<>();
    /**
     * Unit preference. "Liters" in any case switches labels, messages and the stored reading value
     * to liter; every other value, empty included, means gallons.
     */
    public String gallonLiter;
    public static boolean isFuelUpdateDialogShow = false;
    private OrderDelivery orderDelivery;
    /**
     * Tank container of whichever holder was bound last, reassigned on each bind; MyReceiver finds
     * rows by index in it.
     */
    LinearLayout llTankFuels;
    private ArrayAdapter<String> adapter;
    /**
     * Tank gauge choices shared by every tank row's spinner. Each expanded row clears and refills
     * it from the division's TANK_GAUGE setting, and getOtherValueInTankGauge inserts custom
     * entries into it.
     */
    private ArrayList<String> tankGaugeReadings =  new ArrayList<>();
    private String invoice_title;
    private ArrayAdapter<String> tankGaugeAdapter;
    /**
     * Suggestions for the quantity field. setAdapter fills it with six fixed sizes and
     * setAdapterWithEmptyList empties it.
     */
    private ArrayList<String> gauageList;
    private String otherSize;
    private float total;
    /**
     * In profile mode this is the highlighted row. Delivery mode also sets it when a row expands
     * or collapses.
     */
    private int selectedPosition = 0;
    /**
     * Expand-or-collapse switch read by showFuelViewByExpand. When true, that method builds the
     * tank rows and then flips it to false; when false, it removes them and flips it back. Callers
     * set it from the checkbox or from the address's selected flag just before calling.
     */
    private boolean isHide = true;
    private Division division;
    /**
     * Set once the user taps the gauge row. From then on, a selected spinner item also adds its
     * tank to the shown list if it is absent.
     */
    private boolean isSelected = false;
    private boolean sameDay;
    /**
     * Minimum quantity as text from the division setting. It is null when the setting is missing
     * and is parsed at each use.
     */
    private String min_gallons;
    private double sameDatFeeAmount;
    /**
     * Per-fuel additive fee, out-of-fuel fee and message objects. Each tank row reloads them from
     * priceZoneObj, so listeners that read them later see the objects from the last row built.
     */
    private JSONObject fuelAdditiveFee;
    private JSONObject outOfFuelFee;
    private JSONObject outOfFuelMsg;
    /**
     * Default shared preferences. getOtherValueInTankGauge reacquires both fields and writes the
     * custom gauge list through sEdit.
     */
    private SharedPreferences sPerfs;
    private SharedPreferences.Editor sEdit;
    /**
     * Order options from the division's RADIO_BUTTON_OPTIONS setting, kept in their stored order.
     * A tank row shows each listed option, and getOrderOption checks the first entry by default.
     */
    private ArrayList<String> radioBtnOptionsList = new ArrayList<>();

    private String selectedValue ="";
    /**
     * Additive fee of the tank processed most recently by showFuelViewByExpand; it stays unchanged
     * when priceZoneObj is null. The quantity watcher adds it to the shown estimate and subtracts
     * it again before storing the cost.
     */
    float feeAddictive = 0;
    /**
     * Out-of-fuel fee of the last tank processed. A positive value shows the out-of-fuel question
     * on that row.
     */
    float outOfFuel = 0;
    private String outFuelMsg = "";
    String limit_value;
    /**
     * Minimum quantity as an int, reparsed for each tank row. A non-numeric min_gallons leaves the
     * value from the previous row in place, because the field is shared.
     */
    int minValue = 0;
    /**
     * One receiver per adapter. It is registered in the constructor and unregistered in the detach
     * callback set up in onAttachedToRecyclerView.
     */
    private final MyReceiver myReceiver = new MyReceiver();

    /**
     * Loads fuel types, DAOs and preferences. When the list is non-empty, it then loads the
     * settings of the first address's division. Those settings (minimum, same-day values, radio
     * options) apply to every row. When the list is empty, division stays null and the settings
     * keep their defaults.
     */
    public AddressAdapter(Context context, ArrayList<Address> addressList, boolean isCustProfile,
                          JSONObject priceZoneObj, OrderDelivery orderDelivery) {
        this.context = context;
        this.addressList = addressList;
        this.isCustProfile = isCustProfile;
        this.priceZoneObj = priceZoneObj;
        this.orderDelivery = orderDelivery;
        FuelTypeDao fuelTypeDao = new FuelTypeDao(context);
        fuelTypeList = fuelTypeDao.getFuelTypes();
        vehicleSizeDao = new VehicleSizeDao(context);
        divisionSettingDao = new DivisionSettingDao(context);
        DivisionDao divisionDao = new DivisionDao(context);
        // Needs fuelTypeList assigned above, because it walks that list.
        addValueInFuelType();

        sPerfs = PreferenceManager.getDefaultSharedPreferences(context);
        sEdit = sPerfs.edit();

        // The empty defaults match none of the pricing schemes, units or invoice titles compared
        // later. Missing preferences therefore give gallons and zero estimates.
        fuelPriceSelection = sPerfs.getString("fuel_price_enabled_", "");
        gallonLiter = sPerfs.getString("gallon_liter", "");
        // The title EstimateGallon hides the estimated cost section in each tank row.
        invoice_title = sPerfs.getString("invoice_title_",""); //EstimateGallon
        fuelAdditiveFee = new JSONObject();
        outOfFuelFee = new JSONObject();
        outOfFuelMsg = new JSONObject();

        JSONObject priceZone = new JSONObject();

        if(addressList.size() > 0) {
            // An order being edited overrides the first address's division; for example, order
            // division id "7" gives 7. The id text must be numeric, since Integer.parseInt throws
            // otherwise.
            addressList.get(0).setDivisionId(orderDelivery != null && orderDelivery.getDivisionId() != null ?
                    Integer.parseInt(orderDelivery.getDivisionId()) : addressList.get(0).getDivisionId());

            division = divisionDao.getDivisionDetailsByDivisionId(addressList.get(0).getDivisionId());
            if (division != null) {
                // A null setting means the division has no such entry. min_gallons then stays
                // null, which later parses as 0, meaning no minimum.
                if (divisionSettingDao.getDivisionCompanySettings(division.getId(), Constants.MINIMUM_GALLONS) != null) {
                    min_gallons = divisionSettingDao.getDivisionCompanySettings(division.getId(), Constants.MINIMUM_GALLONS).getGetDropDownValue();
                }

                if(divisionSettingDao.getDivisionCompanySettings(division.getId(), "same_day_fee_amount") != null) {
                    String sameDayFeeValue = divisionSettingDao.getDivisionCompanySettings(division.getId(), "same_day_fee_amount").getGetDropDownValue();
                    // An empty fee text counts as 0, and "12.50" gives 12.5. A non-numeric text
                    // throws NumberFormatException out of the constructor.
                    sameDatFeeAmount = Double.parseDouble(!sameDayFeeValue.isEmpty() ? divisionSettingDao.getDivisionCompanySettings(division.getId(), "same_day_fee_amount").getGetDropDownValue() : "0");
                }

                if(divisionSettingDao.getDivisionCompanySettings(division.getId(), "same_day_delivery") != null) {
                    // Boolean.parseBoolean yields true only for "true" in any case; anything else,
                    // including null, is false.
                    sameDay = Boolean.parseBoolean(divisionSettingDao.getDivisionCompanySettings(division.getId(), "same_day_delivery").getGetDropDownValue());
                }

                Log.i("sameDatFeeAmount==>", sameDatFeeAmount + "->" + invoice_title);
                // Rebuilt so the list holds only this division's options.
                radioBtnOptionsList = new ArrayList<>();
                if(divisionSettingDao.getDivisionCompanySettings(division.getId(), Constants.RADIO_BUTTON_OPTIONS) != null) {
                    // split radio button options and get value into list
                    String[] radioOptionValue = divisionSettingDao.getDivisionCompanySettings(division.getId(), Constants.RADIO_BUTTON_OPTIONS).getGetDropDownValue().split(",");
                    for (int i = 0; i < radioOptionValue.length; i++) {
                        if (radioOptionValue[i].contains(",")) {
                            radioOptionValue[i].replace(",", "");
                        }
                        radioBtnOptionsList.add(radioOptionValue[i]);
                    }
                }
            }
        }
        // Registers MyReceiver on the given context for broadcasts with action "action". It is
        // unregistered when the list leaves the window, as the screen's view goes.
        context.registerReceiver(myReceiver, new IntentFilter("action"));
    }

    /**
     * Ties the receiver's lifetime to the RecyclerView. When the RecyclerView detaches from the
     * window, the receiver registered in the constructor is unregistered.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        recyclerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Removing the listener means this callback runs once. A second unregisterReceiver
                // call for the same receiver would throw IllegalArgumentException.
                v.removeOnAttachStateChangeListener(this);
                context.unregisterReceiver(myReceiver);
            }
        });
    }

    /**
     * Uses the same flag as the holder constructor, so each inflated layout matches the fields
     * AddressViewHolder looks up.
     */
    @Override
    public AddressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        if (isCustProfile) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.address_view, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.choose_multiple_address, parent, false);
        }
        return new AddressViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AddressViewHolder cardViewHolder, int position) {
        // Reassigned on each bind. After a full bind pass it points at the last bound row's tank
        // container, which is the one MyReceiver uses.
        llTankFuels = cardViewHolder.llTankFuel;
        Address address = addressList.get(position);
        if (isCustProfile) {
            cardViewHolder.tvAddress.setText(Utils.getAddress(address, context));
            // An address type that is empty or the literal word null hides the type row.
            if(!TextUtils.isEmpty(address.getAddressType()) && !address.getAddressType().equalsIgnoreCase("null")) {
                cardViewHolder.llAddressType.setVisibility(View.VISIBLE);
            }else{
                cardViewHolder.llAddressType.setVisibility(View.GONE);
            }
            cardViewHolder.tvAddressType.setText(" " + address.getAddressType());
            // Light blue marks the selected row. The first row starts highlighted because
            // selectedPosition begins at 0.
            if (selectedPosition == position) {
                cardViewHolder.llAddress.setBackgroundColor(context.getResources().getColor(R.color.light_blue));
            } else {
                cardViewHolder.llAddress.setBackgroundColor(context.getResources().getColor(R.color.white));
            }
            cardViewHolder.llAddress.setTag(addressList.get(position));
            cardViewHolder.llAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Address clickedAddress = (Address) v.getTag();
                    // The listener captures the bound position. notifyDataSetChanged then rebinds
                    // all rows, so the highlight moves to that position.
                    selectedPosition = position;
                    // CustomerProfileFrag.getInstance() must return a live fragment here.
                    CustomerProfileFrag.getInstance().getAddressId(clickedAddress.getId(), position, true);
                    notifyDataSetChanged();
                }
            });
        } else {
            cardViewHolder.cbDeliveryAddress.setText(Utils.getAddress(address, context));

            SharedPrefDelivery sharedPrefDelivery = new SharedPrefDelivery(context);
            // For a selected address, isHide is set to true first so showFuelViewByExpand takes
            // its expand branch and rebuilds the tank rows.
            if(address.isSelected()) {
                isHide = address.isSelected();
                cardViewHolder.vvView.setBackgroundColor(context.getResources().getColor(R.color.white));
                showFuelViewByExpand(cardViewHolder, position, address);
            }else{
                cardViewHolder.vvView.setBackgroundColor(context.getResources().getColor(R.color.light_blue));
            }

            // Detaching the listener keeps the setChecked calls below from firing clickAddress,
            // which would toggle the rows again.
            cardViewHolder.cbDeliveryAddress.setOnCheckedChangeListener(null);

            // The first address is re-evaluated and possibly expanded on every bind. Other
            // addresses only restore their checkbox and tank defaults.
            if (position == 0) {
                // When getDiaogValue returns yes, the first address keeps its stored selection.
                // isHide copies that selection, so a selected address expands and an unselected
                // one collapses.
                if (sharedPrefDelivery.getDiaogValue().equalsIgnoreCase("yes")) {
                    isHide = address.isSelected();
                    cardViewHolder.cbDeliveryAddress.setChecked(address.isSelected());
                    showFuelViewByExpand(cardViewHolder, position, address);
                    address.setSelected(address.isSelected());
                    DeliveryFrag.getInstance().setInDeliveryDetails(sharedPrefDelivery.getIS_SAME_AS_BILLING_ADDRESS_CHECK(), false,false);
                }else{
                    // Otherwise the first address is forced checked and expanded, after its tanks
                    // are given blank defaults.
                    isHide = true;
                    cardViewHolder.cbDeliveryAddress.setChecked(isHide);
                    for(int j = 0; j < address.getFuelTypesArrayList().size(); j++) {
                        setByDaefultForUncheckFill(j, address);
                    }

                    showFuelViewByExpand(cardViewHolder, position, address);
                    address.setSelected(address.isSelected());

                    // Tells DeliveryFrag the first address is selected.
                    DeliveryFrag.getInstance().setInDeliveryDetails(true,false, false);
                }
            } else {
                // Outside an edit of an earlier order, tank fields are defaulted so that null
                // values become empty text.
                if (!sharedPrefDelivery.getIsPreviousFormForAddress()) {
                    for(int j = 0; j < address.getFuelTypesArrayList().size(); j++) {
                        setByDaefultForUncheckFill(j, address);
                    }
                }
                cardViewHolder.cbDeliveryAddress.setChecked(address.isSelected());
            }

            // Re-attached only after the checkbox state is settled, so later user taps reach
            // clickAddress.
            cardViewHolder.cbDeliveryAddress.setOnCheckedChangeListener(new clickAddress(cardViewHolder, position, address));
            cardViewHolder.ivExpand.setTag(position);
            cardViewHolder.ivExpand.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Because showFuelViewByExpand flips isHide, each tap alternates between
                    // expanding and collapsing. An address with no tanks ignores the tap.
                    if (address.getFuelTypesArrayList() != null && address.getFuelTypesArrayList().size() > 0) {
                        showFuelViewByExpand(cardViewHolder, position, address);
                    }
                }
            });
        }
    }

    /**
     * Fills null tank fields with empty text. For a new order (orderDelivery null), it also resets
     * the reading mode to liter or gallon from gallonLiter. The address total is clamped at 0, so
     * a negative total becomes 0, and is pushed to DeliveryFrag; since this runs per tank, the
     * push repeats each time.
     */
    private void setByDaefultForUncheckFill(int j, Address address) {
        address.getFuelTypesArrayList().get(j).setTankGauge(address.getFuelTypesArrayList().get(j).getTankGauge() != null ? address.getFuelTypesArrayList().get(j).getTankGauge() : "");
        address.getFuelTypesArrayList().get(j).setEstimateCost(address.getFuelTypesArrayList().get(j).getEstimateCost() != null ? address.getFuelTypesArrayList().get(j).getEstimateCost() : "");
        address.getFuelTypesArrayList().get(j).setQuantity(address.getFuelTypesArrayList().get(j).getQuantity() != null ? address.getFuelTypesArrayList().get(j).getQuantity() : "");
        if(orderDelivery == null) {
            if (gallonLiter.equalsIgnoreCase("Liters")) {
                address.getFuelTypesArrayList().get(j).setReadingValue("liter");
            } else {
                address.getFuelTypesArrayList().get(j).setReadingValue("gallon");
            }
        }
        address.setTotal(address.getTotal() > 0 ? address.getTotal() : 0);
        DeliveryFrag.getInstance().setTotalAmount(address.getTotal() > 0 ? address.getTotal() : 0);
    }

    /**
     * Returns price plus the customer's price differential plus the zone price for the fuel type,
     * as text. For example, price "3.50", differential "0.25" and zone 0.25 give "4.0". With no
     * saved customer, the price is returned unchanged and the zone price is ignored. A sum of 0 or
     * less also returns the original price, so "2.00" with differential "-3" stays "2.00".
     * Non-numeric price or differential text throws NumberFormatException.
     */
    private String calculateDifferentialPrice(String price, int fuelTypeId) {
        Float zonePriceByFuel = 0f;
        // Without a zone object, the zone part is 0.
        if (priceZoneObj != null) {
            JSONObject priceDifferentialObj = priceZoneObj.optJSONObject("price_differential");
            zonePriceByFuel = getZonePrice(priceDifferentialObj, fuelTypeId);
        }
        Log.i("fuel_id===>", "" + fuelTypeId);
        Log.i("zone_price===>", "" + zonePriceByFuel);
        // The customer is read from storage on every call, and the pricing paths call this once
        // per price lookup.
        CustomerDao customerDao = new CustomerDao(context);
        Customer customer = customerDao.getCustomer();
        String differentialPrice = "";
        if (customer != null) {
            // Side effect: copies the customer's differential onto the first address on every
            // call.
            addressList.get(0).setPriceDifferential(customer.getPriceDifferential());
            // Null, empty or the literal word null all count as a 0 differential.
            if ((customer.getPriceDifferential() != null && !customer.getPriceDifferential().equalsIgnoreCase("null") && !TextUtils.isEmpty(customer.getPriceDifferential())))
                differentialPrice = customer.getPriceDifferential();
            else
                differentialPrice = "0";
        }

        if (!TextUtils.isEmpty(differentialPrice)) {
            Log.i("differentialPrice##>", differentialPrice);
            Log.i("zonePriceByFuel##>", zonePriceByFuel.toString());

            Float calculatedTotal = Float.parseFloat(price) + Float.parseFloat(differentialPrice) + zonePriceByFuel;
            if (calculatedTotal > 0) {
                String priceAfterCalculating = String.valueOf(calculatedTotal);
                Log.e("valueTobe", "==priceAfterCalculating==>" + priceAfterCalculating);
                return priceAfterCalculating;
            } else{
                Log.e("valueTobe", "==price1==>" + price);
                return price;
            }
        } else{
            Log.e("valueTobe", "==price2==>" + price);
            return price;
        }
    }

    /**
     * Looks up the zone price for one fuel type in an object keyed by fuel type id. For example,
     * {"3":"0.15","5":"0.20"} with id 5 returns 0.2. A missing key returns 0. A key or value that
     * is not numeric is logged and skipped, and the loop moves on to the next key.
     */
    private Float getZonePrice(JSONObject differentialObj, int fuelTypeId) {
        Float zone_price = 0f;
        if (differentialObj != null && differentialObj.length() > 0) {
            Iterator<String> keys = differentialObj.keys();
            // Loops length() times, taking one key per pass from the same iterator.
            for (int i = 0; i < differentialObj.length(); i++) {
                try {
                    String key = keys.next().toString();
                    String value = differentialObj.getString(key);
                    if (Integer.parseInt(key) == fuelTypeId) {
                        zone_price = Float.parseFloat(value);
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        Log.i("fuelZoneprice", "" + zone_price);
        return zone_price;
    }

    /**
     * Returns the additive fee for the tank's fuel type and sets the tank's feeAdditive flag as a
     * side effect. Each visited key clears the flag, and when value is true the matching key then
     * sets it. For example, {"2":"4.5"} with tank type 2 and value true gives 4.5 with the flag
     * set. No match returns 0 with the flag cleared. A null or empty object returns 0 without
     * touching the flag.
     */
    private Float getAdditiveFee(JSONObject additive_fee_detail, FuelTank fuelTank, Boolean value) {
        Float additiveFee = 0f;
        if (additive_fee_detail != null && additive_fee_detail.length() > 0) {
            // Query only: the fee is returned and the flag ends cleared.
            if(!value) {
                Iterator<String> keys = additive_fee_detail.keys();
                for (int i = 0; i < additive_fee_detail.length(); i++) {
                    try {
                        String key = keys.next().toString();
                        String value_ = additive_fee_detail.getString(key);
                        fuelTank.setFeeAdditive(false);
                        if (Integer.parseInt(key) == fuelTank.getFuelTypeId()) {
                            additiveFee = Float.parseFloat(value_);
                            break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }else{
                Iterator<String> keys = additive_fee_detail.keys();
                for (int i = 0; i < additive_fee_detail.length(); i++) {
                    try {
                        String key = keys.next().toString();
                        String value_ = additive_fee_detail.getString(key);
                        fuelTank.setFeeAdditive(false);
                        if (Integer.parseInt(key) == fuelTank.getFuelTypeId()) {
                            if(value)
                                fuelTank.setFeeAdditive(true);
                            else
                                fuelTank.setFeeAdditive(false);
                            additiveFee = Float.parseFloat(value_);
                            break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        Log.i("feeAdditive", "" + additiveFee);
        return additiveFee;
    }

    /**
     * Builds or removes the tank rows of one address depending on isHide. Expanding inflates one
     * add_fuel_tank_gauge row per tank and restores or defaults each row's ordering mode. It then
     * wires the row's listeners, replaces the address's tank list with the tanks shown and sets
     * isHide to false. Collapsing removes the rows, recomputes every tank total and the address
     * total, and sets isHide to true. Rows and tanks share indexes, and calculateTotal and
     * getIndexPos depend on that.
     */
    private void showFuelViewByExpand(AddressViewHolder cardViewHolder, int pos, Address address) {
        // When editing an earlier order, the address and preferences are marked as previous so the
        // loop below takes tank values from the saved order. The address division becomes the
        // order's division, or 0 if the order has none.
        if (orderDelivery != null) {
            SharedPrefDelivery sharedPrefDelivery = new SharedPrefDelivery(context);
            sharedPrefDelivery.setPreviousFormForAddress(true);
            address.setDivisionId(orderDelivery != null && orderDelivery.getDivisionId() != null ?
                    Integer.parseInt(orderDelivery.getDivisionId()) : 0);
            address.setIsPrevious(true);
        }

        // Delivery mode reuses the profile highlight field to record the row last toggled.
        selectedPosition = pos;
        if (isHide) {
            cardViewHolder.ivExpand.setImageDrawable(context.getResources().getDrawable(R.drawable.drwable_up));
            address.setSelected(isHide);
            // The checkbox state is set silently and the listener put back, so this does not
            // re-enter clickAddress.
            cardViewHolder.cbDeliveryAddress.setOnCheckedChangeListener(null);
            cardViewHolder.cbDeliveryAddress.setChecked(isHide);
            cardViewHolder.cbDeliveryAddress.setOnCheckedChangeListener(new clickAddress(cardViewHolder, pos, address));
            // Old rows are cleared so that a repeated expand does not stack a second set.
            if (cardViewHolder.llTankFuel.getChildCount() > 0)
                cardViewHolder.llTankFuel.removeAllViews();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            address.setFuelTypesArrayList(address.getFuelTypesArrayList());

            // Collects the tanks that actually get a row. It replaces the address's list once the
            // loop ends, so a tank whose entry comes out null is dropped from the address.
            ArrayList<FuelTank> fuelTankArrayList = new ArrayList<>();
            for (int i = 0; i < address.getFuelTypesArrayList().size(); i++) {
                cardViewHolder.tvSelectFuel.setVisibility(View.GONE);
                FuelTank fuelTank = null;
                FuelTank updatedFuelTank = null;
                SharedPrefDelivery sharedPrefDelivery = new SharedPrefDelivery(context);
                // The order to restore from: the one passed in, otherwise the most recent saved
                // order from OrderDeliveryDao.
                OrderDelivery orderDelv = orderDelivery != null ? orderDelivery : new OrderDeliveryDao(context).getRecentOrderDelivery();
                // When restoring, the saved order's addresses are merged per address id and the
                // tank at the same index in its first address is taken. That first address must
                // hold at least as many tanks as this one.
                if (sharedPrefDelivery != null && sharedPrefDelivery.getIsPreviousFormForAddress() && address.getIsPrevious()) {
                    setAddressUniqueList(orderDelv);
                    updatedFuelTank = orderDelv.getAddressArrayList().get(0).getFuelTypesArrayList().get(i);
                    fuelTank = updatedFuelTank;
                } else {
                    fuelTank = address.getFuelTypesArrayList().get(i);
                }

                // When the saved tank has the same id, the address's own tank object is kept, so
                // later edits land on the list the address holds. In amount mode it takes the
                // saved estimate cost.
                if (fuelTank != null && fuelTank.getId().equalsIgnoreCase(address.getFuelTypesArrayList().get(i).getId())) {
                    fuelTank = address.getFuelTypesArrayList().get(i);
                    if (fuelTank.getReadingValue().equalsIgnoreCase("amount") && updatedFuelTank != null) {
                        fuelTank.setEstimateCost(updatedFuelTank.getEstimateCost());
                    }
                }

                if (fuelTank != null) {
                    fuelTankArrayList.add(fuelTank);
                    // The row is inflated without a parent and added at once, so its child index
                    // equals the tank index.
                    View view = inflater.inflate(R.layout.add_fuel_tank_gauge, null, false);
                    cardViewHolder.llTankFuel.addView(view);

                    TextView tvFuelTankName = view.findViewById(R.id.tv_tank_fuel);
                    TextView tvTankSize = view.findViewById(R.id.tv_tank_size);
                    TextView tvQuestion = view.findViewById(R.id.tv_Question);
                    TextView tvValue = view.findViewById(R.id.tv_Value);
                    TextView tvAmountValue = view.findViewById(R.id.tv_amountValue);
                    LinearLayout llGallonsView = view.findViewById(R.id.ll_gallons_view);
                    TextView tv_min_value = view.findViewById(R.id.tv_min_value);
                    TextView tvEstimateGallonsTitle = view.findViewById(R.id.tv_estimate_gallons_title);
                    TextView tvEstimateCostTitle = view.findViewById(R.id.tv_estimate_cost_title);

                    Spinner spGauage = view.findViewById(R.id.sp_tank_gauge);
                    ImageView ivRemoveTankFuel = view.findViewById(R.id.iv_remove_tank_fuel);
                    LinearLayout llRelSpTankGauge = view.findViewById(R.id.rl_tank_gauge);
                    final FlexboxLayout rgReadings = view.findViewById(R.id.rg_readings);
                    final RadioButton rbManual = view.findViewById(R.id.rb_tank_reading);
                    final RadioButton rbNoGallons = view.findViewById(R.id.rb_no_gauge);
                    final RadioButton rbAmount = view.findViewById(R.id.rb_amount);
                    final RadioButton rbFillUp = view.findViewById(R.id.rb_fill_up);
                    final TextView tvFillUp = view.findViewById(R.id.txt_fillUp);
                    final LinearLayout llTankReadins = view.findViewById(R.id.ll_tank_readings);
                    final LinearLayout llFillUp = view.findViewById(R.id.ll_fillUp);
                    final LinearLayout llEtNo = view.findViewById(R.id.ll_et_no);
                    final LinearLayout llNoGallons = view.findViewById(R.id.ll_no_gallons);
                    AppCompatAutoCompleteTextView etGallons = view.findViewById(R.id.et_gallons);
                    final TextView tvEstimatedCost = view.findViewById(R.id.tv_estimated_cost);
                    final TextView tvQuantity = view.findViewById(R.id.tv_quantity);
                    final TextView tvTextGallons = view.findViewById(R.id.tv_text_gallons);
                    final LinearLayout llGallons = view.findViewById(R.id.ll_gallons);
                    final LinearLayout llEstimateCost = view.findViewById(R.id.ll_estimate_cost);
                    final ConstraintLayout llFuelAdditive = view.findViewById(R.id.rl_fuel_additive);
                    final RadioGroup rgFuelAdditive = view.findViewById(R.id.rg_fuel_additive);
                    final RadioButton rbFuelAdditiveNo = view.findViewById(R.id.rb_fuel_additive_no);
                    final RadioButton rbFuelAdditiveYes = view.findViewById(R.id.rb_fuel_additive_yes);
                    final TextView tvFuelAdditivePrice = view.findViewById(R.id.tv_fuel_additive_price);

                    final LinearLayoutCompat llOutOfFuel = view.findViewById(R.id.ll_out_of_fuel);
                    final RadioGroup rgOutOfFuel =  view.findViewById(R.id.rg_out_of_fuel);
                    final RadioButton rbOutOfFuelYes =  view.findViewById(R.id.rb_out_of_fuel_yes);
                    final RadioButton rbOutOfFuelNo =  view.findViewById(R.id.rb_out_of_fuel_no);
                    final TextView tvOutOfFuelMessage =  view.findViewById(R.id.tv_out_of_fuel_message);
                    // The tank is stored on the size label so that listeners can recover it.
                    tvTankSize.setTag(fuelTank);
                    gauageList = new ArrayList<>();
                    gauageList.add("100");
                    gauageList.add("150");
                    gauageList.add("200");
                    gauageList.add("250");
                    gauageList.add("300");
                    gauageList.add("350");

                    // Fees and message are read per tank. The three JSON fields are overwritten
                    // each time, so after the loop they hold the last row's objects, and the
                    // out-of-fuel and additive listeners use those when tapped. With no zone
                    // object, feeAddictive and outOfFuel keep their earlier values.
                    if (priceZoneObj != null) {
                        fuelAdditiveFee = priceZoneObj.optJSONObject("fuel_additive_fee");
                        outOfFuelFee = priceZoneObj.optJSONObject("out_of_fuel_fee");
                        outOfFuelMsg = priceZoneObj.optJSONObject("out_of_fuel_message");

                        // Called with false, so these read the amounts and message while clearing
                        // the tank's flags.
                        feeAddictive = getAdditiveFee(fuelAdditiveFee, fuelTank, false);
                        outOfFuel = getoutOfFuelFee(outOfFuelFee, fuelTank, false);
                        outFuelMsg = getOutOfFuelMsg(outOfFuelMsg,fuelTank,false);

                        // A non-empty message for this fuel type is shown below the out-of-fuel
                        // question.
                        if(outFuelMsg != null && !TextUtils.isEmpty(outFuelMsg)){
                            tvOutOfFuelMessage.setVisibility(View.VISIBLE);
                            tvOutOfFuelMessage.setText(outFuelMsg);
                        }else {
                            tvOutOfFuelMessage.setVisibility(View.GONE);
                        }
                    }

                    // The additive question appears only when this tank's fuel type has a positive
                    // fee; the label then reads like "Fee : $4.5".
                    if (feeAddictive > 0) {
                        llFuelAdditive.setVisibility(View.VISIBLE);
                        tvFuelAdditivePrice.setText("Fee : $" + feeAddictive);
                    } else {
                        llFuelAdditive.setVisibility(View.GONE);
                    }

                    // Replaces the message visibility set above: the message shows only if the
                    // additive Yes button is already checked.
                    tvOutOfFuelMessage.setVisibility(rbFuelAdditiveYes.isChecked() ? View.VISIBLE : View.GONE);

                    // The out-of-fuel question appears only when this fuel type has a positive
                    // fee.
                    if(outOfFuel > 0) {
                        llOutOfFuel.setVisibility(View.VISIBLE);
                    }else{
                        llOutOfFuel.setVisibility(View.GONE);
                    }

                    // Restores an edited order's out-of-fuel answer; getOutOfFuel must not return
                    // null. "true" in any case selects Yes and sets the tank flag; anything else
                    // selects No and clears it.
                    if (orderDelivery != null && orderDelivery.getOutOfFuel().equalsIgnoreCase("true")) {
                        rbOutOfFuelNo.setChecked(false);
                        rbOutOfFuelYes.setChecked(true);
                        getoutOfFuelFee(outOfFuelFee, address.getFuelTypesArrayList().get(i), true); // mark the tank as out of fuel
                        outFuelMsg = getOutOfFuelMsg(outOfFuelMsg,address.getFuelTypesArrayList().get(i),true);

                        if(outFuelMsg != null && !TextUtils.isEmpty(outFuelMsg)){
                            tvOutOfFuelMessage.setVisibility(View.VISIBLE);
                            tvOutOfFuelMessage.setText(outFuelMsg);
                        }else{
                            tvOutOfFuelMessage.setVisibility(View.GONE);
                        }
                        rbOutOfFuelYes.setTextColor(context.getResources().getColor(R.color.white));
                        rbOutOfFuelYes.setBackground(context.getDrawable(R.drawable.radio_flat_selected));
                        rbOutOfFuelNo.setTextColor(context.getResources().getColor(R.color.app_theme_main));
                        rbOutOfFuelNo.setBackground(context.getDrawable(R.drawable.radio_flat_regular));
                    } else {
                        rbOutOfFuelNo.setChecked(true);
                        getoutOfFuelFee(outOfFuelFee, address.getFuelTypesArrayList().get(i), false); // clear the out of fuel flag on the tank
                        tvOutOfFuelMessage.setVisibility(View.GONE);
                        rbOutOfFuelYes.setTextColor(context.getResources().getColor(R.color.app_theme_main));
                        rbOutOfFuelYes.setBackground(context.getDrawable(R.drawable.radio_flat_regular));
                        rbOutOfFuelNo.setTextColor(context.getResources().getColor(R.color.white));
                        rbOutOfFuelNo.setBackground(context.getDrawable(R.drawable.radio_flat_selected));
                    }

                    // The listener reads the tank from the group tag at tap time instead of
                    // capturing the loop variable.
                    rgOutOfFuel.setTag(address.getFuelTypesArrayList().get(i));
                    rgOutOfFuel.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup group, int checkedId) {

                            FuelTank tankEntity = (FuelTank) rgOutOfFuel.getTag();
                            RadioButton radioButton = group.findViewById(checkedId);

                            // Buttons are compared by identity to tell Yes from No. Yes sets the
                            // flag and shows the message; No clears the flag and hides the
                            // message.
                            if (radioButton == rbOutOfFuelYes) {
                                getoutOfFuelFee(outOfFuelFee, tankEntity, true);
                                outFuelMsg = getOutOfFuelMsg(outOfFuelMsg,tankEntity,true);

                                if(outFuelMsg != null && !TextUtils.isEmpty(outFuelMsg)){
                                    tvOutOfFuelMessage.setVisibility(View.VISIBLE);
                                    tvOutOfFuelMessage.setText(outFuelMsg);
                                }else {
                                    tvOutOfFuelMessage.setVisibility(View.GONE);
                                }

                                rbOutOfFuelYes.setTextColor(context.getResources().getColor(R.color.white));
                                rbOutOfFuelYes.setBackground(context.getDrawable(R.drawable.radio_flat_selected));
                                rbOutOfFuelNo.setTextColor(context.getResources().getColor(R.color.app_theme_main));
                                rbOutOfFuelNo.setBackground(context.getDrawable(R.drawable.radio_flat_regular));
                            } else {
                                getoutOfFuelFee(outOfFuelFee, tankEntity, false);
                                tvOutOfFuelMessage.setVisibility(View.GONE);
                                rbOutOfFuelYes.setTextColor(context.getResources().getColor(R.color.app_theme_main));
                                rbOutOfFuelYes.setBackground(context.getDrawable(R.drawable.radio_flat_regular));
                                rbOutOfFuelNo.setTextColor(context.getResources().getColor(R.color.white));
                                rbOutOfFuelNo.setBackground(context.getDrawable(R.drawable.radio_flat_selected));
                            }
                        }
                    });

                    if (feeAddictive > 0) {
                        llFuelAdditive.setVisibility(View.VISIBLE);
                        tvFuelAdditivePrice.setText("Fee : $" + feeAddictive);
                    } else {
                        llFuelAdditive.setVisibility(View.GONE);
                    }

                    // Restores the additive answer the same way. "true" sets the tank flag and
                    // shows the fee; anything else clears the flag and hides the fee.
                    // getFuelAdditive must not return null.
                    if (orderDelivery != null && orderDelivery.getFuelAdditive().equalsIgnoreCase("true")) {
                        rbFuelAdditiveNo.setChecked(false);
                        rbFuelAdditiveYes.setChecked(true);
                        getAdditiveFee(fuelAdditiveFee, address.getFuelTypesArrayList().get(i), true); // mark the fuel additive on the tank
                        tvFuelAdditivePrice.setVisibility(View.VISIBLE);
                        rbFuelAdditiveYes.setTextColor(context.getResources().getColor(R.color.white));
                        rbFuelAdditiveYes.setBackground(context.getDrawable(R.drawable.radio_flat_selected));
                        rbFuelAdditiveNo.setTextColor(context.getResources().getColor(R.color.app_theme_main));
                        rbFuelAdditiveNo.setBackground(context.getDrawable(R.drawable.radio_flat_regular));
                    } else {
                        rbFuelAdditiveNo.setChecked(true);
                        getAdditiveFee(fuelAdditiveFee, address.getFuelTypesArrayList().get(i), false); // clear the fuel additive on the tank
                        tvFuelAdditivePrice.setVisibility(View.GONE);
                        rbFuelAdditiveYes.setTextColor(context.getResources().getColor(R.color.app_theme_main));
                        rbFuelAdditiveYes.setBackground(context.getDrawable(R.drawable.radio_flat_regular));
                        rbFuelAdditiveNo.setTextColor(context.getResources().getColor(R.color.white));
                        rbFuelAdditiveNo.setBackground(context.getDrawable(R.drawable.radio_flat_selected));
                    }

                    // Fee visibility ends up following the Yes button, whichever branch ran.
                    tvFuelAdditivePrice.setVisibility(rbFuelAdditiveYes.isChecked() ? View.VISIBLE : View.GONE);

                    rgFuelAdditive.setTag(address.getFuelTypesArrayList().get(i));
                    // Tapping Yes sets the tank's feeAdditive flag through getAdditiveFee and
                    // shows the fee. Tapping No clears the flag and hides the fee. The estimate
                    // text is not changed here.
                    rgFuelAdditive.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup group, int checkedId) {

                            FuelTank tankEntity = (FuelTank) rgFuelAdditive.getTag();
                            String estimatedCostString = tvEstimatedCost.getText().toString().replace("$","");

                            RadioButton radioButton = group.findViewById(checkedId);

                            if (radioButton == rbFuelAdditiveYes) {
                                getAdditiveFee(fuelAdditiveFee, tankEntity, true);
                                tvFuelAdditivePrice.setVisibility(View.VISIBLE);
                                rbFuelAdditiveYes.setTextColor(context.getResources().getColor(R.color.white));
                                rbFuelAdditiveYes.setBackground(context.getDrawable(R.drawable.radio_flat_selected));
                                rbFuelAdditiveNo.setTextColor(context.getResources().getColor(R.color.app_theme_main));
                                rbFuelAdditiveNo.setBackground(context.getDrawable(R.drawable.radio_flat_regular));
                            } else {
                                getAdditiveFee(fuelAdditiveFee, tankEntity, false);
                                tvFuelAdditivePrice.setVisibility(View.GONE);
                                rbFuelAdditiveYes.setTextColor(context.getResources().getColor(R.color.app_theme_main));
                                rbFuelAdditiveYes.setBackground(context.getDrawable(R.drawable.radio_flat_regular));
                                rbFuelAdditiveNo.setTextColor(context.getResources().getColor(R.color.white));
                                rbFuelAdditiveNo.setBackground(context.getDrawable(R.drawable.radio_flat_selected));
                            }
                        }
                    });

                    // When the compass_package string resource equals this literal package name,
                    // the tank reading option is relabeled with fill_tank.
                    if("com.welnelor.chiligas".equalsIgnoreCase(context.getString(R.string.compass_package))) {
                        rbManual.setText(context.getString(R.string.fill_tank));
                    }

                    // Labels follow gallonLiter; any value other than Liters gets the gallon
                    // texts.
                    if (gallonLiter.equalsIgnoreCase("Liters")) {
                        rbNoGallons.setText(R.string.no_of_liters);
                        tvEstimateGallonsTitle.setText(R.string.estimate_liter);
                    } else {
                        rbNoGallons.setText(R.string.no_gallons);
                        tvEstimateGallonsTitle.setText(R.string.estimate_gallon);
                    }

                    // Each listed option makes its button visible. An entry that matches none of
                    // the four names does nothing, and unlisted buttons keep their layout
                    // visibility.
                    if (radioBtnOptionsList.size() > 0) {
                        for (int x = 0; x < radioBtnOptionsList.size(); x++) {
                            if (radioBtnOptionsList.get(x).equalsIgnoreCase("Fill Up")) {
                                rbFillUp.setVisibility(View.VISIBLE);
                            } else if (radioBtnOptionsList.get(x).equalsIgnoreCase("No. of Gallons")) {
                                rbNoGallons.setVisibility(View.VISIBLE);
                            } else if (radioBtnOptionsList.get(x).equalsIgnoreCase("Tank Reading")) {
                                rbManual.setVisibility(View.VISIBLE);
                            } else if (radioBtnOptionsList.get(x).equalsIgnoreCase("Amount")) {
                                rbAmount.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    // Resets all four buttons and checks the first listed option. The defaulting
                    // branch further down reads that check to know the starting mode.
                    getOrderOption(rbFillUp, rbNoGallons, rbManual, rbAmount);

                    if (invoice_title.equalsIgnoreCase("EstimateGallon")) {
                        llEstimateCost.setVisibility(View.GONE);
                    }else{
                        llEstimateCost.setVisibility(View.VISIBLE);
                    }

                    FuelTypeDao fuelTypeDao = new FuelTypeDao(context);
                    // Looks up the fuel type by the id of the address's tank at this index, for
                    // its name and base price.
                    FuelTypes fuelTypes = fuelTypeDao.getFuelTypes(address.getFuelTypesArrayList().get(i).getFuelTypeId());
                    if (fuelTypes != null && fuelTypes.getName() != null) {
                        tvFuelTankName.setText(fuelTypes.getName());
                    }
                    tvTankSize.setText(fuelTank != null ? fuelTank.getTankSize() : "");

                    // The shared gauge list is cleared and refilled from the division's TANK_GAUGE
                    // setting on each row, so every spinner in the list shows the same, latest
                    // content. For example, "10%,20%,30%" gives three choices. Without a division
                    // or the setting, the list keeps its earlier content.
                    if (division != null) {
                        if (divisionSettingDao.getDivisionCompanySettings(division.getId(), Constants.TANK_GAUGE) != null) {
                            // split tankGaugeValue and get value into list
                            String[] tankGaugeValue = divisionSettingDao.getDivisionCompanySettings(division.getId(), Constants.TANK_GAUGE).getGetDropDownValue().split(",");

                            if (tankGaugeValue.length > 0) {
                                if (tankGaugeReadings.size() > 0)
                                    tankGaugeReadings.clear();
                            }

                            for (int x = 0; x < tankGaugeValue.length; x++) {
                                tankGaugeReadings.add(tankGaugeValue[x]);
                            }
                        }
                    }

                    // Each row gets a new adapter, but all of them wrap the one shared list.
                    tankGaugeAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, tankGaugeReadings);
                    tankGaugeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spGauage.setAdapter(tankGaugeAdapter);

                    // A tank size that names a vehicle hides the option question and buttons and
                    // forces the gallons mode.
                    VehicleSize vehicleSize = vehicleSizeDao.getVehicleByName(tvTankSize.getText().toString().trim());
                    if (vehicleSize != null) {
                        tvQuestion.setVisibility(View.GONE);
                        rgReadings.setVisibility(View.GONE);
                        rbNoGallons.setChecked(true);
                        rbNoGallons.setTextColor(context.getResources().getColor(R.color.white));
                        rbNoGallons.setBackground(context.getDrawable(R.drawable.radio_flat_selected));
                    }
                    // An empty or null min_gallons gives 0. Non-numeric text is logged, and
                    // minValue keeps its previous value.
                    try {
                        minValue = Integer.parseInt(!TextUtils.isEmpty(min_gallons) ? min_gallons : "0");
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                    setMinGallonText(tv_min_value, minValue, rbNoGallons, rbFillUp, vehicleSize);

                    // Tapping the gauge row opens the spinner and marks the selection as
                    // user-made.
                    llRelSpTankGauge.setOnClickListener(v -> {
                        isSelected = true;
                        spGauage.performClick();
                    });

                    // Restores a previous order by the tank's saved reading mode. It checks one
                    // button, shows the matching fields and recomputes the estimate and totals.
                    // The watchers are attached further down, so the setText calls in these
                    // branches do not trigger recalculation.
                    if (sharedPrefDelivery != null && sharedPrefDelivery.getIsPreviousFormForAddress() && address.getIsPrevious()) {
                        if (fuelTank != null) {
                            // Tank reading mode: the spinner moves to the saved gauge, found by
                            // its position in the shared gauge list.
                            if (fuelTank.getReadingValue().equalsIgnoreCase("tank_reading")) {
                                rbManual.setChecked(true);
                                rbNoGallons.setChecked(false);
                                rbFillUp.setChecked(false);
                                rbAmount.setChecked(false);
                                rbManual.setTextColor(context.getResources().getColor(R.color.white));
                                rbManual.setBackground(context.getDrawable(R.drawable.radio_flat_selected));
                                tvTextGallons.setText(context.getResources().getString(R.string.reading));

                                if("com.welnelor.chiligas".equalsIgnoreCase(context.getString(R.string.compass_package))) {
                                    llTankReadins.setVisibility(View.GONE);
                                } else {
                                    llTankReadins.setVisibility(View.VISIBLE);
                                }
                                llNoGallons.setVisibility(View.GONE);
                                llGallons.setVisibility(View.VISIBLE);
                                if (fuelTank != null)
                                    spGauage.setSelection(tankGaugeReadings.indexOf(fuelTank.getTankGauge()));
                                if (fuelTank != null) {
                                    String fuelPrice = fuelTypes != null && fuelTypes.getPrice() != null ? fuelTypes.getPrice() : "0.0";
                                    // The estimate starts from the quantity field's current text;
                                    // empty text gives "0".
                                    String estimatedCost = !TextUtils.isEmpty(etGallons.getText().toString()) ? etGallons.getText().toString() : "0";

                                    if (estimatedCost.contains("$")) {
                                        estimatedCost = estimatedCost.replace("$", "");
                                    }

                                    // Cost is quantity times price, chosen by scheme. Proportional
                                    // uses calculateTotal's tiers when a price row exists,
                                    // otherwise the base price. Range uses the price per gallon of
                                    // the row getRangePriceByQuantity returns for the quantity,
                                    // otherwise the base price. Tank size uses
                                    // getTankFuelPriceValue. For example, a row price of "3.00"
                                    // with no differential and quantity 100 gives 300. Any other
                                    // scheme leaves 0.
                                    float estimatedFuelValue = 0;
                                    if (fuelPriceSelection.equalsIgnoreCase("propotional_price")) {
                                        PropotionalPriceDao propotionalPriceDao = new PropotionalPriceDao(context);
                                        PropotionalPrice propotionalPrice = propotionalPriceDao.getPriceByFuelId(fuelTypes != null ? fuelTypes.getId() : 0);
                                        if (propotionalPrice != null) {
                                            estimatedCost = TextUtils.isEmpty(estimatedCost) ? "0.0" : estimatedCost;
                                            estimatedFuelValue = calculateTotal(Float.parseFloat(estimatedCost), propotionalPrice, fuelTypes.getId());
                                        } else {
                                            String priceAfterCalculating = calculateDifferentialPrice(fuelPrice, fuelTypes.getId());
                                            estimatedCost = TextUtils.isEmpty(estimatedCost) ? "0.0" : estimatedCost;
                                            estimatedFuelValue = Float.parseFloat(estimatedCost) * Float.parseFloat(priceAfterCalculating);
                                        }
                                    } else if (fuelPriceSelection.equalsIgnoreCase("range_price")) {
                                        if (estimatedCost.contains("%")) {
                                            estimatedCost = estimatedCost.replace("%", "");
                                        }
                                        RangeFuelPriceDao rangeFuelPriceDao = new RangeFuelPriceDao(context);
                                        RangeFuelPrice rangeFuelPrice = rangeFuelPriceDao.getRangePriceByQuantity(fuelTypes != null ? fuelTypes.getId() : 0, Float.parseFloat(estimatedCost));
                                        if (rangeFuelPrice != null) {
                                            String priceAfterCalculating = calculateDifferentialPrice(rangeFuelPrice.getPpg(), fuelTypes.getId());
                                            estimatedFuelValue = Float.parseFloat(priceAfterCalculating) * Float.parseFloat(estimatedCost);
                                        } else {
                                            String priceAfterCalculating = calculateDifferentialPrice(fuelPrice, fuelTypes.getId());
                                            estimatedCost = TextUtils.isEmpty(estimatedCost) ? "0.0" : estimatedCost;
                                            estimatedFuelValue = Float.parseFloat(estimatedCost) * Float.parseFloat(priceAfterCalculating);
                                        }
                                    } else if (fuelPriceSelection.equalsIgnoreCase("tank_size_fuel_price")) {
                                        estimatedFuelValue = getTankFuelPriceValue(fuelTypes, tvTankSize.getText().toString(), estimatedCost, fuelPrice);
                                    }
                                    // The shown estimate text, dollar sign included, is stored as
                                    // the tank's cost. calculateTotal then reads the same text
                                    // back from the row at the tank's index, and setGrandTotal
                                    // sums the address.
                                    tvEstimatedCost.setText("$" + Utils.convert2DecimalPlace(estimatedFuelValue));
                                    fuelTank.setEstimateCost(tvEstimatedCost.getText().toString());
                                    int tag = getIndexPos(fuelTank, address);
                                    float total = calculateTotal(address, fuelTank.getReadingValue(), cardViewHolder.llTankFuel, tag);
                                    fuelTank.setTotal(total);
                                    Log.i("Total-->>", total + "");
                                    setGrandTotal(address);
                                }
                            } else if (fuelTank.getReadingValue().equalsIgnoreCase("fill_up")) {
                                rbFillUp.setChecked(true);
                                rbNoGallons.setChecked(false);
                                rbAmount.setChecked(false);
                                rbManual.setChecked(false);
                                rbFillUp.setTextColor(context.getResources().getColor(R.color.white));
                                rbFillUp.setBackground(context.getDrawable(R.drawable.radio_flat_selected));
                                tvTextGallons.setText(context.getResources().getString(R.string.reading));
                                llTankReadins.setVisibility(View.GONE);
                                llNoGallons.setVisibility(View.VISIBLE);
                                llGallons.setVisibility(View.GONE);
                                if (fuelTank != null) {
                                    String fuelPrice = fuelTypes != null && fuelTypes.getPrice() != null ? fuelTypes.getPrice() : "0.0";
                                    String estimatedCost = !TextUtils.isEmpty(etGallons.getText().toString()) ? etGallons.getText().toString() : "0";

                                    if (estimatedCost.contains("$")) {
                                        estimatedCost = estimatedCost.replace("$", "");
                                    }

                                    float estimatedFuelValue = 0;
                                    if (fuelPriceSelection.equalsIgnoreCase("propotional_price")) {
                                        PropotionalPriceDao propotionalPriceDao = new PropotionalPriceDao(context);
                                        PropotionalPrice propotionalPrice = propotionalPriceDao.getPriceByFuelId(fuelTypes != null ? fuelTypes.getId() : 0);
                                        if (propotionalPrice != null) {
                                            estimatedCost = TextUtils.isEmpty(estimatedCost) ? "0.0" : estimatedCost;
                                            estimatedFuelValue = calculateTotal(Float.parseFloat(estimatedCost), propotionalPrice, fuelTypes.getId());
                                        } else {
                                            String priceAfterCalculating = calculateDifferentialPrice(fuelPrice, fuelTypes.getId());
                                            estimatedCost = TextUtils.isEmpty(estimatedCost) ? "0.0" : estimatedCost;
                                            estimatedFuelValue = Float.parseFloat(estimatedCost) * Float.parseFloat(priceAfterCalculating);
                                        }
                                    } else if (fuelPriceSelection.equalsIgnoreCase("range_price")) {
                                        if (estimatedCost.contains("%")) {
                                            estimatedCost = estimatedCost.replace("%", "");
                                        }
                                        RangeFuelPriceDao rangeFuelPriceDao = new RangeFuelPriceDao(context);
                                        RangeFuelPrice rangeFuelPrice = rangeFuelPriceDao.getRangePriceByQuantity(fuelTypes != null ? fuelTypes.getId() : 0, Float.parseFloat(estimatedCost));
                                        if (rangeFuelPrice != null) {
                                            String priceAfterCalculating = calculateDifferentialPrice(rangeFuelPrice.getPpg(), fuelTypes.getId());
                                            estimatedFuelValue = Float.parseFloat(priceAfterCalculating) * Float.parseFloat(estimatedCost);
                                        } else {
                                            String priceAfterCalculating = calculateDifferentialPrice(fuelPrice, fuelTypes.getId());
                                            estimatedCost = TextUtils.isEmpty(estimatedCost) ? "0.0" : estimatedCost;
                                            estimatedFuelValue = Float.parseFloat(estimatedCost) * Float.parseFloat(priceAfterCalculating);
                                        }
                                    } else if (fuelPriceSelection.equalsIgnoreCase("tank_size_fuel_price")) {
                                        estimatedFuelValue = getTankFuelPriceValue(fuelTypes, tvTankSize.getText().toString(), estimatedCost, fuelPrice);
                                    }
                                    tvEstimatedCost.setText("$" + Utils.convert2DecimalPlace(estimatedFuelValue));
                                    fuelTank.setEstimateCost(tvEstimatedCost.getText().toString());
                                    int tag = getIndexPos(fuelTank, address);
                                    float total = calculateTotal(address, fuelTank.getReadingValue(), cardViewHolder.llTankFuel, tag);
                                    fuelTank.setTotal(total);
                                    Log.i("Total-->>", total + "");
                                    setGrandTotal(address);
                                }
                            } else if (fuelTank.getReadingValue().equalsIgnoreCase("gallon") || fuelTank.getReadingValue().equalsIgnoreCase("liter")) {
                                rbNoGallons.setChecked(true);
                                rbFillUp.setChecked(false);
                                rbAmount.setChecked(false);
                                rbManual.setChecked(false);

                                rbNoGallons.setTextColor(context.getResources().getColor(R.color.white));
                                rbNoGallons.setBackground(context.getDrawable(R.drawable.radio_flat_selected));
                                llGallons.setVisibility(View.GONE);
                                tvTextGallons.setText(context.getResources().getString(R.string.gallons));
                                llTankReadins.setVisibility(View.GONE);
                                llNoGallons.setVisibility(View.VISIBLE);
                                etGallons.setText(fuelTank.getTankGauge());
                                selectedValue = etGallons.getText().toString();
                                setAdapter(etGallons);
                                if (fuelTank != null) {
                                    String fuelPrice = fuelTypes != null && fuelTypes.getPrice() != null ? fuelTypes.getPrice() : "0.0";
                                    String estimatedCost = !TextUtils.isEmpty(etGallons.getText().toString()) ? etGallons.getText().toString()
                                            : "0";
                                    if (estimatedCost.contains("$")) {
                                        estimatedCost = estimatedCost.replace("$", "");
                                    }
                                    float estimatedFuelValue = 0;
                                    if (fuelPriceSelection.equalsIgnoreCase("propotional_price")) {
                                        PropotionalPriceDao propotionalPriceDao = new PropotionalPriceDao(context);
                                        PropotionalPrice propotionalPrice = propotionalPriceDao.getPriceByFuelId(fuelTypes != null ? fuelTypes.getId() : 0);
                                        if (propotionalPrice != null) {
                                            estimatedCost = TextUtils.isEmpty(estimatedCost) ? "0.0" : estimatedCost;
                                            estimatedFuelValue = calculateTotal(Float.parseFloat(estimatedCost), propotionalPrice, fuelTypes.getId());
                                        } else {
                                            String priceAfterCalculating = calculateDifferentialPrice(fuelPrice, fuelTypes.getId());
                                            estimatedCost = TextUtils.isEmpty(estimatedCost) ? "0.0" : estimatedCost;
                                            estimatedFuelValue = Float.parseFloat(estimatedCost) * Float.parseFloat(priceAfterCalculating);
                                        }
                                    } else if (fuelPriceSelection.equalsIgnoreCase("range_price")) {
                                        if (estimatedCost.contains("%")) {
                                            estimatedCost = estimatedCost.replace("%", "");
                                        }
                                        RangeFuelPriceDao rangeFuelPriceDao = new RangeFuelPriceDao(context);
                                        RangeFuelPrice rangeFuelPrice = rangeFuelPriceDao.getRangePriceByQuantity(fuelTypes != null ? fuelTypes.getId() : 0, Float.parseFloat(estimatedCost));
                                        if (rangeFuelPrice != null) {
                                            String priceAfterCalculating = calculateDifferentialPrice(rangeFuelPrice.getPpg(), fuelTypes.getId());
                                            estimatedFuelValue = Float.parseFloat(priceAfterCalculating) * Float.parseFloat(estimatedCost);
                                        } else {
                                            String priceAfterCalculating = calculateDifferentialPrice(fuelPrice, fuelTypes != null ? fuelTypes.getId() : 0);
                                            estimatedCost = TextUtils.isEmpty(estimatedCost) ? "0.0" : estimatedCost;
                                            estimatedFuelValue = Float.parseFloat(estimatedCost) * Float.parseFloat(priceAfterCalculating);
                                        }
                                    } else if (fuelPriceSelection.equalsIgnoreCase("tank_size_fuel_price")) {
                                        estimatedFuelValue = getTankFuelPriceValue(fuelTypes, tvTankSize.getText().toString(), estimatedCost, fuelPrice);
                                    }
                                    tvEstimatedCost.setText("$" + Utils.convert2DecimalPlace(estimatedFuelValue));
                                    fuelTank.setEstimateCost(tvEstimatedCost.getText().toString());

                                    int tag = getIndexPos(fuelTank, address);
                                    float total = calculateTotal(address, fuelTank.getReadingValue(), cardViewHolder.llTankFuel, tag);
                                    fuelTank.setTotal(total);
                                    Log.i("Total-->>", total + "");
                                    setGrandTotal(address);
                                }
                            } else if (fuelTank.getReadingValue().equalsIgnoreCase("amount")) {
                                rbAmount.setChecked(true);
                                rbManual.setChecked(false);
                                rbNoGallons.setChecked(false);
                                rbFillUp.setChecked(false);

                                rbAmount.setTextColor(context.getResources().getColor(R.color.white));
                                rbAmount.setBackground(context.getDrawable(R.drawable.radio_flat_selected));
                                tvAmountValue.setVisibility(View.VISIBLE);
                                llGallonsView.setVisibility(View.GONE);
                                tvAmountValue.setText(context.getResources().getString(R.string.dollar_amount));
                                setMinGallonText(tv_min_value, minValue, rbNoGallons, rbFillUp, vehicleSize);

                                tvTextGallons.setText(context.getResources().getString(R.string.amount));
                                llGallons.setVisibility(View.VISIBLE);
                                llTankReadins.setVisibility(View.GONE);
                                llNoGallons.setVisibility(View.VISIBLE);
                                llEstimateCost.setVisibility(View.GONE);
                                etGallons.setText(fuelTank.getEstimateCost());

                                selectedValue = etGallons.getText().toString();
                                setAdapterWithEmptyList(etGallons);
                                if (fuelTank != null) {
                                    String fuelPrice = fuelTypes != null && fuelTypes.getPrice() != null ? fuelTypes.getPrice() : "0.0";
                                    String amount = !TextUtils.isEmpty(fuelTank.getEstimateCost()) ? fuelTank.getEstimateCost() : "0";
                                    if (amount.contains("$")) {
                                        amount = amount.replace("$", "");
                                    }
                                    float estimatedFuelValue = 0;
                                    // For range pricing, the price rows are searched for one whose
                                    // gallon range contains amount divided by the adjusted price
                                    // per gallon; for example, 300 / 3.00 = 100 lies in 50 to 150.
                                    // The quantity is set from the base price only when no row
                                    // contains it. A match leaves estimatedFuelValue at 0, so the
                                    // saved quantity is shown instead.
                                    if (!fuelPriceSelection.equalsIgnoreCase("propotional_price")) {
                                        if (fuelPriceSelection.equalsIgnoreCase("range_price")) {
                                            String rangeAmount = amount.contains("%") ? amount.replace("%", "") : amount;
                                            boolean isInRange = false;
                                            RangeFuelPriceDao rangeFuelPriceDao = new RangeFuelPriceDao(context);
                                            ArrayList<RangeFuelPrice> rangeFuelPrices = rangeFuelPriceDao.getRangePriceByFuelId(fuelTypes.getId());
                                            for (RangeFuelPrice rangeFuelPrice : rangeFuelPrices) {
                                                String priceAfterCalculating = calculateDifferentialPrice(rangeFuelPrice.getPpg(), fuelTypes.getId());
                                                float value = Float.parseFloat(rangeAmount) / Float.parseFloat(priceAfterCalculating);
                                                if (value >= Float.parseFloat(rangeFuelPrice.getGallonStartRange()) && value <= Float.parseFloat(rangeFuelPrice.getGallonEndRange())) {
                                                    isInRange = true;
                                                    break;
                                                }
                                            }

                                            if (!isInRange) {
                                                String priceAfterCalculating = calculateDifferentialPrice(fuelPrice, fuelTypes.getId());
                                                float quantity = Float.parseFloat(amount) / Float.parseFloat(priceAfterCalculating);
                                                estimatedFuelValue = quantity;
                                            }
                                        } else if (fuelPriceSelection.equalsIgnoreCase("tank_size_fuel_price")) {
                                            estimatedFuelValue = getTankFuelPriceValueForAmount(fuelTypes, tvTankSize.getText().toString(), amount, fuelPrice);
                                        }
                                    } else {
                                        // Proportional pricing divides dollars by the adjusted
                                        // maximum price, or by the adjusted base price when no
                                        // maximum is stored. For example, 325 / 3.25 = 100.
                                        PropotionalPriceDao propotionalPriceDao = new PropotionalPriceDao(context);
                                        PropotionalPrice propotionalPrice = propotionalPriceDao.getPriceByFuelId(fuelTypes != null ? fuelTypes.getId() : 0);
                                        if (propotionalPrice != null && !TextUtils.isEmpty(propotionalPrice.getMaxPrice())) {
                                            String priceAfterCalculating = calculateDifferentialPrice(propotionalPrice.getMaxPrice(), fuelTypes.getId());
                                            estimatedFuelValue = Float.parseFloat(amount) / Float.parseFloat(priceAfterCalculating);
                                        } else {
                                            String priceAfterCalculating = calculateDifferentialPrice(fuelPrice, fuelTypes.getId());
                                            estimatedFuelValue = Float.parseFloat(amount) / Float.parseFloat(priceAfterCalculating);
                                        }
                                    }

                                    // The quantity is truncated toward zero, so 99.7 shows 99. A
                                    // value of 0 or less shows the tank's saved quantity.
                                    if (estimatedFuelValue > 0)
                                        tvQuantity.setText("" + (int) estimatedFuelValue);
                                    else
                                        tvQuantity.setText(String.valueOf(fuelTank.getQuantity()));

                                    Log.e("checkVal", "=sharedPrefDelivery=>" + estimatedFuelValue);

                                    // In amount mode, the derived quantity also serves as the tank
                                    // gauge value.
                                    fuelTank.setQuantity(tvQuantity.getText().toString());
                                    fuelTank.setTankGauge(tvQuantity.getText().toString());
                                    // The estimated cost is the entered amount itself, formatted
                                    // by Utils.convert2DecimalPlace.
                                    tvEstimatedCost.setText("$" + Utils.convert2DecimalPlace(Float.parseFloat(amount)));
                                    fuelTank.setEstimateCost(tvEstimatedCost.getText().toString());

                                    int tag = getIndexPos(fuelTank, address);
                                    float total = calculateTotal(address, fuelTank.getReadingValue(), cardViewHolder.llTankFuel, tag);
                                    fuelTank.setTotal(total);
                                    Log.i("Total-->>", total + "");
                                    setGrandTotal(address);
                                }
                            }
                        }
                    } else if (fuelTank != null) {
                        if (rbManual.isChecked()) {
                            fuelTank.setReadingValue("tank_reading");
                            tvTextGallons.setText(context.getResources().getString(R.string.reading));
                            // Reading mode starts at the first gauge choice. getSelectedItem needs
                            // the shared gauge list to hold at least one entry, or the toString
                            // call below fails.
                            spGauage.setSelection(0);

                            if("com.welnelor.chiligas".equalsIgnoreCase(context.getString(R.string.compass_package))) {
                                llTankReadins.setVisibility(View.GONE);
                            } else {
                                llTankReadins.setVisibility(View.VISIBLE);
                            }
                            llNoGallons.setVisibility(View.GONE);
                            llGallons.setVisibility(View.VISIBLE);

                            if (invoice_title.equalsIgnoreCase("EstimateGallon")) {
                                llEstimateCost.setVisibility(View.GONE);
                            } else {
                                llEstimateCost.setVisibility(View.VISIBLE);
                            }

                            setMinGallonText(tv_min_value, minValue, rbNoGallons, rbFillUp, vehicleSize);

                            Log.e("checkVal", "=setQuantityCost called1=>");
                            // Derives the quantity for the first gauge choice; setQuantityCost
                            // writes it into tvQuantity.
                            setQuantityCost(fuelTank, spGauage.getSelectedItem().toString(), tvFuelTankName.getText().toString(), tvTankSize.getText().toString(), tvQuantity);
                        } else if (rbNoGallons.isChecked()) {
                            if (gallonLiter.equalsIgnoreCase("Liters")) {
                                fuelTank.setReadingValue("liter");
                            } else {
                                fuelTank.setReadingValue("gallon");
                            }
                            llGallons.setVisibility(View.GONE);
                            if (invoice_title.equalsIgnoreCase("EstimateGallon")) {
                                llEstimateCost.setVisibility(View.GONE);
                            } else {
                                llEstimateCost.setVisibility(View.VISIBLE);
                            }
                            etGallons.setHint("0");
                            // Gallons mode starts with a zero estimate and the size suggestions.
                            tvEstimatedCost.setText("$0.0");

                            etGallons.setFocusableInTouchMode(true);
                            etGallons.setSelection(etGallons.getText().length());
                            tvAmountValue.setVisibility(View.GONE);
                            llGallonsView.setVisibility(View.VISIBLE);

                            tvValue.setText(context.getResources().getString(R.string.gallons));
                            if (gallonLiter.equalsIgnoreCase("Liters")) {
                                tvValue.setText(context.getResources().getString(R.string.liters));
                            }
                            llTankReadins.setVisibility(View.GONE);
                            llNoGallons.setVisibility(View.VISIBLE);
                            selectedValue ="";
                            setAdapter(etGallons);
                            setMinGallonText(tv_min_value, minValue, rbNoGallons, rbFillUp, vehicleSize);
                        } else if (rbAmount.isChecked()) {
                            fuelTank.setReadingValue("amount");
                            llGallons.setVisibility(View.VISIBLE);
                            llEstimateCost.setVisibility(View.GONE);
                            etGallons.setHint("0");
                            etGallons.setSelection(etGallons.getText().length());
                            tvAmountValue.setVisibility(View.VISIBLE);
                            llGallonsView.setVisibility(View.GONE);
                            tvAmountValue.setText(context.getResources().getString(R.string.dollar_amount));
                            llTankReadins.setVisibility(View.GONE);
                            llNoGallons.setVisibility(View.VISIBLE);
                            selectedValue = "";
                            setAdapterWithEmptyList(etGallons);
                            setMinGallonText(tv_min_value, minValue, rbNoGallons, rbFillUp, vehicleSize);
                        }
                    }
                    

                    // The spinner's tank is kept in its tag. Android also delivers the initial
                    // selection to this listener after layout, so the first gauge is stored
                    // without user input.
                    spGauage.setTag(fuelTank);
                    spGauage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            // A row with no fuel name locks the spinner at the first choice.
                            if (tvFuelTankName.getText().toString().equals("")) {
                                spGauage.setSelection(0);
                                spGauage.setClickable(false);
                                tvFuelTankName.setFocusable(false);
                                tvFuelTankName.setFocusableInTouchMode(true);
                            } else {

                                FuelTank filteredFuelTank = (FuelTank) spGauage.getTag();
                                // Stores the chosen gauge. setQuantityCost then recomputes the
                                // quantity from gauge and tank size and writes tvQuantity, which
                                // the tvQuantity watcher turns into an estimate.
                                filteredFuelTank.setTankGauge(spGauage.getSelectedItem().toString());
                                Log.e("checkVal", "=setQuantityCost called2=>");
                                setQuantityCost(filteredFuelTank, spGauage.getSelectedItem().toString(), tvFuelTankName.getText().toString(), tvTankSize.getText().toString(), tvQuantity);
                                // A selection can add a tank missing from the shown list only
                                // after the user has tapped the gauge row.
                                if (isSelected) {
                                    if (fuelTankArrayList != null && !fuelTankArrayList.contains(filteredFuelTank)) {
                                        fuelTankArrayList.add(filteredFuelTank);
                                    }
                                }
                                // The literal choice Other opens a dialog for a custom gauge.
                                if (spGauage.getSelectedItem().equals("Other")) {
                                    getOtherValueInTankGauge(spGauage);
                                }
                                // The total is recomputed from the row found by tank id.
                                int pos = getIndexPos(filteredFuelTank, address);
                                float total = calculateTotal(address, filteredFuelTank.getReadingValue(), cardViewHolder.llTankFuel, pos);
                                filteredFuelTank.setTotal(total);
                                Log.i("Total-->>", total + "");
                                setGrandTotal(address);
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });

                    etGallons.setTag(address.getFuelTypesArrayList().get(i));
                    // Gaining focus clears the field, so every edit starts from empty. Losing
                    // focus checks the entry against min_gallons for non-vehicle tanks; a null or
                    // non-numeric min_gallons gives 0, which turns the check off.
                    etGallons.setOnFocusChangeListener((v, hasFocus) -> {
                        AppCompatAutoCompleteTextView editText = v.findViewById(R.id.et_gallons);
                        if (!hasFocus) {

                            editText.clearFocus();
                            Integer value = 0;
                            try {
                                value = Integer.parseInt(min_gallons);
                            } catch (NumberFormatException nfe) {
                                Log.e("focuchange", "==>"+nfe.getMessage());
                            }

                            VehicleSize vehicleByName = vehicleSizeDao.getVehicleByName(tvTankSize.getText().toString().trim());
                            if (vehicleByName == null) {
                                // Tank reading and gallons modes compare the quantity with the
                                // minimum. In amount mode the field holds dollars, so the dollar
                                // figure is compared; for example, minimum 100 with 50 entered
                                // shows the dialog.
                                if (rbManual.isChecked() || rbNoGallons.isChecked()) {
                                    if(!TextUtils.isEmpty(editText.getText().toString()) && Float.parseFloat(!editText.getText().toString().equals("") ? editText.getText().toString(): "0") < value){
                                        showAlertDialogForLessValue(editText, value.toString(), context.getString(R.string.value_should), gallonLiter);
                                    }
                                } else if(rbAmount.isChecked()) {
                                    Log.e("tvQuantity", "==>"+editText.getText().toString());
                                    if(!TextUtils.isEmpty(editText.getText().toString()) && Float.parseFloat(!editText.getText().toString().equals("") ? editText.getText().toString(): "0")  < value){
                                        showAlertDialogForLessValue(editText, value.toString(), context.getString(R.string.value_should), gallonLiter);
                                    }
                                }
                            }
                        } else {
                            editText.getText().clear();
                        }
                    });

                    etGallons.setTag(address.getFuelTypesArrayList().get(i));
                    RadioButton finalRbNoGallons = rbNoGallons;
                    LinearLayout finalLlEstimateCost = llEstimateCost;
                    RadioButton finalRbFillUp = rbFillUp;
                    RadioButton finalRbManual = rbManual;
                    TextView finalTvEstimatedCost = tvEstimatedCost;
                    RadioButton finalRbAmount = rbAmount;
                    etGallons.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        }

                        // Runs on every change of the quantity field, including programmatic
                        // setText. Amount mode converts dollars to a quantity. The other modes
                        // treat the text as a quantity, cap it at the tank capacity and price it.
                        @Override
                        public void afterTextChanged(Editable editable) {
                            if (!TextUtils.isEmpty(editable)) {
                                FuelTank fuelTank = (FuelTank) etGallons.getTag();
                                String tankSize = tvTankSize.getText().toString();
                                // Non-digits are stripped from the size label, so "500 gal" gives
                                // "500"; a label with no digits gives "0".
                                String regex = "\\D+";
                                String numeric = tankSize.replaceAll(regex, "");
                                String numericTankSize = numeric.equalsIgnoreCase("") ? "0" : numeric;
                                Integer value = 0;
                                try {
                                    value = Integer.parseInt(min_gallons);
                                } catch (NumberFormatException nfe) {
                                    nfe.printStackTrace();
                                }
                                FuelTypeDao fuelTypeDao = new FuelTypeDao(context);
                                // The fuel type is found by its shown name within the address's
                                // division, and it supplies the base price.
                                FuelTypes findFuelType = fuelTypeDao.getFuelTypeIdByDivisionId(tvFuelTankName.getText().toString(), address.getDivisionId());
                                // Amount mode is inferred from none of the other three buttons
                                // being checked.
                                if (!rbManual.isChecked() && !finalRbNoGallons.isChecked() && !rbFillUp.isChecked()) {
                                    if (fuelTank != null) {
                                        String fuelPrice = findFuelType != null && findFuelType.getPrice() != null ? findFuelType.getPrice() : "0.0";
                                        String estimatedCost = !TextUtils.isEmpty(etGallons.getText().toString()) ? etGallons.getText().toString() : "0";
                                        if (estimatedCost.contains("$")) {
                                            estimatedCost = estimatedCost.replace("$", "");
                                        }
                                        float quantity = 0;
                                        if (fuelPriceSelection.equalsIgnoreCase("propotional_price")) {
                                            PropotionalPriceDao propotionalPriceDao = new PropotionalPriceDao(context);
                                            PropotionalPrice propotionalPrice = propotionalPriceDao.getPriceByFuelId(findFuelType != null ? findFuelType.getId() : 0);
                                            if (propotionalPrice != null && !TextUtils.isEmpty(propotionalPrice.getMaxPrice())) {
                                                String priceAfterCalculating = calculateDifferentialPrice(propotionalPrice.getMaxPrice(), findFuelType.getId());
                                                Log.e("priceeee", "==prop price==>" + propotionalPrice.getMaxPrice());
                                                Log.e("priceeee", "==prop priceAfterCalculating==>" + priceAfterCalculating);
                                                // Quantity is dollars divided by the adjusted price:
                                                // $300 at an adjusted 3.00 gives 100.
                                                quantity = Float.parseFloat(estimatedCost) / Float.parseFloat(priceAfterCalculating);
                                            } else {
                                                String priceAfterCalculating = calculateDifferentialPrice(fuelPrice, findFuelType.getId());
                                                Log.e("priceeee", "==prop price==>" + fuelPrice);
                                                Log.e("priceeee", "==prop priceAfterCalculating==>" + priceAfterCalculating);
                                                quantity = Float.parseFloat(estimatedCost) / Float.parseFloat(priceAfterCalculating);
                                            }
                                        } else if (fuelPriceSelection.equalsIgnoreCase("range_price")) {
                                            // Percent signs are stripped for the range search. A
                                            // quantity is computed for each price row, and the
                                            // loop stops at the first row whose gallon range
                                            // contains it, keeping that quantity. If no row does,
                                            // the quantity comes from the base price.
                                            String rangeCost = estimatedCost.contains("%") ? estimatedCost.replace("%", "") : estimatedCost;
                                            boolean isInRange = false;
                                            RangeFuelPriceDao rangeFuelPriceDao = new RangeFuelPriceDao(context);
                                            ArrayList<RangeFuelPrice> rangeFuelPrices = rangeFuelPriceDao.getRangePriceByFuelId(findFuelType.getId());
                                            for (RangeFuelPrice rangeFuelPrice : rangeFuelPrices) {
                                                quantity = Float.parseFloat(rangeCost) / Float.parseFloat(calculateDifferentialPrice(rangeFuelPrice.getPpg(), findFuelType.getId()));
                                                if (quantity >= Float.parseFloat(rangeFuelPrice.getGallonStartRange()) && quantity <= Float.parseFloat(rangeFuelPrice.getGallonEndRange())) {
                                                    isInRange = true;
                                                    break;
                                                }
                                            }

                                            if (!isInRange) {
                                                String priceAfterCalculating = calculateDifferentialPrice(fuelPrice, findFuelType.getId());
                                                quantity = Float.parseFloat(estimatedCost) / Float.parseFloat(priceAfterCalculating);
                                            }

                                        } else if (fuelPriceSelection.equalsIgnoreCase("tank_size_fuel_price")) {
                                            quantity = getTankFuelPriceValueForAmount(findFuelType, tvTankSize.getText().toString(), estimatedCost, fuelPrice);
                                        }
                                        // Truncated to a whole number. Setting tvQuantity fires
                                        // the tvQuantity watcher as well.
                                        tvQuantity.setText("" + (int) quantity);

                                        Log.e("checkVal", "=etgallons second=>" + quantity);
                                        fuelTank.setQuantity(tvQuantity.getText().toString());
                                        fuelTank.setTankGauge(tvQuantity.getText().toString());
                                        // The cost is stored without the dollar sign, unlike the
                                        // restore paths, which store the shown text.
                                        fuelTank.setEstimateCost(Utils.convert2DecimalPlace(Float.parseFloat(estimatedCost)));
                                        int tag = getIndexPos(fuelTank, address);
                                        float total = calculateTotal(address, fuelTank.getReadingValue(), cardViewHolder.llTankFuel, tag);
                                        fuelTank.setTotal(total);
                                        Log.i("Total-->>", total + "");
                                        setGrandTotal(address);

                                    }
                                } else {
                                    // Picks the quantity passed to getEachQuantity: tvQuantity for
                                    // tank reading and fill up, the typed number for gallon or
                                    // liter. Outside tank reading, getEachQuantity ignores it and
                                    // returns the capacity.
                                    float quantity;
                                    if(!fuelTank.getReadingValue().equalsIgnoreCase("gallon") && !fuelTank.getReadingValue().equalsIgnoreCase("liter")) {
                                        quantity = !TextUtils.isEmpty(tvQuantity.getText().toString()) ? Float.parseFloat(tvQuantity.getText().toString()) : 0f;
                                    } else {
                                        quantity = !TextUtils.isEmpty(etGallons.getText().toString()) ? Float.parseFloat(etGallons.getText().toString()) : 0f;
                                    }

                                    VehicleSize vehicleByName = vehicleSizeDao.getVehicleByName(tvTankSize.getText().toString().trim());

                                    if (findFuelType != null) {
                                        String gallons = editable.toString().equals("") ? "0": editable.toString();
                                        // Capacity check: propane tanks allow 80% of the size,
                                        // other fuels the full size. A propane "500" tank allows
                                        // 400, so typing 450 shows the dialog and 300 is priced.
                                        // Vehicle sizes skip the check.
                                        if (Float.parseFloat(gallons) <= Float.parseFloat(getEachQuantity(findFuelType.getName(), quantity, Float.parseFloat(numericTankSize), fuelTank.getReadingValue())) || vehicleByName != null) {
                                            String fuelPrice = findFuelType != null && findFuelType.getPrice() != null ? findFuelType.getPrice() : "0.0";
                                            String estimatedCost = !TextUtils.isEmpty(etGallons.getText().toString()) ? etGallons.getText().toString()
                                                    : "0";
                                            if (estimatedCost.contains("$")) {
                                                estimatedCost = estimatedCost.replace("$", "");
                                            }
                                            float estimatedFuelValue = 0;
                                            if (fuelPriceSelection.equalsIgnoreCase("propotional_price")) {
                                                PropotionalPriceDao propotionalPriceDao = new PropotionalPriceDao(context);
                                                PropotionalPrice propotionalPrice = propotionalPriceDao.getPriceByFuelId(findFuelType != null ? findFuelType.getId() : 0);
                                                if (propotionalPrice != null) {
                                                    estimatedCost = TextUtils.isEmpty(estimatedCost) ? "0.0" : estimatedCost;
                                                    estimatedFuelValue = calculateTotal(Float.parseFloat(estimatedCost), propotionalPrice, findFuelType.getId());
                                                } else {
                                                    String priceAfterCalculating = calculateDifferentialPrice(fuelPrice, findFuelType.getId());
                                                    estimatedCost = TextUtils.isEmpty(estimatedCost) ? "0.0" : estimatedCost;
                                                    estimatedFuelValue = Float.parseFloat(estimatedCost) * Float.parseFloat(priceAfterCalculating);
                                                }
                                            } else if (fuelPriceSelection.equalsIgnoreCase("range_price")) {
                                                RangeFuelPrice rangeFuelPrice = new RangeFuelPriceDao(context).getRangePriceByQuantity(findFuelType != null ? findFuelType.getId() : 0, Float.parseFloat(estimatedCost));
                                                if (rangeFuelPrice != null) {
                                                    estimatedFuelValue = Float.parseFloat(calculateDifferentialPrice(rangeFuelPrice.getPpg(), findFuelType.getId())) * Float.parseFloat(estimatedCost);
                                                } else {
                                                    String priceAfterCalculating = calculateDifferentialPrice(fuelPrice, findFuelType.getId());
                                                    estimatedCost = TextUtils.isEmpty(estimatedCost) ? "0.0" : estimatedCost;
                                                    estimatedFuelValue = Float.parseFloat(estimatedCost) * Float.parseFloat(priceAfterCalculating);
                                                }
                                            } else if (fuelPriceSelection.equalsIgnoreCase("tank_size_fuel_price")) {
                                                estimatedFuelValue = getTankFuelPriceValue(findFuelType, tvTankSize.getText().toString(), estimatedCost, fuelPrice);
                                            }

                                            // The additive fee is added for display and taken off
                                            // again for storage. An estimate of 300.00 with fee 5
                                            // shows $305.00 and stores 300.0. The fee is whatever
                                            // feeAddictive holds at edit time, which is the last
                                            // built row's fee.
                                            String calculatedValue = Utils.convert2DecimalPlace(estimatedFuelValue + feeAddictive);
                                            finalTvEstimatedCost.setText("$" + calculatedValue);
                                            Float cost = Float.parseFloat(calculatedValue) - feeAddictive;

                                            fuelTank.setEstimateCost(String.valueOf(cost));
                                            // The typed quantity is copied to tvQuantity. This
                                            // runs the tvQuantity watcher synchronously, which
                                            // recomputes the estimate and totals from that
                                            // quantity.
                                            tvQuantity.setText(""+estimatedCost);
                                            Log.e("checkVal", "=etGallonchange first=>" + estimatedCost);
                                            fuelTank.setQuantity("" + estimatedCost);
                                            // The gauge holds the typed quantity.
                                            fuelTank.setTankGauge(etGallons.getText().toString().trim());
                                            int tag = getIndexPos(fuelTank, address);
                                            float total = calculateTotal(address, fuelTank.getReadingValue(), cardViewHolder.llTankFuel, tag);

                                            fuelTank.setTotal(total);
                                            Log.i("Total-->>", total + "");
                                            setGrandTotal(address);
                                        } else {
                                            Log.e("testttt", "=gallons===>" + getEachQuantity(findFuelType.getName(), quantity, Float.parseFloat(numericTankSize), fuelTank.getReadingValue()));
                                            showAlertDialog(etGallons, Float.parseFloat(getEachQuantity(findFuelType.getName(), quantity, Float.parseFloat(numericTankSize), fuelTank.getReadingValue())), tvQuantity);
                                        }
                                    }
                                }
                            } else {
                                // An emptied field resets the shown cost and quantity.
                                finalTvEstimatedCost.setText("$0.0");
                                tvQuantity.setText("0");
                            }
                        }
                    });

                    // Picking a suggestion hides the keyboard; the context must be an Activity for
                    // the cast.
                    etGallons.setOnItemClickListener((parent, itemView, itemPosition, id) -> {
                        Utils.hideKeyBoard((Activity) context);
                    });

                    finalRbManual.setOnClickListener(v -> {
                        Utils.hideKeyBoard((Activity) context);
                    });
                    etGallons.setTag(address.getFuelTypesArrayList().get(i));
                    // Index captured for the price fallback in the watcher below.
                    final int tankPosition = i;
                    tvQuantity.setTag(address.getFuelTypesArrayList().get(i));
                    // Watches the derived quantity. Any setText on tvQuantity, including those
                    // from the other listeners, recalculates the estimate, the stored cost and the
                    // totals.
                    tvQuantity.addTextChangedListener(new TextWatcher() {

                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                            // Takes the tank from the view tag and the fuel type by name and
                            // division. Without a fuel type, nothing is recalculated.
                            FuelTank fuelTank = (FuelTank) tvQuantity.getTag();
                            FuelTypeDao fuelTypeDao = new FuelTypeDao(context);
                            FuelTypes findFuelType = fuelTypeDao.getFuelTypeIdByDivisionId(tvFuelTankName.getText().toString(), address.getDivisionId());
                            String price = findFuelType != null ? findFuelType.getPrice() : address.getFuelTypesArrayList().get(tankPosition).getFuelTypePrice();
                            if (findFuelType != null) {
                                // Amount mode: the entered dollars are turned into a whole
                                // quantity and stored with the dollars as the cost.
                                if (!rbManual.isChecked() && !rbNoGallons.isChecked() && !rbFillUp.isChecked()) {
                                    String tankSize = tvTankSize.getText().toString();
                                    String regex = "\\D+";
                                    String numeric = tankSize.replaceAll(regex, "");
                                    String numericTankSize = numeric.equalsIgnoreCase("") ? "0" : numeric;
                                    String enterAmount = !TextUtils.isEmpty(etGallons.getText().toString().trim()) ?
                                            etGallons.getText().toString().trim() : "0";
                                    String quantity = !TextUtils.isEmpty(tvQuantity.getText().toString().trim()) ?
                                            tvQuantity.getText().toString().trim() : "0";

                                    // For the capacity check, a gallon tank uses the entered
                                    // number and other modes use the quantity text.
                                    Float quntityValue = fuelTank.getReadingValue().equalsIgnoreCase("gallon") ?
                                            Float.parseFloat(enterAmount) : Float.parseFloat(quantity);

                                    float quantityValue = Float.parseFloat(!tvQuantity.getText().toString().equals("") ? tvQuantity.getText().toString() : "0");

                                    // Passes when the shown quantity is within capacity, as in the
                                    // etGallons watcher. Otherwise the capacity dialog clears the
                                    // fields.
                                    if (quantityValue <= Float.parseFloat(getEachQuantity(findFuelType.getName(), quntityValue, Float.parseFloat(numericTankSize), fuelTank.getReadingValue()))) {
                                        if (enterAmount.contains("$")) {
                                            enterAmount = enterAmount.replace("$", "");
                                        }
                                        float amountQuantity = 0;
                                        if (fuelPriceSelection.equalsIgnoreCase("propotional_price")) {
                                            PropotionalPriceDao propotionalPriceDao = new PropotionalPriceDao(context);
                                            PropotionalPrice propotionalPrice = propotionalPriceDao.getPriceByFuelId(findFuelType != null ? findFuelType.getId() : 0);
                                            String priceAfterCalculating;
                                            if (propotionalPrice != null && !TextUtils.isEmpty(propotionalPrice.getMaxPrice())) {
                                                priceAfterCalculating = calculateDifferentialPrice(propotionalPrice.getMaxPrice(), findFuelType.getId());
                                            } else {
                                                priceAfterCalculating = calculateDifferentialPrice(price, findFuelType.getId());
                                            }
                                            amountQuantity = Float.parseFloat(enterAmount) / Float.parseFloat(priceAfterCalculating);
                                        } else if (fuelPriceSelection.equalsIgnoreCase("range_price")) {
                                            String rangeAmount = enterAmount.contains("%") ? enterAmount.replace("%", "") : enterAmount;
                                            boolean isInRange = false;
                                            for (RangeFuelPrice rangeFuelPrice : new RangeFuelPriceDao(context).getRangePriceByFuelId(findFuelType.getId())) {
                                                // Here the range candidate is rounded before the
                                                // comparison, so 99.6 becomes 100.
                                                float rangeQuantity = Math.round(Float.parseFloat(rangeAmount) / Float.parseFloat(calculateDifferentialPrice(rangeFuelPrice.getPpg(), findFuelType.getId())));
                                                if (rangeQuantity >= Float.parseFloat(rangeFuelPrice.getGallonStartRange()) && rangeQuantity <= Float.parseFloat(rangeFuelPrice.getGallonEndRange())) {
                                                    isInRange = true;
                                                    break;
                                                }
                                            }
                                            // The quantity is set only when no range row matches,
                                            // using the adjusted base price. After a match it
                                            // stays 0.
                                            if (!isInRange) {
                                                String priceAfterCalculating = calculateDifferentialPrice(price, findFuelType.getId());
                                                amountQuantity = Float.parseFloat(enterAmount) / Float.parseFloat(priceAfterCalculating);
                                            }
                                        } else if (fuelPriceSelection.equalsIgnoreCase("tank_size_fuel_price")) {
                                            amountQuantity = getTankFuelPriceValueForAmount(findFuelType, tvTankSize.getText().toString(), enterAmount, price);
                                        }

                                        // Truncated, so 99.9 becomes 99, and stored as both
                                        // quantity and gauge.
                                        int wholeQuantity = (int) amountQuantity;
                                        fuelTank.setQuantity("" + wholeQuantity);
                                        fuelTank.setTankGauge("" + wholeQuantity);
                                        fuelTank.setEstimateCost(Utils.convert2DecimalPlace(Float.parseFloat(enterAmount)));
                                        int tag = getIndexPos(fuelTank, address);
                                        float total = calculateTotal(address, fuelTank.getReadingValue(), cardViewHolder.llTankFuel, tag);
                                        fuelTank.setTotal(total);
                                        Log.i("Total-->>", total + "");
                                        setGrandTotal(address);
                                    } else {
                                        Log.e("testttt", "=quantity===>" + getEachQuantity(findFuelType.getName(), quntityValue, Float.parseFloat(numericTankSize), fuelTank.getReadingValue()));
                                        showAlertDialog(etGallons, Float.parseFloat(getEachQuantity(findFuelType.getName(), quntityValue, Float.parseFloat(numericTankSize), fuelTank.getReadingValue())), tvQuantity);
                                    }
                                } else {
                                    // Quantity modes: the estimate is quantity times price, using
                                    // the same schemes. Proportional uses the tiered
                                    // calculateTotal when a price row exists. Range prices by the
                                    // row returned for that quantity. Tank size uses
                                    // getTankFuelPriceValue. An unknown scheme gives an empty
                                    // value, which is treated as 0.
                                    String quantity = !TextUtils.isEmpty(tvQuantity.getText().toString()) ? tvQuantity.getText().toString() : "0";
                                    PropotionalPriceDao propotionalPriceDao = new PropotionalPriceDao(context);
                                    PropotionalPrice propotionalPrice = propotionalPriceDao.getPriceByFuelId(findFuelType.getId());
                                    String estimatedValue;
                                    if (fuelPriceSelection.equalsIgnoreCase("propotional_price")) {
                                        if (propotionalPrice != null) {
                                            estimatedValue = "" + calculateTotal(Float.parseFloat(quantity), propotionalPrice, findFuelType.getId());
                                        } else {
                                            String priceAfterCalculating = calculateDifferentialPrice(price, findFuelType.getId());
                                            estimatedValue = setFuelEstimated(quantity, priceAfterCalculating);
                                        }
                                    } else if (fuelPriceSelection.equalsIgnoreCase("range_price")) {
                                        RangeFuelPrice rangeFuelPrice = new RangeFuelPriceDao(context).getRangePriceByQuantity(findFuelType.getId(), Float.parseFloat(quantity));
                                        if (rangeFuelPrice != null) {
                                            estimatedValue = String.valueOf(Float.parseFloat(calculateDifferentialPrice(rangeFuelPrice.getPpg(), findFuelType.getId())) * Float.parseFloat(quantity));
                                        } else {
                                            String priceAfterCalculating = calculateDifferentialPrice(price, findFuelType.getId());
                                            estimatedValue = setFuelEstimated(quantity, priceAfterCalculating);
                                        }
                                    } else if (fuelPriceSelection.equalsIgnoreCase("tank_size_fuel_price")) {
                                        estimatedValue = "" + getTankFuelPriceValue(findFuelType, tvTankSize.getText().toString(), quantity, price);
                                    } else {
                                        estimatedValue = "";
                                    }

                                    // The estimate is formatted by Utils.convert2DecimalPlace and
                                    // stored after a float round trip, so a formatted "325.00" is
                                    // stored as "325.0".
                                    String estimatedCost = Utils.convert2DecimalPlace(Float.parseFloat(!TextUtils.isEmpty(estimatedValue) ? estimatedValue : "0"));
                                    tvEstimatedCost.setText("$" + estimatedCost);
                                    fuelTank.setEstimateCost(String.valueOf(Float.parseFloat(estimatedCost)));
                                    // Tank reading stores the spinner's gauge choice, and gallons
                                    // stores the quantity. Fill up and amount leave the gauge
                                    // unchanged.
                                    if (rbManual.isChecked()) {
                                        fuelTank.setTankGauge(spGauage.getSelectedItem().toString());
                                    } else if (rbNoGallons.isChecked()) {
                                        fuelTank.setTankGauge(tvQuantity.getText().toString());
                                    }
                                    int tag = getIndexPos(fuelTank, address);
                                    float total = calculateTotal(address, fuelTank.getReadingValue(), cardViewHolder.llTankFuel, tag);
                                    fuelTank.setTotal(total);
                                    Log.i("Total-->>", total + "");
                                    setGrandTotal(address);
                                }
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable editable) {

                        }
                    });

                    finalRbManual.setTag(address.getFuelTypesArrayList().get(i));
                    // Switching to tank reading clears the row, checks only this button and
                    // disables it. Tapping it again does nothing until another option re-enables
                    // it.
                    finalRbManual.setOnClickListener(v -> {
                        etGallons.getText().clear();
                        tvQuantity.setText("0.0");
                        tvEstimatedCost.setText("$0.0");
                        finalRbManual.setChecked(true);
                        finalRbAmount.setChecked(false);
                        finalRbNoGallons.setChecked(false);
                        finalRbFillUp.setChecked(false);
                        finalRbManual.setEnabled(false);
                        FuelTank fuelTank_ = (FuelTank) finalRbManual.getTag();
                        fuelTank_.setReadingValue("tank_reading");
                        tvQuantity.setText("0.0");
                        tvEstimatedCost.setText("$0.0");

                        finalRbFillUp.setTextColor(context.getResources().getColor(R.color.app_theme_main));
                        finalRbFillUp.setBackground(context.getDrawable(R.drawable.radio_flat_regular));
                        finalRbNoGallons.setTextColor(context.getResources().getColor(R.color.app_theme_main));
                        finalRbNoGallons.setBackground(context.getDrawable(R.drawable.radio_flat_regular));
                        finalRbManual.setTextColor(context.getResources().getColor(R.color.white));
                        finalRbManual.setBackground(context.getDrawable(R.drawable.radio_flat_selected));
                        finalRbAmount.setTextColor(context.getResources().getColor(R.color.app_theme_main));
                        finalRbAmount.setBackground(context.getDrawable(R.drawable.radio_flat_regular));

                        tvTextGallons.setText(context.getResources().getString(R.string.reading));
                        spGauage.setSelection(0);

                        // With the compass_package match, the gauge section stays hidden and the
                        // quantity is the tank size digits; for example, "500 gal" gives 500.
                        // Otherwise the first gauge choice drives setQuantityCost.
                        if("com.welnelor.chiligas".equalsIgnoreCase(context.getString(R.string.compass_package))) {
                            llTankReadins.setVisibility(View.GONE);

                            String tankSize = tvTankSize.getText().toString();
                            String regex = "\\D+";
                            String numeric = tankSize.replaceAll(regex, "");
                            String enterGallons = !TextUtils.isEmpty(numeric) ?
                                    numeric : "0";

                            if (enterGallons.contains("$")) {
                                enterGallons = enterGallons.replace("$", "");
                            }
                            tvQuantity.setText(""+enterGallons);
                            Log.e("checkVal", "=rgReading 2=>"+enterGallons );
                            fuelTank_.setQuantity(numeric);
                            fuelTank_.setTankGauge(numeric);
                        } else {
                            llTankReadins.setVisibility(View.VISIBLE);
                            Log.e("checkVal", "=setQuantityCost called 3=>");
                            setQuantityCost(fuelTank_, spGauage.getSelectedItem().toString(), tvFuelTankName.getText().toString(), tvTankSize.getText().toString(), tvQuantity);
                        }
                        llNoGallons.setVisibility(View.GONE);
                        llGallons.setVisibility(View.VISIBLE);

                        if (invoice_title.equalsIgnoreCase("EstimateGallon")) {
                            llEstimateCost.setVisibility(View.GONE);
                        } else {
                            llEstimateCost.setVisibility(View.VISIBLE);
                        }

                        setMinGallonText(tv_min_value, minValue, finalRbNoGallons, finalRbFillUp, vehicleSize);
                    });
                    
                    finalRbFillUp.setTag(address.getFuelTypesArrayList().get(i));
                    // Switching to fill up sets the quantity to the tank's capacity and locks the
                    // field. Capacity comes from getEachQuantity in non-reading mode: a propane
                    // "500" tank gives "400.0", cut to "400" at the decimal point, and other fuels
                    // give the full size.
                    finalRbFillUp.setOnClickListener(v -> {
                        etGallons.getText().clear();
                        tvQuantity.setText("");
                        tvEstimatedCost.setText("$0.0");
                        finalRbFillUp.setChecked(true);
                        finalRbAmount.setChecked(false);
                        finalRbNoGallons.setChecked(false);
                        finalRbManual.setChecked(false);
                        finalRbManual.setEnabled(true);
                        tvQuantity.setText("0.0");
                        tvEstimatedCost.setText("$0.0");
                        FuelTank fuelTank_ = (FuelTank) finalRbFillUp.getTag();
                        fuelTank_.setReadingValue("fill_up");

                        if (invoice_title.equalsIgnoreCase("EstimateGallon")) {
                            llEstimateCost.setVisibility(View.GONE);
                            llGallons.setVisibility(View.VISIBLE);
                        } else {
                            llEstimateCost.setVisibility(View.VISIBLE);
                            llGallons.setVisibility(View.GONE);
                        }
                        tvAmountValue.setVisibility(View.GONE);
                        llGallonsView.setVisibility(View.VISIBLE);
                        tvValue.setText(context.getResources().getString(R.string.gallons));
                        if (gallonLiter.equalsIgnoreCase("Liters")) {
                            tvValue.setText(context.getResources().getString(R.string.liters));
                        }
                        String tankSize = tvTankSize.getText().toString();
                        String regex = "\\D+";
                        String numeric = tankSize.replaceAll(regex, "");
                        float quantity = !TextUtils.isEmpty(numeric) ? Float.parseFloat(numeric) : 0f;

                        String val = fuelTank_ != null ? getEachQuantity(fuelTank_.getFuelTypeName(), quantity, quantity, fuelTank_.getReadingValue()) : "";
                        val = val.split("\\.")[0];

                        // These setText calls run the etGallons and tvQuantity watchers, which
                        // price the capacity and update the totals.
                        etGallons.setText(val);
                        llFillUp.setVisibility(View.VISIBLE);
                        tvFillUp.setText(val);
                        tvQuantity.setText(val);

                        // Made not focusable, so the fill-up quantity cannot be typed over.
                        etGallons.setFocusable(false);
                        finalRbFillUp.setTextColor(context.getResources().getColor(R.color.white));
                        finalRbFillUp.setBackground(context.getDrawable(R.drawable.radio_flat_selected));
                        finalRbNoGallons.setTextColor(context.getResources().getColor(R.color.app_theme_main));
                        finalRbNoGallons.setBackground(context.getDrawable(R.drawable.radio_flat_regular));
                        finalRbManual.setTextColor(context.getResources().getColor(R.color.app_theme_main));
                        finalRbManual.setBackground(context.getDrawable(R.drawable.radio_flat_regular));
                        finalRbAmount.setTextColor(context.getResources().getColor(R.color.app_theme_main));
                        finalRbAmount.setBackground(context.getDrawable(R.drawable.radio_flat_regular));

                        if (invoice_title.equalsIgnoreCase("EstimateGallon")) {
                            llEstimateCost.setVisibility(View.GONE);
                            llGallons.setVisibility(View.VISIBLE);
                        } else {
                            llEstimateCost.setVisibility(View.VISIBLE);
                            llGallons.setVisibility(View.GONE);
                        }

                        tvAmountValue.setVisibility(View.GONE);
                        llGallonsView.setVisibility(View.VISIBLE);
                        tvValue.setText(context.getResources().getString(R.string.gallons));
                        if (gallonLiter.equalsIgnoreCase("Liters")) {
                            tvValue.setText(context.getResources().getString(R.string.liters));
                        }
                        llTankReadins.setVisibility(View.GONE);
                        llNoGallons.setVisibility(View.VISIBLE);

                        selectedValue = "";
                        setMinGallonText(tv_min_value, minValue, finalRbNoGallons, finalRbFillUp, vehicleSize);
                    });

                    finalRbNoGallons.setTag(address.getFuelTypesArrayList().get(i));
                    // Switching to gallons or liters resets the field to 0, attaches the size
                    // suggestions and opens the keyboard on it. Writing "0" runs the watcher,
                    // which prices a zero quantity.
                    finalRbNoGallons.setOnClickListener(v -> {
                        etGallons.getText().clear();
                        finalRbNoGallons.setChecked(true);
                        finalRbAmount.setChecked(false);
                        finalRbFillUp.setChecked(false);
                        finalRbManual.setChecked(false);
                        finalRbManual.setEnabled(true);
                        FuelTank fuelTank_ = (FuelTank) finalRbNoGallons.getTag();
                        if (gallonLiter.equalsIgnoreCase("Liters")) {
                            fuelTank_.setReadingValue("liter");
                        } else {
                            fuelTank_.setReadingValue("gallon");
                        }
                        etGallons.setText("0");
                        tvEstimatedCost.setText("$0.0");
                        tvQuantity.setText("0");
                        llEtNo.setVisibility(View.VISIBLE);
                        llFillUp.setVisibility(View.GONE);
                        llTankReadins.setVisibility(View.GONE);
                        llNoGallons.setVisibility(View.VISIBLE);
                        etGallons.setCursorVisible(true);
                        etGallons.setSelection(etGallons.getText().length());
                        tvAmountValue.setVisibility(View.GONE);
                        llGallonsView.setVisibility(View.VISIBLE);
                        finalRbFillUp.setTextColor(context.getResources().getColor(R.color.app_theme_main));
                        finalRbFillUp.setBackground(context.getDrawable(R.drawable.radio_flat_regular));
                        finalRbNoGallons.setTextColor(context.getResources().getColor(R.color.white));
                        finalRbNoGallons.setBackground(context.getDrawable(R.drawable.radio_flat_selected));
                        finalRbManual.setTextColor(context.getResources().getColor(R.color.app_theme_main));
                        finalRbManual.setBackground(context.getDrawable(R.drawable.radio_flat_regular));
                        finalRbAmount.setTextColor(context.getResources().getColor(R.color.app_theme_main));
                        finalRbAmount.setBackground(context.getDrawable(R.drawable.radio_flat_regular));
                        
                        if (invoice_title.equalsIgnoreCase("EstimateGallon")) {
                            llEstimateCost.setVisibility(View.GONE);
                            llGallons.setVisibility(View.VISIBLE);
                        } else {
                            llEstimateCost.setVisibility(View.VISIBLE);
                            llGallons.setVisibility(View.GONE);
                        }

                        tvValue.setText(context.getResources().getString(R.string.gallons));
                        if (gallonLiter.equalsIgnoreCase("Liters")) {
                            tvValue.setText(context.getResources().getString(R.string.liters));
                        }
                        selectedValue = "";
                        setAdapter(etGallons);
                        etGallons.setCursorVisible(true);
                        if(!etGallons.hasFocus()){
                            etGallons.requestFocus();
                            etGallons.setFocusableInTouchMode(true);
                            ((InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(etGallons, InputMethodManager.SHOW_IMPLICIT);
                        }
                    });

                    finalRbAmount.setTag(address.getFuelTypesArrayList().get(i));
                    // Switching to amount empties the field and its suggestions, hides the
                    // estimate section and opens the keyboard for a dollar figure.
                    finalRbAmount.setOnClickListener(v -> {
                        etGallons.getText().clear();
                        finalRbManual.setChecked(false);
                        finalRbManual.setEnabled(true);
                        finalRbAmount.setChecked(true);
                        finalRbNoGallons.setChecked(false);
                        finalRbFillUp.setChecked(false);
                        tvEstimatedCost.setText("$0.0");
                        tvQuantity.setText("");
                        tvTextGallons.setText("");
                        llEtNo.setVisibility(View.VISIBLE);
                        llFillUp.setVisibility(View.GONE);

                        Log.e("checkVal", "=rgReadings1 set to 0=>");
                        finalRbFillUp.setTextColor(context.getResources().getColor(R.color.app_theme_main));
                        finalRbFillUp.setBackground(context.getDrawable(R.drawable.radio_flat_regular));
                        finalRbNoGallons.setTextColor(context.getResources().getColor(R.color.app_theme_main));
                        finalRbNoGallons.setBackground(context.getDrawable(R.drawable.radio_flat_regular));
                        finalRbManual.setTextColor(context.getResources().getColor(R.color.app_theme_main));
                        finalRbManual.setBackground(context.getDrawable(R.drawable.radio_flat_regular));
                        finalRbAmount.setTextColor(context.getResources().getColor(R.color.white));
                        finalRbAmount.setBackground(context.getDrawable(R.drawable.radio_flat_selected));
                        FuelTank fuelTank_ = (FuelTank) finalRbAmount.getTag();
                        fuelTank_.setReadingValue("amount");

                        llGallons.setVisibility(View.VISIBLE);
                        llEstimateCost.setVisibility(View.GONE);
                        etGallons.setSelection(etGallons.getText().length());
                        tvAmountValue.setText(context.getResources().getString(R.string.dollar_amount));
                        llTankReadins.setVisibility(View.GONE);
                        llNoGallons.setVisibility(View.VISIBLE);
                        selectedValue = "";
                        setAdapterWithEmptyList(etGallons);
                        setMinGallonText(tv_min_value, minValue, finalRbNoGallons, finalRbFillUp, vehicleSize);
                        etGallons.setCursorVisible(true);
                        if(!etGallons.hasFocus()){
                            etGallons.requestFocus();
                            etGallons.setFocusableInTouchMode(true);
                            ((InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(etGallons, InputMethodManager.SHOW_IMPLICIT);
                        }

                        tvAmountValue.setVisibility(View.VISIBLE);
                        llGallonsView.setVisibility(View.GONE);
                    });

                    // When editing an earlier order, the check states are made consistent with the
                    // mode restored above, leaving the other buttons unchecked.
                    if (orderDelivery != null) {
                        if(finalRbFillUp.isChecked()){
                            finalRbFillUp.setChecked(true);
                            finalRbNoGallons.setChecked(false);
                        } else if(finalRbNoGallons.isChecked()){
                            finalRbFillUp.setTextColor(context.getResources().getColor(R.color.app_theme_main));
                            finalRbFillUp.setBackground(context.getResources().getDrawable(R.drawable.radio_flat_regular));
                            finalRbFillUp.setChecked(false);
                            finalRbNoGallons.setChecked(true);
                        }else if(finalRbManual.isChecked()){
                            finalRbFillUp.setTextColor(context.getResources().getColor(R.color.app_theme_main));
                            finalRbFillUp.setBackground(context.getResources().getDrawable(R.drawable.radio_flat_regular));
                            finalRbFillUp.setChecked(false);
                            finalRbNoGallons.setTextColor(context.getResources().getColor(R.color.app_theme_main));
                            finalRbNoGallons.setBackground(context.getResources().getDrawable(R.drawable.radio_flat_regular));
                            finalRbNoGallons.setChecked(false);
                            finalRbManual.setChecked(true);
                        } else if(finalRbAmount.isChecked()){
                            finalRbFillUp.setTextColor(context.getResources().getColor(R.color.app_theme_main));
                            finalRbFillUp.setBackground(context.getResources().getDrawable(R.drawable.radio_flat_regular));
                            finalRbFillUp.setChecked(false);
                            finalRbNoGallons.setTextColor(context.getResources().getColor(R.color.app_theme_main));
                            finalRbNoGallons.setBackground(context.getResources().getDrawable(R.drawable.radio_flat_regular));
                            finalRbNoGallons.setChecked(false);
                            finalRbManual.setTextColor(context.getResources().getColor(R.color.app_theme_main));
                            finalRbManual.setBackground(context.getResources().getDrawable(R.drawable.radio_flat_regular));
                            finalRbManual.setChecked(false);
                            finalRbAmount.setChecked(true);
                        }
                    } else {
                        // For a new order, the keyboard is offered and the remove button is wired.
                        etGallons.setFocusableInTouchMode(true);
                        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(etGallons, InputMethodManager.SHOW_IMPLICIT);
                        ivRemoveTankFuel.setTag(i);
                        ivRemoveTankFuel.setTag(address.getFuelTypesArrayList().get(i));
                        // Removing a tank drops its row at the tank's index and removes the tank
                        // from the address's list. With no tanks left, the checkbox is cleared,
                        // which runs clickAddress. The address total is then summed over the
                        // remaining tanks.
                        ivRemoveTankFuel.setOnClickListener(v -> {
                            if (v.getTag() != null) {
                                FuelTank filteredFuelTank = (FuelTank) ivRemoveTankFuel.getTag();

                                int indexPos = getIndexPos(filteredFuelTank, address);

                                cardViewHolder.llTankFuel.removeViewAt(indexPos);

                                address.getFuelTypesArrayList().remove(filteredFuelTank);

                                if (address.getFuelTypesArrayList().size() == 0)
                                    cardViewHolder.cbDeliveryAddress.setChecked(false);

                                float total = calculateTotal(address, filteredFuelTank.getReadingValue(), cardViewHolder.llTankFuel, indexPos);
                                filteredFuelTank.setTotal(total);
                                Log.i("Total-->>", total + "");
                                setGrandTotal(address);
                            }
                        });

                        finalRbFillUp.setTag(address.getFuelTypesArrayList().get(i));

                        // The default fill up for a new order mirrors the fill-up tap handler.
                        // Ordinary tanks get the capacity, cut at the decimal point. Vehicle sizes
                        // start at 0, with suggestions and the keyboard.
                        if (finalRbFillUp.isChecked()) {
                            etGallons.getText().clear();
                            tvQuantity.setText("");
                            tvEstimatedCost.setText("$0.0");
                            finalRbFillUp.setChecked(true);
                            finalRbAmount.setChecked(false);
                            finalRbNoGallons.setChecked(false);
                            finalRbManual.setChecked(false);
                            finalRbManual.setEnabled(true);
                            tvQuantity.setText("0.0");
                            tvEstimatedCost.setText("$0.0");
                            FuelTank fuelTank_ = (FuelTank) finalRbFillUp.getTag();
                            fuelTank_.setReadingValue("fill_up");
                            fuelTank.setReadingValue("fill_up");
                            if (invoice_title.equalsIgnoreCase("EstimateGallon")) {
                                llEstimateCost.setVisibility(View.GONE);
                                llGallons.setVisibility(View.VISIBLE);
                            } else {
                                llEstimateCost.setVisibility(View.VISIBLE);
                                llGallons.setVisibility(View.GONE);
                            }

                            tvAmountValue.setVisibility(View.GONE);
                            llGallonsView.setVisibility(View.VISIBLE);
                            tvValue.setText(context.getResources().getString(R.string.gallons));
                            if (gallonLiter.equalsIgnoreCase("Liters")) {
                                tvValue.setText(context.getResources().getString(R.string.liters));
                            }

                            String tankSize = tvTankSize.getText().toString();
                            String regex = "\\D+"; // keep digits only
                            String numeric = tankSize.replaceAll(regex, "");
                            float quantity = Float.parseFloat(TextUtils.isEmpty(numeric) ? "0" : numeric);
                            etGallons.setFocusable(false);
                            finalRbFillUp.setTextColor(context.getResources().getColor(R.color.white));
                            finalRbFillUp.setBackground(context.getDrawable(R.drawable.radio_flat_selected));
                            finalRbNoGallons.setTextColor(context.getResources().getColor(R.color.app_theme_main));
                            finalRbNoGallons.setBackground(context.getDrawable(R.drawable.radio_flat_regular));
                            finalRbManual.setTextColor(context.getResources().getColor(R.color.app_theme_main));
                            finalRbManual.setBackground(context.getDrawable(R.drawable.radio_flat_regular));
                            finalRbAmount.setTextColor(context.getResources().getColor(R.color.app_theme_main));
                            finalRbAmount.setBackground(context.getDrawable(R.drawable.radio_flat_regular));

                            if (invoice_title.equalsIgnoreCase("EstimateGallon")) {
                                llEstimateCost.setVisibility(View.GONE);
                                llGallons.setVisibility(View.VISIBLE);
                            } else {
                                llEstimateCost.setVisibility(View.VISIBLE);
                                llGallons.setVisibility(View.GONE);
                            }

                            tvAmountValue.setVisibility(View.GONE);
                            llGallonsView.setVisibility(View.VISIBLE);
                            tvValue.setText(context.getResources().getString(R.string.gallons));
                            if (gallonLiter.equalsIgnoreCase("Liters")) {
                                tvValue.setText(context.getResources().getString(R.string.liters));
                            }
                            llTankReadins.setVisibility(View.GONE);
                            llNoGallons.setVisibility(View.VISIBLE);
                            selectedValue = "";
                            setMinGallonText(tv_min_value, minValue, finalRbNoGallons, finalRbFillUp, vehicleSize);

                            if (vehicleSize == null) {
                                llFillUp.setVisibility(View.VISIBLE);
                                String val = fuelTypes != null ?  getEachQuantity(fuelTypes.getName(), quantity, quantity, fuelTank.getReadingValue()) : "";

                                val = val.split("\\.")[0];

                                etGallons.setText(val);
                                tvQuantity.setText(val);
                                tvFillUp.setText(val);
                            } else {
                                etGallons.setText("0");
                                tvQuantity.setText("0");
                                tvFillUp.setText("0");
                                setAdapter(etGallons);
                                etGallons.setCursorVisible(true);
                                if(!etGallons.hasFocus()){
                                    etGallons.requestFocus();
                                    etGallons.setFocusableInTouchMode(true);
                                    ((InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(etGallons, InputMethodManager.SHOW_IMPLICIT);
                                }
                            }
                        }

                        // The default gallons mode for a new order mirrors the gallons tap
                        // handler: the field is set to 0, suggestions are attached and the
                        // keyboard is shown.
                        if (finalRbNoGallons.isChecked()) {
                            etGallons.getText().clear();
                            etGallons.setText("0");
                            tvEstimatedCost.setText("$0.0");
                            tvQuantity.setText("0");
                            finalRbNoGallons.setChecked(true);
                            finalRbAmount.setChecked(false);
                            finalRbFillUp.setChecked(false);
                            finalRbManual.setChecked(false);
                            finalRbManual.setEnabled(true);
                            FuelTank fuelTank_ = (FuelTank) finalRbNoGallons.getTag();
                            if (gallonLiter.equalsIgnoreCase("Liters")) {
                                fuelTank_.setReadingValue("liter");
                                fuelTank.setReadingValue("liter");
                            } else {
                                fuelTank_.setReadingValue("gallon");
                                fuelTank.setReadingValue("gallon");
                            }

                            llEtNo.setVisibility(View.VISIBLE);
                            llFillUp.setVisibility(View.GONE);
                            llTankReadins.setVisibility(View.GONE);
                            llNoGallons.setVisibility(View.VISIBLE);
                            etGallons.setCursorVisible(true);
                            etGallons.setSelection(etGallons.getText().length());
                            tvAmountValue.setVisibility(View.GONE);
                            llGallonsView.setVisibility(View.VISIBLE);
                            finalRbFillUp.setTextColor(context.getResources().getColor(R.color.app_theme_main));
                            finalRbFillUp.setBackground(context.getDrawable(R.drawable.radio_flat_regular));
                            finalRbNoGallons.setTextColor(context.getResources().getColor(R.color.white));
                            finalRbNoGallons.setBackground(context.getDrawable(R.drawable.radio_flat_selected));
                            finalRbManual.setTextColor(context.getResources().getColor(R.color.app_theme_main));
                            finalRbManual.setBackground(context.getDrawable(R.drawable.radio_flat_regular));
                            finalRbAmount.setTextColor(context.getResources().getColor(R.color.app_theme_main));
                            finalRbAmount.setBackground(context.getDrawable(R.drawable.radio_flat_regular));

                            if (invoice_title.equalsIgnoreCase("EstimateGallon")) {
                                llEstimateCost.setVisibility(View.GONE);
                                llGallons.setVisibility(View.VISIBLE);

                            } else {
                                llEstimateCost.setVisibility(View.VISIBLE);
                                llGallons.setVisibility(View.GONE);
                            }

                            tvValue.setText(context.getResources().getString(R.string.gallons));
                            if (gallonLiter.equalsIgnoreCase("Liters")) {
                                tvValue.setText(context.getResources().getString(R.string.liters));
                            }
                            selectedValue = "";
                            setAdapter(etGallons);
                            etGallons.setCursorVisible(true);
                            if(!etGallons.hasFocus()){
                                etGallons.requestFocus();
                                etGallons.setFocusableInTouchMode(true);
                                ((InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(etGallons, InputMethodManager.SHOW_IMPLICIT);
                            }
                            setMinGallonText(tv_min_value, minValue, finalRbNoGallons, finalRbFillUp, vehicleSize);
                        }
                    }
                }
            }
            
            // The address keeps only the tanks that received a row, and the next toggle collapses.
            address.setFuelTypesArrayList(fuelTankArrayList);
            isHide = false;
        } else {
            // Collapse removes the rows first. Each calculateTotal call below therefore finds no
            // row at its index and returns 0, so every tank total and the address total become 0.
            cardViewHolder.ivExpand.setImageDrawable(context.getResources().getDrawable(R.drawable.dwable_down));
            cardViewHolder.llTankFuel.removeAllViews();
            cardViewHolder.cbDeliveryAddress.setOnCheckedChangeListener(null);
            cardViewHolder.cbDeliveryAddress.setChecked(isHide);
            cardViewHolder.cbDeliveryAddress.setOnCheckedChangeListener(new clickAddress(cardViewHolder, pos, address));
            address.setSelected(isHide);
            for (int i = 0; i < address.getFuelTypesArrayList().size(); i++) {
                FuelTank filteredFuelTank = address.getFuelTypesArrayList().get(i);
                float total = calculateTotal(address, filteredFuelTank.getReadingValue(), cardViewHolder.llTankFuel, i);
                filteredFuelTank.setTotal(total);
                Log.i("Total-->>", total + "");
            }
            setGrandTotal(address);

            isHide = true;
            cardViewHolder.tvSelectFuel.setVisibility(View.GONE);
        }

    }

    /**
     * Estimate is quantity times the tank-size price. Price rows for the fuel and division list
     * tank sizes separated by commas. The first row naming gaugeStr exactly (ignoring case)
     * supplies the price; otherwise the base price is used. For example, sizes "250,500", price
     * "3.00", tank "500", no differential and quantity "100" give 300. Empty quantity counts as 0.
     * division must be set, and types must be non-null once a price is adjusted.
     */
    private float getTankFuelPriceValue(FuelTypes types, String gaugeStr, String fuelValue, String fuelPrice) {
        TankFuelPriceDao tankFuelPriceDao = new TankFuelPriceDao(context);
        ArrayList<TankFuelPrice> tankFuelPriceList = tankFuelPriceDao.getTankFuelPriceByFuelId(types != null ? types.getId() : 0, division.getId());
        float estimatedFuelValue = 0;
        if(tankFuelPriceList != null && tankFuelPriceList.size() > 0) {
            boolean isValueExists = false;
            for (TankFuelPrice tankFuelPrice : tankFuelPriceList) {
                String[] tankSizeStrArr = tankFuelPrice.getTankSize().split(",");
                for (String str : tankSizeStrArr) {
                    if(str.equalsIgnoreCase(gaugeStr)) {
                            Log.i("tank_price##>", tankFuelPrice.getPrice());
                            String priceAfterCalculating = calculateDifferentialPrice(tankFuelPrice.getPrice(), types.getId());
                            float value = Float.parseFloat(TextUtils.isEmpty(fuelValue) ? "0.0" : fuelValue) * Float.parseFloat(priceAfterCalculating);
                            isValueExists = true;
                            estimatedFuelValue = value;
                            break;
                    }
                }
                if(isValueExists) {
                    break;
                }
            }

            if (!isValueExists) {
                String priceAfterCalculating = calculateDifferentialPrice(fuelPrice, types.getId());
                estimatedFuelValue = Float.parseFloat(TextUtils.isEmpty(fuelValue) ? "0.0" : fuelValue) * Float.parseFloat(priceAfterCalculating);
            }
        } else {
            String priceAfterCalculating = calculateDifferentialPrice(fuelPrice, types.getId());
            estimatedFuelValue = Float.parseFloat(TextUtils.isEmpty(fuelValue) ? "0.0" : fuelValue) * Float.parseFloat(priceAfterCalculating);
        }

        return estimatedFuelValue;
    }

    /**
     * Quantity is dollars divided by the tank-size price, with rows matched as in
     * getTankFuelPriceValue and the base price as fallback. For example, $300 with a matching
     * price of "3.00" gives 100. Here only the inner loop stops on a match, so when several rows
     * list the size, the last one sets the result. An empty dollars text throws
     * NumberFormatException.
     */
    private float getTankFuelPriceValueForAmount(FuelTypes types, String gaugeStr, String fuelValue, String fuelPrice) {
        TankFuelPriceDao tankFuelPriceDao = new TankFuelPriceDao(context);
        ArrayList<TankFuelPrice> tankFuelPriceList = tankFuelPriceDao.getTankFuelPriceByFuelId(types != null ? types.getId() : 0, division.getId());
        float estimatedFuelValue = 0;
        if(tankFuelPriceList != null && tankFuelPriceList.size() > 0) {
            boolean isValueExists = false;
            for (TankFuelPrice tankFuelPrice : tankFuelPriceList) {
                String[] tankSizeStrArr = tankFuelPrice.getTankSize().split(",");
                for (String str : tankSizeStrArr) {
                    if(str.equalsIgnoreCase(gaugeStr)) {
                        String priceAfterCalculating = calculateDifferentialPrice(tankFuelPrice.getPrice(), types.getId());
                        float value = Float.parseFloat(fuelValue) / Float.parseFloat(priceAfterCalculating);
                        isValueExists = true;
                        estimatedFuelValue = value;
                        break;
                    }
                }
            }

            if (!isValueExists) {
                String priceAfterCalculating = calculateDifferentialPrice(fuelPrice, types.getId());
                estimatedFuelValue = Float.parseFloat(fuelValue) / Float.parseFloat(priceAfterCalculating);
            }
        } else {
            String priceAfterCalculating = calculateDifferentialPrice(fuelPrice, types.getId());
            estimatedFuelValue = Float.parseFloat(fuelValue) / Float.parseFloat(priceAfterCalculating);
        }

        return estimatedFuelValue;
    }

    /**
     * Resets all four buttons to unchecked with the regular style. It then checks and highlights
     * the one named by the first option entry, so "Amount,Fill Up" selects amount. An empty list
     * or an unknown first entry leaves none checked.
     */
    private void getOrderOption(RadioButton rbFillUp, RadioButton rbNoGallons,
                                RadioButton rbManual, RadioButton rbAmount) {
        rbFillUp.setTextColor(context.getResources().getColor(R.color.app_theme_main));
        rbFillUp.setBackground(context.getDrawable(R.drawable.radio_flat_regular));

        rbNoGallons.setTextColor(context.getResources().getColor(R.color.app_theme_main));
        rbNoGallons.setBackground(context.getDrawable(R.drawable.radio_flat_regular));

        rbManual.setTextColor(context.getResources().getColor(R.color.app_theme_main));
        rbManual.setBackground(context.getDrawable(R.drawable.radio_flat_regular));

        rbAmount.setTextColor(context.getResources().getColor(R.color.app_theme_main));
        rbAmount.setBackground(context.getDrawable(R.drawable.radio_flat_regular));

        rbNoGallons.setChecked(false);
        rbFillUp.setChecked(false);
        rbManual.setChecked(false);
        rbAmount.setChecked(false);

        if (radioBtnOptionsList != null && radioBtnOptionsList.size() > 0) {
            if(radioBtnOptionsList.get(0).equalsIgnoreCase("Fill Up")) {
                rbFillUp.setTextColor(context.getResources().getColor(R.color.white));
                rbFillUp.setBackground(context.getDrawable(R.drawable.radio_flat_selected));
                rbFillUp.setChecked(true);
            } else if(radioBtnOptionsList.get(0).equalsIgnoreCase("No. of Gallons")) {
                rbNoGallons.setTextColor(context.getResources().getColor(R.color.white));
                rbNoGallons.setBackground(context.getDrawable(R.drawable.radio_flat_selected));
                rbNoGallons.setChecked(true);
            } else if(radioBtnOptionsList.get(0).equalsIgnoreCase("Tank Reading")) {
                rbManual.setTextColor(context.getResources().getColor(R.color.white));
                rbManual.setBackground(context.getDrawable(R.drawable.radio_flat_selected));
                rbManual.setChecked(true);
            } else if(radioBtnOptionsList.get(0).equalsIgnoreCase("Amount")) {
                rbAmount.setTextColor(context.getResources().getColor(R.color.white));
                rbAmount.setBackground(context.getDrawable(R.drawable.radio_flat_selected));
                rbAmount.setChecked(true);
            }
        }
    }

    /**
     * Shows "(Min value is N)" when a positive minimum applies: in gallons or fill-up mode, or for
     * any vehicle size. For example, minimum 100 in amount mode for an ordinary tank hides it, and
     * minimum 0 always hides it.
     */
    private void setMinGallonText(TextView tv_min_value, int minValue, RadioButton rbNoGallons, RadioButton rbFillUp, VehicleSize vehicleSize) {
        if (minValue > 0 && (rbNoGallons.isChecked() || rbFillUp.isChecked())) {
            tv_min_value.setVisibility(View.VISIBLE);
            tv_min_value.setText("(Min value is " + minValue + ")");
        } else if (minValue > 0 && vehicleSize != null) {
            tv_min_value.setVisibility(View.VISIBLE);
            tv_min_value.setText("(Min value is " + minValue + ")");
        }else {
            tv_min_value.setVisibility(View.GONE);
        }
    }

    /**
     * Same lookup and flag handling as getAdditiveFee, but for the out-of-fuel fee and the tank's
     * outOfFuel flag. Each visited key clears the flag, and value true sets it on the match. For
     * example, {"2":"15"} with tank type 2 and value true returns 15 with the flag set. No match
     * returns 0 with the flag cleared.
     */
    private float getoutOfFuelFee(JSONObject out_fuel_fee, FuelTank fuelTank, boolean value) {
        Float outOffuel_price = 0f;
        if (out_fuel_fee != null && out_fuel_fee.length() > 0) {
            if(!value) {
                Iterator<String> keys = out_fuel_fee.keys();
                for (int i = 0; i < out_fuel_fee.length(); i++) {
                    try {
                        String key = keys.next().toString();
                        String value_ = out_fuel_fee.getString(key);
                        fuelTank.setOutOfFuel(false);
                        if (Integer.parseInt(key) == fuelTank.getFuelTypeId()) {
                            outOffuel_price = Float.parseFloat(value_);
                            break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }else{
                Iterator<String> keys = out_fuel_fee.keys();
                for (int i = 0; i < out_fuel_fee.length(); i++) {
                    try {
                        String key = keys.next().toString();
                        String value_ = out_fuel_fee.getString(key);
                        fuelTank.setOutOfFuel(false);
                        if (Integer.parseInt(key) == fuelTank.getFuelTypeId()) {
                            if(value)
                                fuelTank.setOutOfFuel(true);
                            else
                                fuelTank.setOutOfFuel(false);
                            outOffuel_price = Float.parseFloat(value_);
                            break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        Log.i("feeAdditive", "" + outOffuel_price);
        return outOffuel_price;
    }

    /**
     * Returns the out-of-fuel message for the tank's fuel type and sets the tank's out-of-fuel
     * flag the same way getoutOfFuelFee does. When the object is null or empty, or no key matches,
     * the message is empty.
     */
    private String getOutOfFuelMsg(JSONObject out_fuel_fee, FuelTank fuelTank, boolean value) {
        String outOffuel_msg = "";
        if (out_fuel_fee != null && out_fuel_fee.length() > 0) {
            Iterator<String> keys = out_fuel_fee.keys();
            for (int i = 0; i < out_fuel_fee.length(); i++) {
                try {
                    String key = keys.next().toString();
                    String value_ = out_fuel_fee.getString(key);
                    fuelTank.setOutOfFuel(false);
                    if (Integer.parseInt(key) == fuelTank.getFuelTypeId()) {
                        if (value) {
                            fuelTank.setOutOfFuel(true);
                        } else {
                            fuelTank.setOutOfFuel(false);
                        }
                        outOffuel_msg = value_;
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        Log.i("outOfFuelMsg", "" + outOffuel_msg);
        return outOffuel_msg;
    }

    /**
     * Returns the index of the tank with the same id in the address's list, compared null-safely
     * with TextUtils.equals. For example, ids a, b, c and tank b give 1. No match gives 0, the
     * first row.
     */
    private int getIndexPos(FuelTank filteredFuelTank, Address address) {
        int pos = 0;
        for (int x = 0; x < address.getFuelTypesArrayList().size(); x++) {
            if (TextUtils.equals(filteredFuelTank.getId(), address.getFuelTypesArrayList().get(x).getId())) {
                pos = x;
                break;
            }
        }
        return pos;
    }

    @Override
    public int getItemCount() {
        return addressList.size();
    }

    /**
     * Capacity warning with the maximum rounded to a whole number, so 399.6 shows 400. OK clears
     * the quantity field and tvQuantity, and the clearing runs their watchers, which reset the
     * shown cost.
     */
    private void showAlertDialog(EditText editText, Float maxQuantity, TextView tvQuantity) {
        int tank_val = Math.round(maxQuantity);

        String msgG = "Gallons can not exceed tank capacity. Maximum order for this tank is " + tank_val;
        String msgL = "Liters can not exceed tank capacity. Maximum order for this tank is " + tank_val;

        if (gallonLiter.equalsIgnoreCase("Liters")) {
            new android.app.AlertDialog.Builder(context).setMessage(msgL).setCancelable(false).setPositiveButton("OK", (dialog, which) -> {
                editText.getText().clear();
                tvQuantity.setText("");
                dialog.dismiss();
            }).setIcon(android.R.drawable.ic_dialog_alert).show();
        } else {
            new android.app.AlertDialog.Builder(context).setMessage(msgG).setCancelable(false).setPositiveButton("OK", (dialog, which) -> {
                editText.getText().clear();
                tvQuantity.setText("");
                dialog.dismiss();
            }).setIcon(android.R.drawable.ic_dialog_alert).show();
        }
    }

    /**
     * Minimum warning, shown only while HomeActivity's first fragment is a DeliveryFrag. The
     * message joins msg, the minimum and the gallonLiter preference with spaces, ending for
     * example in "100 Liters". OK clears the field.
     */
    private void showAlertDialogForLessValue(EditText editText, String value_, String msg, String gallonLiter) {
        if (HomeActivity.getInstance() != null && HomeActivity.getInstance().getSupportFragmentManager().getFragments().size() > 0 &&
                HomeActivity.getInstance().getSupportFragmentManager().getFragments().get(0) instanceof DeliveryFrag) {
            new android.app.AlertDialog.Builder(context).setMessage(msg + " " + value_ + " " + gallonLiter).setCancelable(false).setPositiveButton("OK", (dialog, which) -> {
                editText.getText().clear();
                dialog.dismiss();
            }).setIcon(android.R.drawable.ic_dialog_alert).show();
        }
    }

    /**
     * Returns quantity times price as float text, with empty inputs counted as 0; "100" and "3.25"
     * give "325.0".
     */
    private String setFuelEstimated(String estimatedCost, String fuelPrice) {
        String calculatedValue = "";

        estimatedCost = TextUtils.isEmpty(estimatedCost) ? "0.0" : estimatedCost;
        fuelPrice = TextUtils.isEmpty(fuelPrice) ? "0" : fuelPrice;

        calculatedValue = String.valueOf(Float.parseFloat(estimatedCost) * Float.parseFloat(fuelPrice));

        return calculatedValue;
    }

    /**
     * Computes the quantity still to deliver for a gauge reading. Non-digits are stripped from
     * gauge and tank size, and getEachQuantity computes the amount. tvQuantity shows it rounded by
     * Utils.convertTenthDecimalPlace, while the tank stores the unrounded text. For example,
     * propane in tank reading mode with gauge "30%" and size "500" gives 250.0. An empty or null
     * gauge or fuel name does nothing. Setting tvQuantity runs its watcher.
     */
    public void setQuantityCost(FuelTank fuelTank, String gauge,String fuelTypeName,String tankSize,TextView tvQuantity) {

        String regex = "\\D+";

        if (!TextUtils.isEmpty(gauge) && gauge != null && !TextUtils.isEmpty(fuelTypeName)&&fuelTypeName!=null) {
            String numericGauge = gauge.replaceAll(regex, "");
            String numericTanksize= tankSize.replaceAll(regex, "");
            float gaugeDegree = !TextUtils.isEmpty(numericGauge) ? Float.parseFloat(numericGauge) : 0f;
            float tSize= !TextUtils.isEmpty(numericTanksize) ? Float.parseFloat(numericTanksize) : 0f;
            String eachQuantity= getEachQuantity(fuelTypeName,gaugeDegree,tSize,fuelTank.getReadingValue());
            tvQuantity.setText(Utils.convertTenthDecimalPlace(Float.parseFloat(eachQuantity)));
            Log.e("checkVal", "=setQuantityCost =>"+eachQuantity );
            fuelTank.setQuantity(eachQuantity);
        }
    }

    /**
     * Builds the list of fuel type names with a placeholder at index 0, so each name sits one
     * index above its position in fuelTypeList.
     */
    private void addValueInFuelType() {
        fuelTypes.add(0, "Select Fuel Type");
        for (int i = 0; i < fuelTypeList.size(); i++) {
            fuelTypes.add(fuelTypeList.get(i).getName());
        }
    }

    /**
     * The address total is the sum of each tank's stored total, which calculateTotal derives from
     * cost text. It is passed to DeliveryFrag.setTotalAmount as is.
     */
    private void setGrandTotal(Address address) {
        float grandTotal = 0;
        for (int i = 0; i < address.getFuelTypesArrayList().size(); i++) {
            grandTotal += address.getFuelTypesArrayList().get(i).getTotal();
            Log.i("Grand total==>", grandTotal + "");
        }
        address.setTotal(grandTotal);
        // DeliveryFrag.getInstance() must return a live fragment here.
        DeliveryFrag.getInstance().setTotalAmount(address.getTotal());
    }

    /**
     * Fixed suggestions from 100 to 350 in steps of 50. A threshold of 1 starts filtering at the
     * first character, so typing 2 offers 200 and 250.
     */
    private void setAdapter(AppCompatAutoCompleteTextView etGallons) {
        gauageList = new ArrayList<>();
        gauageList.add("100");
        gauageList.add("150");
        gauageList.add("200");
        gauageList.add("250");
        gauageList.add("300");
        gauageList.add("350");

        adapter = new ArrayAdapter<String>(context, android.R.layout.select_dialog_item, gauageList);
        etGallons.setThreshold(1);//will start working from first character
        etGallons.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Empty suggestion list for amount mode, so no sizes pop up while typing dollars.
     */
    private void setAdapterWithEmptyList(AppCompatAutoCompleteTextView etGallons) {
        gauageList = new ArrayList<>();
        adapter = new ArrayAdapter<String>(context, android.R.layout.select_dialog_item, gauageList);
        etGallons.setThreshold(1);//will start working from first character
        etGallons.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Reads the tank total back from the row at pos. Amount mode uses the typed dollars and other
     * modes the estimated cost label, each with dollar signs removed; "$325.00" gives 325. An
     * empty text counts as 0, and no row at pos returns 0.
     */
    private float calculateTotal(Address address, String readingValue, LinearLayout llTanks, int pos) {
        float totalAmt = 0;
        View view = llTanks.getChildAt(pos);

        if (view != null) {
            TextView tvEstimatedCost = llTanks.getChildAt(pos).findViewById(R.id.tv_estimated_cost);

            AppCompatAutoCompleteTextView etGalons = llTanks.getChildAt(pos).findViewById(R.id.et_gallons);
            String totalAmount = etGalons.getText().toString();
            String estimatedTotalAmount = tvEstimatedCost.getText().toString();

            totalAmount = replace$Sign(totalAmount);
            estimatedTotalAmount = replace$Sign(estimatedTotalAmount);

            if (readingValue.equals("amount")) {
                totalAmt = totalAmt + Float.parseFloat(!TextUtils.isEmpty(totalAmount)
                        ? totalAmount : "0.0");
            } else {
                totalAmt = totalAmt + Float.parseFloat(!TextUtils.isEmpty(estimatedTotalAmount)
                        ? estimatedTotalAmount : "0.0");
            }
        }
        return totalAmt;
    }

    private void setSelectedValue(Address address, boolean isChecked) {
        address.setSelected(isChecked);
    }

    /**
     * Returns the quantity to deliver as float text. In tank reading, propane fills to 80% of the
     * size and other fuels to 100%, minus the gauge percent. Propane with gauge 30 and size 500
     * gives 250.0; another fuel with the same values gives 350.0. Other modes ignore the gauge and
     * return the capacity: propane 500 gives 400.0, others 500.0. Any fuel name containing
     * propane, in any case, counts as propane.
     */
    private String getEachQuantity(String fuelTypeName, float gaugeDegree, float tnakSize,String readingType) {
        String qty = "0.0";

        if(readingType.equalsIgnoreCase("tank_reading")){
            if (fuelTypeName != null && !TextUtils.isEmpty(fuelTypeName) && fuelTypeName.toLowerCase().contains("propane"))
                qty = String.valueOf((80 - gaugeDegree) * tnakSize / 100);
            else
                qty = String.valueOf((100 - gaugeDegree) * tnakSize / 100);
        }else {
            // No. of gallons //Fill up
            if (fuelTypeName != null && !TextUtils.isEmpty(fuelTypeName) && fuelTypeName.toLowerCase().contains("propane"))
                qty = String.valueOf(tnakSize * 80 / 100);
            else
                qty = String.valueOf(tnakSize);
        }
        return qty;
    }

    /**
     * Proportional tiers over quantity q, using adjusted prices. For 0 < q < 75: min price times q
     * plus the maximum surcharge. For 75 <= q < 100: min price times q plus the minimum surcharge.
     * At q = 100: min price times 100. For 100 < q <= 250: the first 100 at the min price and the
     * rest at the max price. Above 250: steady price times q. For example, min 3.00, max 3.50 and
     * q 200 give 300 + 350 = 650. A q of 0 or less gives 0.
     */
    private float calculateTotal(float estimatedCost, PropotionalPrice propotionalPrice, int fuelId) {
        Log.i("calculateTotal", estimatedCost + "//" + propotionalPrice.getMinPrice() + "//" + fuelId);
        float value = 0.0f;
        if (estimatedCost > 0 && estimatedCost < 75) {
            value = Float.parseFloat(calculateDifferentialPrice(propotionalPrice.getMinPrice(), fuelId)) * estimatedCost + Float.parseFloat(propotionalPrice.getMaximumSurcharge());

        } else if (estimatedCost >= 75 && estimatedCost < 100) {
            value = Float.parseFloat(calculateDifferentialPrice(propotionalPrice.getMinPrice(), fuelId)) * estimatedCost + Float.parseFloat(propotionalPrice.getMinimumSurcharge());
        } else if (estimatedCost == 100) {
            value = Float.parseFloat(calculateDifferentialPrice(propotionalPrice.getMinPrice(), fuelId)) * estimatedCost;
        } else if (estimatedCost > 100 && estimatedCost <= 250) {
            String priceAfterCalculating = calculateDifferentialPrice(propotionalPrice.getMinPrice(), fuelId);
            String priceAfterCalculatingMax = calculateDifferentialPrice(propotionalPrice.getMaxPrice(), fuelId);
            value = Float.parseFloat(priceAfterCalculating) * 100 + Float.parseFloat(priceAfterCalculatingMax) * (estimatedCost - 100);
        } else if (estimatedCost > 250) {
            value = Float.parseFloat(calculateDifferentialPrice(propotionalPrice.getSteadyPrice(), fuelId)) * estimatedCost;
        }
        return value;
    }

    private String replace$Sign(String str) {
        if (str.contains("$")) {
            str = str.replace("$", "");
        }
        return str;
    }

    /**
     * Asks for a custom tank gauge. With non-empty text and a stored sizeTG count, the entry is
     * inserted at index sizeTG - 1 of the shared gauge list. The whole list is then saved as TG_0,
     * TG_1 and so on with its new count, and the spinner selects index count - 2. For example, a
     * stored count of 5 and a list of 5 ending in Other puts the entry before Other, the count
     * becomes 6 and the spinner selects the new entry at index 4. With no stored count, nothing is
     * inserted but the list is saved. Empty text leaves the dialog open.
     */
    private void getOtherValueInTankGauge(Spinner spGauage) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.dialog_userdefine_name, null);
        final EditText etApplianceName = popupView.findViewById(R.id.edtEnterApplianceName);
        TextView tvLblTitle = popupView.findViewById(R.id.lblTitle);
        tvLblTitle.setText("Please fill Tank Gauge:");
        Button btnOk = popupView.findViewById(R.id.btnOk);
        Button btnCancel = popupView.findViewById(R.id.btnCancel);
        //Display the dialog
        final Dialog dialog = new Dialog(context, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);

        dialog.setContentView(popupView);
        dialog.show();

        btnOk.setOnClickListener(view -> {
            otherSize = etApplianceName.getText().toString().trim();
            if (!otherSize.equalsIgnoreCase("")) {

                sPerfs = PreferenceManager.getDefaultSharedPreferences(context);
                sEdit = sPerfs.edit();
                int size = sPerfs.getInt("sizeTG", 0);
                Log.i("sizeTG", String.valueOf(size));
                if (size != 0) {
                    tankGaugeReadings.add(size - 1, etApplianceName.getText().toString());
                }
                for (int j = 0; j < tankGaugeReadings.size(); j++) {
                    sEdit.putString("TG_" + j, tankGaugeReadings.get(j));
                    sEdit.putInt("sizeTG", tankGaugeReadings.size());
                    sEdit.commit();
                    sEdit.commit();
                }
                int size_New = sPerfs.getInt("sizeTG", 0);
                Log.i("sizeTG", String.valueOf(size_New));

                tankGaugeAdapter.notifyDataSetChanged();
                spGauage.setSelection(size_New - 2);
                spGauage.setSelection(size_New - 2);
                dialog.dismiss();
            }

        });
        btnCancel.setOnClickListener(view -> {
            dialog.dismiss();
        });
    }

    /**
     * Checkbox listener for one delivery row. For an address with tanks, it sets isHide to the new
     * check state, updates the selected flag, informs DeliveryFrag, and expands the rows when
     * checked or removes them when unchecked. For an address without tanks, only the box changes.
     */
    class clickAddress implements CompoundButton.OnCheckedChangeListener {
        AddressViewHolder cardViewHolder;
        int pos;
        Address address;

        clickAddress(AddressViewHolder cardViewHolder, int pos, Address address) {
            this.cardViewHolder = cardViewHolder;
            this.pos = pos;
            this.address = address;
        }

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            if (address.getFuelTypesArrayList() != null && address.getFuelTypesArrayList().size() > 0) {
                isHide = b;
                address.setSelected(b);
                DeliveryFrag.getInstance().setInDeliveryDetails(isHide, false, false);

                showFuelViewByExpand(cardViewHolder, pos, address);
                setSelectedValue(address, b);
            }
        }
    }

    /**
     * Only the fields of the current mode are looked up in the constructor; the rest stay null.
     * Delivery holders start with the tank container shown and the cylinder list hidden.
     */
    class AddressViewHolder extends RecyclerView.ViewHolder {
        TextView tvAddress;
        CheckBox cbDeliveryAddress;
        LinearLayout llTankFuel, llAddress, llCheckAddress, llAddressChangeColor, llAddressType;
        ImageView ivExpand;
        TextView tvAddressType, tvSelectFuel;
        RecyclerView rvCylinderList;
        View vvView;

        public AddressViewHolder(View itemView) {
            super(itemView);
            vvView = itemView.findViewById(R.id.vv_view);
            if (isCustProfile) {
                tvAddress = itemView.findViewById(R.id.tv_address);
                llAddress = itemView.findViewById(R.id.ll_address);
                llCheckAddress = itemView.findViewById(R.id.ll_check_box_address);
                llAddressChangeColor = itemView.findViewById(R.id.ll_address_change_color);
                tvAddressType = itemView.findViewById(R.id.tv_address_type);
                llAddressType = itemView.findViewById(R.id.ll_address_type);
            } else {
                cbDeliveryAddress = itemView.findViewById(R.id.cb_select_address);
                llTankFuel = itemView.findViewById(R.id.ll_delivery_tank_fuel);
                ivExpand = itemView.findViewById(R.id.iv_expand);
                tvSelectFuel = itemView.findViewById(R.id.tv_select_fuel);
                rvCylinderList = itemView.findViewById(R.id.rv_cylinder_list);
                llTankFuel.setVisibility(View.VISIBLE);
                rvCylinderList.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onSelectedGallons(String gallons, int pos) {
    }

    /**
     * Moves focus to a tank row's quantity field when it is empty or 0. The int extra position
     * indexes rows in llTankFuels, the container of the holder bound last. A missing extra reads
     * as 0, and the index must name an existing row.
     */
    public class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getExtras() != null){
                int position = intent.getExtras().getInt("position");

                if(llTankFuels != null) {
                    AppCompatAutoCompleteTextView etGallons = llTankFuels.getChildAt(position).findViewById(R.id.et_gallons);
                    if (TextUtils.isEmpty(etGallons.getText().toString()) || etGallons.getText().toString().equalsIgnoreCase("0"))
                        etGallons.requestFocus();
                }
            }
        }
    }

    /**
     * Merges the order's address entries by address id, grouping tanks for FuelTank orders and
     * tank cylinders otherwise. The first entry for each id is kept and given the combined list;
     * later duplicates are dropped. For example, entries (4: A), (4: B) and (9: C) become (4: A,
     * B) and (9: C). The order is changed in place, and getReferenceType must not be null.
     */
    private void setAddressUniqueList(OrderDelivery orderDelivery) {
        HashMap<Integer, ArrayList<FuelTank>> deliveryDetailsHashMap = new HashMap<>();
        HashMap<Integer, ArrayList<TankCylinder>> tankCylinderHashMap = new HashMap<>();
        ArrayList<Address> setAddressList = new ArrayList<>();
        for (int j = 0; j < orderDelivery.getAddressArrayList().size(); j++) {
            Address address = orderDelivery.getAddressArrayList().get(j);
            if (orderDelivery.getReferenceType().equalsIgnoreCase("FuelTank") && address != null && address.getFuelTypesArrayList() != null) {
                for (FuelTank fuelTankDetails : address.getFuelTypesArrayList()) {
                    if (deliveryDetailsHashMap.size() == 0) {
                        ArrayList<FuelTank> deliveryDetailsArrayList = new ArrayList<>();
                        deliveryDetailsArrayList.add(fuelTankDetails);
                        deliveryDetailsHashMap.put(address.getId(), deliveryDetailsArrayList);
                    } else if (deliveryDetailsHashMap.containsKey(address.getId())) {
                        ArrayList<FuelTank> deliveryDetailsArrayList = deliveryDetailsHashMap.get(address.getId());
                        deliveryDetailsArrayList.add(fuelTankDetails);
                        deliveryDetailsHashMap.put(address.getId(), deliveryDetailsArrayList);
                    } else {
                        ArrayList<FuelTank> deliveryDetailsArrayList = new ArrayList<>();
                        deliveryDetailsArrayList.add(fuelTankDetails);
                        deliveryDetailsHashMap.put(address.getId(), deliveryDetailsArrayList);
                    }
                }

                address.setFuelTypesArrayList(new ArrayList<>());
                address.setFuelTypesArrayList(deliveryDetailsHashMap.get(address.getId()));

                if (getAddressById(setAddressList, address.getId()) == null) {
                    setAddressList.add(address);
                }
            } else {
                for (TankCylinder tankCylinderDetails : address.getTankCylinderArrayList()) {
                    if (tankCylinderHashMap.size() == 0) {
                        ArrayList<TankCylinder> deliveryDetailsArrayList = new ArrayList<>();
                        deliveryDetailsArrayList.add(tankCylinderDetails);
                        tankCylinderHashMap.put(address.getId(), deliveryDetailsArrayList);
                    } else if (tankCylinderHashMap.containsKey(address.getId())) {
                        ArrayList<TankCylinder> deliveryDetailsArrayList = tankCylinderHashMap.get(address.getId());
                        deliveryDetailsArrayList.add(tankCylinderDetails);
                        tankCylinderHashMap.put(address.getId(), deliveryDetailsArrayList);
                    } else {
                        ArrayList<TankCylinder> deliveryDetailsArrayList = new ArrayList<>();
                        deliveryDetailsArrayList.add(tankCylinderDetails);
                        tankCylinderHashMap.put(address.getId(), deliveryDetailsArrayList);
                    }
                }

                address.setTankCylinderArrayList(new ArrayList<>());
                address.setTankCylinderArrayList(tankCylinderHashMap.get(address.getId()));

                if (getAddressById(setAddressList, address.getId()) == null) {
                    setAddressList.add(address);
                }
            }
        }
        orderDelivery.setAddressArrayList(setAddressList);
    }

    /**
     * Linear search by id; returns null when the list has no such address.
     */
    private Address getAddressById(ArrayList<Address> setAddressList, Integer id) {
        Address addresDetail = null;

        for (Address address : setAddressList) {
            if (address.getId() == id.intValue()) {
                addresDetail = address;
                break;
            }
        }
        return addresDetail;
    }
}
