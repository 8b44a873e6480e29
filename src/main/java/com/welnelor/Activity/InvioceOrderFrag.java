/*
 * Renders one delivery order as an invoice, or as a gallon or liter estimate, from order JSON
 * passed in the fragment arguments. onCreateView builds the view only once, reads display settings
 * from default SharedPreferences and parses the order. initVariables then fills invoice_title and
 * the reference type, and calls setDataOnUi before setTitle. setDataOnUi merges duplicate
 * addresses, builds one row per address with cylinder or tank lines, and prices each line through
 * calculateDifferentialPrice, the tiered calculateTotal or the gauge-based setQuantityCost. Each
 * line adds into the shared totalCost field, and setDataOnUi then adds taxes and other fees and
 * subtracts discounts to show the totals. A pay-here button forwards the final total to the
 * payment screen.
 */
package com.welnelor.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.welnelor.Constants;
import com.welnelor.Dao.CustomerDao;
import com.welnelor.Dao.FuelTypeDao;
import com.welnelor.Dao.OrderDeliveryDao;
import com.welnelor.Model.Address;
import com.welnelor.Model.Customer;
import com.welnelor.Model.FuelTank;
import com.welnelor.Model.FuelTypes;
import com.welnelor.Model.OrderDelivery;
import com.welnelor.Model.PropotionalPrice;
import com.welnelor.Model.TankCylinder;
import com.welnelor.Utils.Utils;
import com.welnelor.chiligas.R;
import com.welnelor.orderpropane.databinding.ActivityInvioceOrderFragBinding;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * The view is built once per instance, so setDataOnUi runs once and the running totals in the
 * fields below start from their initial values. HomeActivity reaches the live instance through the
 * static field.
 */
public class InvioceOrderFrag extends Fragment {
    /**
     * Output pattern for the completed-delivery date. stringToDate parses the server value with a
     * different, year-first pattern.
     */
    private final SimpleDateFormat df = new SimpleDateFormat("MM-dd-yyyy");
    /**
     * Set in onCreateView, cleared in onDestroy and read through getInstance().
     */
    private static InvioceOrderFrag instace;
    /**
     * Created on the first onCreateView and kept for as long as the cached view, so every helper
     * below writes into this same layout.
     */
    ActivityInvioceOrderFragBinding invoiceOrderFragBinding;
    private SharedPreferences sPerfs;
    private SharedPreferences.Editor sEdit;
    /**
     * The text "Liters", in any case, switches labels, units and suffixes to liters. Any other
     * value, including the empty default, is treated as gallons.
     */
    public String gallonLiter;
    /**
     * Filled from the order's special discount only when the customer has a discount and the order
     * is not for cylinders. Later it is rewritten as an absolute, two-decimal amount and
     * subtracted from the total.
     */
    private float specialDiscountValue;
    /**
     * Parsed from the customer's per-gallon discount. It only feeds the "Discount/gal" label text
     * and does not change any total.
     */
    private float discountPerGallons;
    /**
     * Running sum over every cylinder and tank line. It holds dollars in invoice mode and gallons
     * or liters in estimate mode. Nothing resets it, so correct totals depend on setDataOnUi
     * running only once per instance.
     */
    private Float totalCost = 0.0f;
    /**
     * Cached root view. A second onCreateView returns it unchanged, so rows are not rebuilt and
     * costs are not added into totalCost a second time.
     */
    private View view;
    /**
     * When true, requested and delivered quantity columns appear, and delivered orders are priced
     * from recorded gallons delivered instead of the ordered quantity.
     */
    private boolean isTankSpotter;
    /**
     * Empty shows the title "Invoice". "EstimateGallon", in any case, switches the screen to
     * estimate mode with quantities in place of prices. Any other value is shown as the title.
     */
    private String invoice_title = "";
    private OrderDelivery orderDelivery;
    private OrderDeliveryDao orderDeliveryDao;
    private FuelTypeDao fuelTypeDao;

    /**
     * Each of the following settings enables its note row only when it equals "true"
     * (case-insensitive). They are refreshed from preferences in setDataOnUi.
     */
    public String crossRoadValue = "";
    public String sideRoadValue = "";
    public String colorStructureValue = "";
    public String fillLocationRoadValue = "";
    public String otherTankLocation = "";
    public String paymentType = "";
    public String deliveryDate = "";
    /**
     * Per-gallon fee rate, default "0.0". It is multiplied by the quantity shown in each tank row
     * and summed into the credit card fee label.
     */
    private String gallonFeeAmount;
    /**
     * Flat fee charged once per distinct fuel name per address. A leading "$" is stripped before
     * parsing, and an empty value counts as no fee.
     */
    private String deliveryFee;
    /**
     * The value "propotional_price" turns on the tiered pricing in calculateTotal for tank lines
     * that carry a PropotionalPrice.
     */
    private String fuelPriceSelection;
    /**
     * Stored as text. The per-gallon fee is computed only when this reads "false", and that is
     * also the default when the preference is missing.
     */
    private String isGallonFee;
    private String afterDelivery = "";
    /**
     * Company-wide reference type used when the order carries none: "CylinderTank" and
     * "PropaneCylinder" select the cylinder layout, anything else selects the tank layout.
     */
    private String fuelTankCylinder;


    /**
     * Runs every time the fragment returns to the foreground, so HomeActivity re-registers this
     * fragment as the selected item and refreshes its logo. Constants.CURRENT_FRAGMENT records the
     * value 8 as the active screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        HomeActivity.getInstance().setOnItemSelected(this);
        HomeActivity.getInstance().setLogoBackground(this);
        Constants.CURRENT_FRAGMENT = 8;

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The guard makes inflation, preference reads and all row building happen once. When the
        // fragment comes back from the back stack, the same populated view is returned.
        if (view == null) {
            invoiceOrderFragBinding = ActivityInvioceOrderFragBinding.inflate(inflater, container, false);
            view = invoiceOrderFragBinding.getRoot();
            // The static reference is published only on first inflation and cleared in onDestroy.
            instace = this;
            // The host must be an AppCompatActivity; otherwise this cast throws.
            if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
                ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("");
            }

            if (HomeActivity.getInstance() != null) {
                HomeActivity.getInstance().setBackButtonInvoice();
            }
            // These preferences are read before initVariables because setDataOnUi and setTitle use
            // gallonLiter, isTankSpotter and fuelTankCylinder.
            sPerfs = PreferenceManager.getDefaultSharedPreferences(getActivity());
            sEdit = sPerfs.edit();
            orderDeliveryDao = new OrderDeliveryDao(getContext());

            fuelPriceSelection = sPerfs.getString("fuel_price_enabled_", "");
            fuelTankCylinder = sPerfs.getString("fuelCylindeTank_", "");
            gallonLiter = sPerfs.getString("gallon_liter", "");
            isTankSpotter = sPerfs.getBoolean("isTankSpotter", false);
            afterDelivery = sPerfs.getString("collect_payment", "");
            // Without arguments orderDelivery stays null. setDataOnUi then does nothing, and
            // setTitle shows the plain "Invoice" title.
            Bundle b = getArguments();

            if (b != null) {

                String data = b.getString(Utils.DELIVERY_DATA);
                Gson gson = new Gson();
                // Gson returns null for a missing JSON string, which leaves the screen in the same
                // empty state as having no arguments.
                orderDelivery = gson.fromJson(data, OrderDelivery.class);


            }


            // Must come after the order is parsed, because initVariables copies the title and
            // reference type from it before building the rows.
            initVariables();
            HomeActivity.getInstance().setLogoBackground(this);
        }
        return view;
    }

    /**
     * Runs after setDataOnUi. It first makes the cost, total and balance sections visible, then
     * hides them again for estimate mode, so it always reflects the current invoice_title.
     */
    private void setTitle() {
        invoiceOrderFragBinding.llCostPayment.setVisibility(View.VISIBLE);
        invoiceOrderFragBinding.llTotal.setVisibility(View.VISIBLE);
        invoiceOrderFragBinding.layoutBalancedue.setVisibility(View.VISIBLE);

        invoiceOrderFragBinding.tvCostName.setText(getContext().getResources().getString(R.string.cos));
        if (TextUtils.isEmpty(invoice_title)) {
            invoiceOrderFragBinding.tvTitle.setText("Invoice");

        } else {
            // Estimate mode hides the payment, total and balance blocks. orderDelivery is non-null
            // here, because invoice_title can only be non-empty when it came from an order.
            if (invoice_title.equalsIgnoreCase("EstimateGallon")) {
                invoiceOrderFragBinding.llCostPayment.setVisibility(View.GONE);
                invoiceOrderFragBinding.tvTitle.setText("Estimate");
                invoiceOrderFragBinding.tvCostName.setText(getContext().getResources().getString(R.string.estimate_gallons));
                // The liters label replaces the gallons one, and a delivered order replaces either
                // of them with "Actual Delivered:", since that check runs last.
                if (gallonLiter.equalsIgnoreCase("Liters")) {
                    invoiceOrderFragBinding.tvCostName.setText(getContext().getResources().getString(R.string.estimate_liters));
                }

                if (orderDelivery.getStatus().equalsIgnoreCase("Delivered")) {
                    invoiceOrderFragBinding.tvCostName.setText("Actual Delivered:");
                }
                invoiceOrderFragBinding.llTotal.setVisibility(View.GONE);
                invoiceOrderFragBinding.layoutBalancedue.setVisibility(View.GONE);
                invoiceOrderFragBinding.tvDiscount.setVisibility(View.VISIBLE);

            } else {
                invoiceOrderFragBinding.tvTitle.setText(invoice_title);
            }
        }
    }

    /**
     * Returns the most recently created instance, or null before any view has been created or
     * once it is destroyed.
     */
    public static InvioceOrderFrag getInstance() {
        return instace;
    }


    /**
     * Reads fee settings, fills invoice_title and the fallback reference type, and wires the
     * billing expander. It then calls setDataOnUi before setTitle; both depend on the fields set
     * here.
     */
    private void initVariables() {

        sPerfs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        sEdit = sPerfs.edit();
        // Compares a string resource to a fixed package name. The same comparison recurs in
        // setDataOnUi to pick cost labels and to show the per-gallon price column.
        if ("com.welnelor.chiligas".equalsIgnoreCase(getString(R.string.compass_package))) {
            invoiceOrderFragBinding.llCompassPreview.setVisibility(View.VISIBLE);
        } else {
            invoiceOrderFragBinding.llCompassPreview.setVisibility(View.GONE);
        }
        deliveryFee = sPerfs.getString("deliveryFee_", "");
        // Defaults to "0.0" so that the later parse into a per-gallon fee gives zero when the
        // setting is missing.
        gallonFeeAmount = sPerfs.getString("gallon_fee_amount", "0.0");
        if (gallonLiter.equalsIgnoreCase("Liters")) {
            invoiceOrderFragBinding.tvStateText.setText(R.string.select_state_tex);
        }
        fuelTypeDao = new FuelTypeDao(getActivity());
        // setDataOnUi calls invoice_title.equalsIgnoreCase directly; an order without a title
        // keeps "", which setTitle shows as "Invoice". An order without a reference type takes
        // the company's fuelCylindeTank_ setting, as the address rows do.
        if (null != orderDelivery) {
            if (orderDelivery.getInvoice_title() != null) {
                invoice_title = orderDelivery.getInvoice_title();
            }
            if (orderDelivery.getReferenceType() == null) {
                orderDelivery.setReferenceType(fuelTankCylinder);
            }
        }
        // With the default "false", the per-tank fee in setDataOnUi is applied; any other stored
        // value sets it to zero.
        isGallonFee = sPerfs.getString("gallon_fee_enabled", "false");
        if (null != orderDelivery) {
            // Shows the delivery-day row only when the day text is non-empty. setDataOnUi hides it
            // again if the text is the literal "null".
            invoiceOrderFragBinding.llDeliveryDay.setVisibility(TextUtils.isEmpty(orderDelivery.getDeliveryDay()) ? View.GONE : orderDelivery.getDeliveryDay().length() > 0 ? View.VISIBLE : View.GONE);

        }

        // Toggles the billing section. isShowing starts false, so the first tap expands the
        // section and swaps in the up arrow, and the next tap collapses it.
        invoiceOrderFragBinding.ivExpandBillingInvoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isShowing) {
                    isShowing = true;
                    invoiceOrderFragBinding.ivArrowInvoice.setImageDrawable(getResources().getDrawable(R.drawable.dropup_arrow1));
                    invoiceOrderFragBinding.llBillingViewInvoice.setVisibility(View.VISIBLE);

                } else {
                    isShowing = false;
                    invoiceOrderFragBinding.ivArrowInvoice.setImageDrawable(getResources().getDrawable(R.drawable.dropdown_arrow));

                    invoiceOrderFragBinding.llBillingViewInvoice.setVisibility(View.GONE);

                }
            }
        });

        // setDataOnUi reads invoice_title and the reference type set above. setTitle must come
        // after it because it overrides label texts that the rows do not touch.
        setDataOnUi();
        setTitle();

    }

    /**
     * Adds the order's price differential to a unit price given as text. A null or empty
     * differential returns the price unchanged. An empty price counts as 0, so "" with a
     * differential of "0.25" gives "0.25". Price "2.50" with "0.25" gives "2.75". If the sum is
     * zero or less, the original text is returned: "2.50" with "-3.00" gives "2.50". Non-numeric
     * text throws NumberFormatException.
     */
    private String calculateDifferentialPrice(String price) {
        String priceDifferential = orderDelivery.getPriceDifferential();

        if (TextUtils.isEmpty(priceDifferential) && !"0.0".equals(priceDifferential)) {
            Log.e("valueTobe", "==price2==>" + price);
            return price;
        }
        float priceAfterCalculating = Float.parseFloat(!TextUtils.isEmpty(price) ? price : "0.0") + Float.parseFloat(priceDifferential);
        if (priceAfterCalculating > 0) {
            Log.e("valueTobe", "==priceAfterCalculating==>" + String.valueOf(priceAfterCalculating));
            return String.valueOf(priceAfterCalculating);
        } else {
            Log.e("valueTobe", "==price1==>" + price);
            return price;
        }
    }

    /**
     * Fills every section from orderDelivery and prices all lines. Order status, payment type,
     * payment status, phone, delivery day and discount are dereferenced without null checks, so
     * the parsed order must carry them.
     */
    private void setDataOnUi() {
        if (null != orderDelivery) {

            // The pay-here button appears only for a delivered credit card order whose payment
            // status is "Pending"; all other combinations hide it.
            if (orderDelivery.getStatus().equalsIgnoreCase("Delivered")) {
                if (orderDelivery.getPaymentType().equalsIgnoreCase("Credit Card")) {
                    if (orderDelivery.getPaymentStatus().equalsIgnoreCase("Pending")) {

                        invoiceOrderFragBinding.llPayHere.setVisibility(View.VISIBLE);
                        // The listener reads tvTotalAmount at tap time, so it picks up the final
                        // figure written at the end of setDataOnUi, including any coupon discount.
                        invoiceOrderFragBinding.btnPayHare.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Bundle b = new Bundle();
                                // The order is forwarded as JSON under the same DELIVERY_DATA key
                                // this fragment reads, together with the stripped total.
                                b.putString(Utils.DELIVERY_DATA, new Gson().toJson(orderDelivery));
                                String amount;
                                // Removes "$" and a "gal." or "ltr." suffix. Grouping commas from
                                // the DecimalFormat stay in place, so "$1,234.50" is passed on as
                                // "1,234.50".
                                if (invoiceOrderFragBinding.tvTotalAmount.getText().toString().trim().contains("$")) {
                                    amount = invoiceOrderFragBinding.tvTotalAmount.getText().toString().trim().replace("$", "");
                                } else {
                                    amount = invoiceOrderFragBinding.tvTotalAmount.getText().toString().trim();
                                }

                                if (amount.contains("gal.")) {
                                    if (amount.contains("gal.")) {
                                        amount = amount.replace("gal.", "");
                                    }
                                } else if (amount.contains("ltr.")) {
                                    if (amount.contains("ltr.")) {
                                        amount = amount.replace("ltr.", "");
                                    }
                                }
                                b.putString("amount", amount);
                                b.putString("activity", "preview");
                                b.putBoolean(Utils.IS_CREDIT_DRAWER, false);
                                MakePaymentTabFragment paymentFrag = new MakePaymentTabFragment();
                                paymentFrag.setArguments(b);
                                Utils.navigateFrag(getActivity(), paymentFrag);
                            }
                        });
                    } else {
                        invoiceOrderFragBinding.llPayHere.setVisibility(View.GONE);
                    }
                } else {
                    invoiceOrderFragBinding.llPayHere.setVisibility(View.GONE);
                }
            } else {
                invoiceOrderFragBinding.llPayHere.setVisibility(View.GONE);
            }


            invoiceOrderFragBinding.tvFullName.setText(orderDelivery.getUserName());
            invoiceOrderFragBinding.tvEmailAddress.setText(orderDelivery.getUserEmail());
            // A phone number without dashes and longer than six characters is split 3-3-rest:
            // "5551234567" becomes "555-123-4567" and "1234567" becomes "123-456-7". Shorter
            // numbers, or ones that already contain a dash, are shown as they are.
            String number = orderDelivery.getPhone();
            if (!orderDelivery.getPhone().contains("-")) {
                if (orderDelivery.getPhone().length() > 6) {

                    number = orderDelivery.getPhone().substring(0, 3) + "-" + orderDelivery.getPhone().substring(3, 6) + "-" + orderDelivery.getPhone().substring(6);
                }
            }

            invoiceOrderFragBinding.tvPhone.setText(number);

            // The delivery day arrives as the literal text "null" when absent; that hides the row,
            // and any other text is shown.
            if (orderDelivery.getDeliveryDay().equals("null")) {
                invoiceOrderFragBinding.llDeliveryDay.setVisibility(View.GONE);

            } else {
                invoiceOrderFragBinding.tvDeliveryDay1.setText(orderDelivery.getDeliveryDay());
            }

            // The invoice note row is shown only when the order enables it with "true" and
            // supplies a non-empty note. Otherwise the row keeps its layout visibility.
            if (orderDelivery.getOrderInvoiceEnabled().equalsIgnoreCase("true") &&
                    !TextUtils.isEmpty(orderDelivery.getOrderInvoice()) && null != orderDelivery.getOrderInvoice()) {

                invoiceOrderFragBinding.llOrderInvoice.setVisibility(View.VISIBLE);
                invoiceOrderFragBinding.tvInvoiceNote.setText(orderDelivery.getOrderInvoice());

            }


            // Both date labels use the order's own label plus a colon when present, and fall back
            // to the generic delivery-day string.
            invoiceOrderFragBinding.tvDeliveryDate.setText(!TextUtils.isEmpty(orderDelivery.getDeliveryDateLabel())
                    && null != orderDelivery.getDeliveryDateLabel() ? orderDelivery.getDeliveryDateLabel() + ":"
                    : getString(R.string.delivery_day));
            invoiceOrderFragBinding.tvDeliveryDateLabel.setText(!TextUtils.isEmpty(orderDelivery.getDeliveryDateLabel())
                    && null != orderDelivery.getDeliveryDateLabel() ? orderDelivery.getDeliveryDateLabel() + ":"
                    : getString(R.string.delivery_day));

            /*Show tank spotter*/
            float totalTankGallonDelivered = 0.0f;
            // Only scheduled deliveries whose status contains "Delivered" count. Each one rewrites
            // the completed date, so the last such entry's date is shown. Its delivered and
            // requested gallons are summed unless the delivered value contains "null".
            float totalGallonRequested = 0.0f;
            for (int h = 0; h < orderDelivery.getScheduledDeliveries().size(); h++) {

                if (orderDelivery.getScheduledDeliveries().get(h).getStatus().contains("Delivered")) {
                    // The first characters are parsed as year-month-day. A value with a time part
                    // after the date still parses, because DateFormat.parse(String) stops after
                    // the pattern.
                    Date date = stringToDate(orderDelivery.getScheduledDeliveries().get(h).getUpdated_at());
                    String delivered_date = df.format(date);
                    invoiceOrderFragBinding.llDeliveryCompleted.setVisibility(View.VISIBLE);
                    invoiceOrderFragBinding.txtDeliveryDate.setText(delivered_date);
                    if (!orderDelivery.getScheduledDeliveries().get(h).getGallons_delivered().contains("null")) {
                        totalTankGallonDelivered += Float.parseFloat(orderDelivery.getScheduledDeliveries().get(h).getGallons_delivered());
                        totalGallonRequested += Float.parseFloat(orderDelivery.getScheduledDeliveries().get(h).getGallons_requested());
                    }

                }
            }
            // Liters takes precedence over the reference type. Cylinder orders count units
            // ("Quantity") and all other orders count "Gallons". The chosen word is inserted into
            // the tank-spotter column headings.
            String unit;
            if (gallonLiter.equalsIgnoreCase("Liters")) {
                unit = "Liters";
            } else if (orderDelivery.getReferenceType().equalsIgnoreCase("CylinderTank") || orderDelivery.getReferenceType().equalsIgnoreCase("PropaneCylinder")) {
                unit = "Quantity";

            } else {
                unit = "Gallons";
            }
            // Tank spotters see the summed requested and delivered quantities. For other users all
            // four heading and value views are hidden.
            if (isTankSpotter) {
                Resources resources = getResources();
                String actual = String.format(resources.getString(R.string.actual_gallons), unit);
                String actual_gallons_requested = String.format(resources.getString(R.string.actual_gallons_requested), unit);
                invoiceOrderFragBinding.deliveryRequest.setText(actual_gallons_requested);
                invoiceOrderFragBinding.actualDelivery.setText(actual);

                invoiceOrderFragBinding.txtGallonsDelivered.setText("" + Utils.convert2DecimalPlace(totalTankGallonDelivered));
                invoiceOrderFragBinding.txtGallonsRequested.setText("" + Utils.convert2DecimalPlace(totalGallonRequested));
            } else {
                invoiceOrderFragBinding.deliveryRequest.setVisibility(View.GONE);
                invoiceOrderFragBinding.actualDelivery.setVisibility(View.GONE);
                invoiceOrderFragBinding.txtGallonsDelivered.setVisibility(View.GONE);
                invoiceOrderFragBinding.txtGallonsRequested.setVisibility(View.GONE);

            }

            // The heading takes the type of the first non-null address; getAddessType returns ""
            // when there is none.
            String deliveryAddress = String.format(getResources().getString(R.string.delivery_address1), getAddessType());
            invoiceOrderFragBinding.tvDeliveryAddress.setText(deliveryAddress);
            // The customer comes from local storage, not from the order. Organization users also
            // see the order's company name.
            Customer customer = new CustomerDao(getActivity()).getCustomer();
            if (customer != null) {
                if (customer.getUserType().equalsIgnoreCase("Organization")) {
                    invoiceOrderFragBinding.llCompanyName.setVisibility(View.VISIBLE);
                    invoiceOrderFragBinding.companyName.setText(orderDelivery.getUserCompanyName());
                }
            }



            if (customer != null) {
                // A blank or "0.0" customer discount leaves discountPerGallons at 0, and the label
                // at the end then shows 0.00.
                if (!TextUtils.isEmpty(customer.getDiscount()) && !customer.getDiscount().equalsIgnoreCase("0.0")) {
                    discountPerGallons = Float.parseFloat(customer.getDiscount());

                }

            }


            if (orderDelivery.getReferenceType() != null) {
                String referenceType = orderDelivery.getReferenceType();
            }


            // The special discount row and value require four things: a non-null order value other
            // than "0.0", a customer with a non-empty discount, and a non-cylinder order. Every
            // other case hides the row and keeps specialDiscountValue at 0.
            if (orderDelivery.getSpecialDiscount() != null) {
                if (customer != null && !TextUtils.isEmpty(customer.getDiscount()) && !orderDelivery.getSpecialDiscount().equalsIgnoreCase("0.0")) {
                    if (orderDelivery.getReferenceType().equalsIgnoreCase("CylinderTank") || orderDelivery.getReferenceType().equalsIgnoreCase("PropaneCylinder")) {
                        invoiceOrderFragBinding.llSpecialDiscount.setVisibility(View.GONE);
                    } else {
                        invoiceOrderFragBinding.llSpecialDiscount.setVisibility(View.VISIBLE);
                        specialDiscountValue = Float.parseFloat(orderDelivery.getSpecialDiscount());

                    }
                } else {
                    invoiceOrderFragBinding.llSpecialDiscount.setVisibility(View.GONE);
                }
            } else {
                invoiceOrderFragBinding.llSpecialDiscount.setVisibility(View.GONE);
            }

            invoiceOrderFragBinding.tvDeliveryDay.setText(orderDelivery.getDeliveryDay());
            invoiceOrderFragBinding.tvPipeInfo.setText(orderDelivery.getTankPipeInfo());
            invoiceOrderFragBinding.tvTankType.setText(orderDelivery.getTankType());
            invoiceOrderFragBinding.tvNotes.setText(orderDelivery.getOrderNote());

            // Note-row switches are re-read on each call. A row shows its order note only when its
            // switch reads "true".
            crossRoadValue = sPerfs.getString("cross_road", "");
            sideRoadValue = sPerfs.getString("side_road", "");
            colorStructureValue = sPerfs.getString("color_structure", "");
            fillLocationRoadValue = sPerfs.getString("fill_location_road", "");
            otherTankLocation = sPerfs.getString("tank_location_enabled", "");
            paymentType = sPerfs.getString("paymentType_", "");

            if (crossRoadValue.equalsIgnoreCase("true")) {
                invoiceOrderFragBinding.llNearestRoad.setVisibility(View.VISIBLE);
                invoiceOrderFragBinding.tvNearestRoad.setText(orderDelivery.getCrossNote());
            } else {
                invoiceOrderFragBinding.llNearestRoad.setVisibility(View.GONE);
            }

            if (sideRoadValue.equalsIgnoreCase("true")) {
                invoiceOrderFragBinding.llSideRoad.setVisibility(View.VISIBLE);
                invoiceOrderFragBinding.tvSideRoad.setText(orderDelivery.getSideNote());

            } else {
                invoiceOrderFragBinding.llSideRoad.setVisibility(View.GONE);
            }
            if (colorStructureValue.equalsIgnoreCase("true")) {
                invoiceOrderFragBinding.llColorType.setVisibility(View.VISIBLE);
                invoiceOrderFragBinding.tvColorNotes.setText(orderDelivery.getColorNote());

            } else {
                invoiceOrderFragBinding.llColorType.setVisibility(View.GONE);

            }
            if (fillLocationRoadValue.equalsIgnoreCase("true")) {
                invoiceOrderFragBinding.llFillingLocation.setVisibility(View.VISIBLE);
                invoiceOrderFragBinding.tvFillLocationNotes.setText(orderDelivery.getFillLocationNote());

            } else {
                invoiceOrderFragBinding.llFillingLocation.setVisibility(View.GONE);

            }

            // The other-location row is shown only when the switch is on, the order has a real
            // location (not empty and not the text "null"), and the order is a FuelTank order.
            // With the switch off, visibility is left as it is in the layout.
            if (otherTankLocation.equalsIgnoreCase("true")) {
                if (orderDelivery.getTankFillLocation() != null && !orderDelivery.getTankFillLocation().isEmpty()
                        && !orderDelivery.getTankFillLocation().equalsIgnoreCase("null")) {

                    if (orderDelivery.getReferenceType().equalsIgnoreCase("FuelTank")) {

                        invoiceOrderFragBinding.llOtherLocation.setVisibility(View.VISIBLE);
                        invoiceOrderFragBinding.tvOtherFillLocation.setText(orderDelivery.getTankFillLocation());
                    }
                } else {
                    invoiceOrderFragBinding.llOtherLocation.setVisibility(View.GONE);

                }
            }

            Log.e("Address", "address====" + orderDelivery.getBillingStreetAddress());

            // The four billing parts are joined with ", ". A null part appears as the text "null".
            invoiceOrderFragBinding.tvStreetAddressBilling.setText(orderDelivery.getBillingStreetAddress() + ", " + orderDelivery.getBillingCity() + ", " + orderDelivery.getBillingState() + ", " + orderDelivery.getBillingZip());
            invoiceOrderFragBinding.tvAccountNumber.setText(customer != null ? customer.getAccountNumber() : "");

            // Each non-null address overwrites the preview text, so the last one in the list is
            // shown.
            for (int n = 0; n < orderDelivery.getAddressArrayList().size(); n++) {
                Address address = orderDelivery.getAddressArrayList().get(n);
                if (address != null) {

                    invoiceOrderFragBinding.tvPreviewAddress.setText(Utils.getAddress(address, getContext()));
                }
            }

            /*get Payment Terms here*/

            invoiceOrderFragBinding.tvPaymentType.setText(Utils.cashToCod(getContext(), orderDelivery.getPaymentType()));
            // For liter users, a "Check" payment shows the cheque wording. Every other combination
            // shows the cashToCod translation set just above.
            if (gallonLiter.equalsIgnoreCase("Liters")) {
                if (orderDelivery.getPaymentType().equalsIgnoreCase("Check")) {
                    invoiceOrderFragBinding.tvPaymentType.setText(R.string.payment_type_cheque);
                } else {
                    invoiceOrderFragBinding.tvPaymentType.setText(Utils.cashToCod(getContext(), orderDelivery.getPaymentType()));
                }
            } else {
                invoiceOrderFragBinding.tvPaymentType.setText(Utils.cashToCod(getContext(), orderDelivery.getPaymentType()));
            }


            // Clears rows from an earlier pass, so that child index m below matches the address
            // index.
            if (invoiceOrderFragBinding.llFuelFromAddress.getChildCount() > 0) {
                invoiceOrderFragBinding.llFuelFromAddress.removeAllViews();
            }
            float totalDeliveryFees = 0.00f;
            // Sums the per-gallon fee of every tank line; it is shown as the credit card fee.
            float totalCreditCardFees = 0.00f;
            // Must run before the row loop. It replaces the order's address list with one entry
            // per address id that carries all of that id's tanks or cylinders, and drops null
            // entries.
            setAddressUniqueList();
            ArrayList<String> addressTankIds;
            // Collects, address by address, the distinct fuel names that have tank rows. Its size
            // decides how many flat delivery fees are charged.
            List<String> final_fuel = new ArrayList<>();

            for (int m = 0; m < orderDelivery.getAddressArrayList().size(); m++) {
                addressTankIds = new ArrayList<>();
                Address address = orderDelivery.getAddressArrayList().get(m);
                // Rows are inflated without a parent and appended. Because the container was
                // emptied above, getChildAt(m) returns the row just added.
                LayoutInflater linflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View inflate = linflater.inflate(R.layout.preview_fuel_tank_from_address, null, false);
                invoiceOrderFragBinding.llFuelFromAddress.addView(inflate);
                TextView tvDeliveryAddress = invoiceOrderFragBinding.llFuelFromAddress.getChildAt(m).findViewById(R.id.tv_delivery_address);
                TextView tvPreviewAddress = invoiceOrderFragBinding.llFuelFromAddress.getChildAt(m).findViewById(R.id.tv_preview_address);
                TextView tv_cost_gauge = invoiceOrderFragBinding.llFuelFromAddress.getChildAt(m).findViewById(R.id.tv_cost_gauge);

                LinearLayout ll_preview_tank_fuel = invoiceOrderFragBinding.llFuelFromAddress.getChildAt(m).findViewById(R.id.ll_preview_tank_fuel);

                TextView txtGallons = invoiceOrderFragBinding.llFuelFromAddress.getChildAt(m).findViewById(R.id.tv_gal);
                TextView tv_gal_delivered = invoiceOrderFragBinding.llFuelFromAddress.getChildAt(m).findViewById(R.id.tv_gal_delivered);
                TextView tv_ppg_ = invoiceOrderFragBinding.llFuelFromAddress.getChildAt(m).findViewById(R.id.tv_ppg);
                LinearLayout ll_fuel_preview = invoiceOrderFragBinding.llFuelFromAddress.getChildAt(m).findViewById(R.id.ll_fuel_preview);
                LinearLayout ll_cylinder_preview = invoiceOrderFragBinding.llFuelFromAddress.getChildAt(m).findViewById(R.id.ll_cylinder_preview);
                TextView tvActualGallon = invoiceOrderFragBinding.llFuelFromAddress.getChildAt(m).findViewById(R.id.tvActualGallon);

                TextView tv_header_price = invoiceOrderFragBinding.llFuelFromAddress.getChildAt(m).findViewById(R.id.tv_header_price);
                TextView tvTankOwnedHeader = invoiceOrderFragBinding.llFuelFromAddress.getChildAt(m).findViewById(R.id.tv_tank_owned_header);

                // One build always labels the column in gallons. Other builds choose gallons or
                // liters and set the delivered-column heading to match.
                if ("com.welnelor.chiligas".equalsIgnoreCase(getString(R.string.compass_package))) {
                    txtGallons.setText(getString(R.string.gal));

                } else {
                    if (gallonLiter.equalsIgnoreCase("Liters")) {
                        txtGallons.setText(getString(R.string.liters));
                        tv_gal_delivered.setText(getString(R.string.delivered_gallons_ltr));

                    } else {
                        txtGallons.setText(getString(R.string.gallons));
                        tv_gal_delivered.setText(getString(R.string.delivered_gallons));
                    }
                }

                // Tank spotters override the label with the "requested" wording, so this runs
                // after the unit choice above.
                if (isTankSpotter) {
                    if (gallonLiter.equalsIgnoreCase("Liters")) {
                        txtGallons.setText(getString(R.string.req_gallons_ltr));
                    } else {
                        txtGallons.setText(getString(R.string.req_gallons));
                    }
                }


                if (address != null) {

                    // initVariables already filled a missing reference type from the same setting,
                    // so this fallback repeats that default.
                    String referenceType;
                    if (orderDelivery.getReferenceType() != null) {
                        referenceType = orderDelivery.getReferenceType();
                    } else {
                        referenceType = fuelTankCylinder;
                    }


                    // Cylinder orders list each cylinder with price × quantity. Every other
                    // reference type uses the fuel tank rows further down.
                    if (referenceType.equalsIgnoreCase("CylinderTank") || referenceType.equalsIgnoreCase("PropaneCylinder")) {

                        ll_cylinder_preview.setVisibility(View.VISIBLE);
                        ll_fuel_preview.setVisibility(View.GONE);

                        if (invoice_title.equalsIgnoreCase("EstimateGallon")) {
                            tv_header_price.setVisibility(View.GONE);
                        } else {
                            tv_header_price.setVisibility(View.VISIBLE);

                        }
                        // Keeps only cylinders with a size and a quantity above zero; an empty
                        // quantity counts as 0 and is dropped. A non-numeric quantity throws.
                        ArrayList<TankCylinder> tankCylinderArrayList = new ArrayList<>();
                        if (ll_preview_tank_fuel.getChildCount() > 0) {
                            ll_preview_tank_fuel.removeAllViews();
                        }

                        if (address.getTankCylinderArrayList() != null) {
                            for (int l = 0; l < address.getTankCylinderArrayList().size(); l++) {
                                if (!TextUtils.isEmpty(address.getTankCylinderArrayList().get(l).getTankSize()) && Float.parseFloat(!TextUtils.isEmpty(address.getTankCylinderArrayList().get(l).getQuantity()) ? address.getTankCylinderArrayList().get(l).getQuantity() : "0") > 0) {
                                    tankCylinderArrayList.add(address.getTankCylinderArrayList().get(l));

                                }
                            }
                            float maxTankSize = 0.0f;
                            // Every kept cylinder has a size, so each pass adds exactly one child,
                            // and getChildAt(k) stays aligned with k.
                            for (int k = 0; k < tankCylinderArrayList.size(); k++) {
                                if (!TextUtils.isEmpty(tankCylinderArrayList.get(k).getTankSize())) {
                                    LayoutInflater inflater1 = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                    View inflate1 = inflater1.inflate(R.layout.cylinder_value_preview_address, null, false);
                                    ll_preview_tank_fuel.addView(inflate1);
                                    TextView tv_tank_size = ll_preview_tank_fuel.getChildAt(k).findViewById(R.id.tv_tank_size);
                                    TextView tv_price = ll_preview_tank_fuel.getChildAt(k).findViewById(R.id.tv_price);
                                    TextView tv_cost = ll_preview_tank_fuel.getChildAt(k).findViewById(R.id.tv_cost);
                                    TextView tv_actual_cost = ll_preview_tank_fuel.getChildAt(k).findViewById(R.id.tv_actual_cost);
                                    TextView tv_cost_total = ll_preview_tank_fuel.getChildAt(k).findViewById(R.id.tv_cost_total);

                                    if (invoice_title.equalsIgnoreCase("EstimateGallon")) {
                                        tv_price.setVisibility(View.GONE);
                                    } else {
                                        tv_price.setVisibility(View.VISIBLE);
                                    }
                                    TankCylinder tankCylinder = tankCylinderArrayList.get(k);
                                    // The actual-quantity column appears only when some cylinder
                                    // has a real actual quantity (not empty and not "null"). The
                                    // shared heading view is then turned on for the whole address
                                    // row.
                                    if (tankCylinder != null && tankCylinder.getActualQuantity() != null &&
                                            !TextUtils.isEmpty(tankCylinder.getActualQuantity())
                                            && !tankCylinder.getActualQuantity().equalsIgnoreCase("null")) {
                                        tvActualGallon.setVisibility(View.VISIBLE);
                                        tv_actual_cost.setVisibility(View.VISIBLE);
                                        tv_actual_cost.setText(tankCylinder.getActualQuantity());
                                    }
                                    // Shows "name(size)". A missing or "null" name blanks the
                                    // label even when the size is known.
                                    tv_tank_size.setText(!TextUtils.isEmpty(tankCylinder.getName()) && !tankCylinder.getName().equalsIgnoreCase("null") && tankCylinder.getName() != null ? tankCylinder.getName() + "(" + tankCylinder.getTankSize() + ")" : "");
                                    tv_price.setText(Utils.convert2DecimalPlace(Float.parseFloat((!TextUtils.isEmpty(tankCylinder.getFuelTypePrice())) ? tankCylinder.getFuelTypePrice() : "0")));
                                    // A quantity containing "." is reformatted with two decimal
                                    // places; a whole-number quantity such as "3" is shown as it
                                    // is.
                                    tv_cost.setText(tankCylinder.getQuantity().contains(".") ? Utils.convert2DecimalPlace(Float.parseFloat(tankCylinder.getQuantity())) : tankCylinder.getQuantity());
                                    // A size that does not start with a digit is replaced by "0".
                                    // The filter above guarantees the size is non-empty, so
                                    // substring(0, 1) is in range.
                                    if (TextUtils.isDigitsOnly(tankCylinder.getTankSize().substring(0, 1))) {
                                        tankCylinder.setTankSize(tankCylinder.getTankSize());
                                    } else {
                                        tankCylinder.setTankSize("0");
                                    }
                                    if (Float.parseFloat((!TextUtils.isEmpty(tankCylinder.getTankSize())) ? tankCylinder.getTankSize() : "0") > maxTankSize) {
                                        maxTankSize = Float.parseFloat((!TextUtils.isEmpty(tankCylinder.getTankSize())) ? tankCylinder.getTankSize() : "0");
                                    }

                                    // Delivered orders with an actual quantity are priced on it;
                                    // all other cases use the ordered quantity. Missing or "null"
                                    // price and quantity count as 0. With price 25 and quantity 2,
                                    // a delivered order with actual 3 costs 75 and an open order
                                    // costs 50. The line cost is added to totalCost in every mode.
                                    float total_cost = 0.0f;
                                    if (orderDelivery.getStatus().equalsIgnoreCase("Delivered")) {
                                        if (tankCylinder.getActualQuantity() != null && !tankCylinder.getActualQuantity().equalsIgnoreCase("null") &&
                                                !TextUtils.isEmpty(tankCylinder.getActualQuantity())) {
                                            total_cost = Float.parseFloat((tankCylinder.getFuelTypePrice() != null && !tankCylinder.getFuelTypePrice().equalsIgnoreCase("null") && !TextUtils.isEmpty(tankCylinder.getFuelTypePrice())) ? tankCylinder.getFuelTypePrice() : "0") *
                                                    Float.parseFloat((tankCylinder.getActualQuantity() != null && !tankCylinder.getActualQuantity().equalsIgnoreCase("null") &&
                                                            !TextUtils.isEmpty(tankCylinder.getActualQuantity())) ? tankCylinder.getActualQuantity() : "0");
                                        } else {
                                            total_cost = Float.parseFloat((tankCylinder.getFuelTypePrice() != null && !tankCylinder.getFuelTypePrice().equalsIgnoreCase("null") && !TextUtils.isEmpty(tankCylinder.getFuelTypePrice())) ? tankCylinder.getFuelTypePrice() : "0") *
                                                    Float.parseFloat((tankCylinder.getQuantity() != null && !tankCylinder.getQuantity().equalsIgnoreCase("null") && !TextUtils.isEmpty(tankCylinder.getQuantity())) ? tankCylinder.getQuantity() : "0");


                                        }
                                    } else {
                                        total_cost = Float.parseFloat((tankCylinder.getFuelTypePrice() != null && !tankCylinder.getFuelTypePrice().equalsIgnoreCase("null") && !TextUtils.isEmpty(tankCylinder.getFuelTypePrice())) ? tankCylinder.getFuelTypePrice() : "0") *
                                                Float.parseFloat((tankCylinder.getQuantity() != null && !tankCylinder.getQuantity().equalsIgnoreCase("null") && !TextUtils.isEmpty(tankCylinder.getQuantity())) ? tankCylinder.getQuantity() : "0");
                                    }
                                    tv_cost_total.setText(Utils.convert2DecimalPlace(total_cost));
                                    totalCost += total_cost;

                                }
                            }
                            Log.e("value", "=deliveryFees=>" + totalDeliveryFees);

                        }

                    } else {
                        ll_cylinder_preview.setVisibility(View.GONE);
                        ll_fuel_preview.setVisibility(View.VISIBLE);

                        // The per-gallon price column is shown only for the build matched by the
                        // package comparison.
                        if ("com.welnelor.chiligas".equalsIgnoreCase(getString(R.string.compass_package))) {
                            tv_ppg_.setVisibility(View.VISIBLE);

                        } else {
                            tv_ppg_.setVisibility(View.GONE);

                        }

                        // Estimate mode swaps the cost heading for an estimate heading and hides
                        // the gallons column. Invoice mode shows either a subtotal or a cost
                        // heading, depending on the build.
                        if (invoice_title.equalsIgnoreCase("EstimateGallon")) {
                            tv_cost_gauge.setText(getContext().getResources().getString(R.string.Estimate_gallon));
                            if (gallonLiter.equalsIgnoreCase("Liters")) {
                                tv_cost_gauge.setText(getContext().getResources().getString(R.string.Estimate_liter));

                            }
                            txtGallons.setVisibility(View.GONE);
                        } else {
                            if ("com.welnelor.chiligas".equalsIgnoreCase(getString(R.string.compass_package))) {
                                tv_cost_gauge.setText(getContext().getResources().getString(R.string.sub_total));

                            } else {
                                tv_cost_gauge.setText(getContext().getResources().getString(R.string.cost));
                            }

                            txtGallons.setVisibility(View.VISIBLE);
                        }
                        // The delivered heading is shown only for a tank spotter in invoice mode,
                        // on an order with scheduled deliveries whose status does not contain
                        // "Open". The same rule is repeated for each tank row below.
                        if (null != orderDelivery.getScheduledDeliveries()) {
                            if (orderDelivery.getScheduledDeliveries().size() > 0) {

                                if (!isTankSpotter || invoice_title.equalsIgnoreCase("EstimateGallon") || orderDelivery.getStatus().contains("Open")) {
                                    tv_gal_delivered.setVisibility(View.GONE);
                                } else {
                                    tv_gal_delivered.setVisibility(View.VISIBLE);
                                }
                            } else {
                                tv_gal_delivered.setVisibility(View.GONE);
                            }
                        } else {
                            tv_gal_delivered.setVisibility(View.GONE);
                        }


                        // Empties the tank list first, so that getChildAt(k) returns the row
                        // inflated in the same pass.
                        if (ll_preview_tank_fuel.getChildCount() > 0) {
                            ll_preview_tank_fuel.removeAllViews();
                        }

                        if (address.getFuelTypesArrayList() != null) {
                            for (int k = 0; k < address.getFuelTypesArrayList().size(); k++) {
                                FuelTank tank = address.getFuelTypesArrayList().get(k);
                                LayoutInflater inflater1 = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                View inflate1 = inflater1.inflate(R.layout.preview_tank_fuel_gauge, null, false);
                                ll_preview_tank_fuel.addView(inflate1);
                                TextView textView = ll_preview_tank_fuel.getChildAt(k).findViewById(R.id.tv_fuelName);
                                TextView tv_tank_gauage = ll_preview_tank_fuel.getChildAt(k).findViewById(R.id.tv_tank_gauage);
                                TextView tv_tank_gallon_delivered = ll_preview_tank_fuel.getChildAt(k).findViewById(R.id.tv_tank_gallon_delivered);
                                TextView tv_tank_size = ll_preview_tank_fuel.getChildAt(k).findViewById(R.id.tv_tank_size);
                                TextView tv_cost = ll_preview_tank_fuel.getChildAt(k).findViewById(R.id.tv_cost);
                                TextView tv_value_ppg = ll_preview_tank_fuel.getChildAt(k).findViewById(R.id.tv_value_ppg);
                                // The local fuel type record supplies the name and price only when
                                // the tank lacks its own, so a tank with both set never depends on
                                // the lookup.
                                FuelTypes fuelTypes = fuelTypeDao.getFuelTypes(address.getFuelTypesArrayList().get(k).getFuelTypeId());
                                String fuelTypeName = address.getFuelTypesArrayList().get(k).getFuelTypeName() != null
                                        ? address.getFuelTypesArrayList().get(k).getFuelTypeName() : fuelTypes.getName();
                                textView.setText(fuelTypeName);


                                TextView tv_tank_owned = ll_preview_tank_fuel.getChildAt(k).findViewById(R.id.tv_tank_owned);

                                // Checked as substrings, with "Customer" tested first. An owner
                                // containing "Customer" shows "Yes", one containing "Company"
                                // shows "No", and anything else or null shows "Unknown".
                                if (address.getFuelTypesArrayList().get(k).getTankOwnedBy() != null) {
                                    if (address.getFuelTypesArrayList().get(k).getTankOwnedBy().contains("Customer")) {
                                        tv_tank_owned.setText("Yes");
                                    } else if (address.getFuelTypesArrayList().get(k).getTankOwnedBy().contains("Company")) {
                                        tv_tank_owned.setText("No");
                                    } else {
                                        tv_tank_owned.setText("Unknown");
                                    }
                                } else {
                                    tv_tank_owned.setText("Unknown");
                                }

                                if (invoice_title.equalsIgnoreCase("EstimateGallon")) {
                                    tv_cost.setVisibility(View.GONE);
                                } else {
                                    tv_cost.setVisibility(View.VISIBLE);
                                }
                                if (null != orderDelivery.getScheduledDeliveries()) {
                                    if (orderDelivery.getScheduledDeliveries().size() > 0) {
                                        if (!isTankSpotter || invoice_title.equalsIgnoreCase("EstimateGallon") || orderDelivery.getStatus().contains("Open")) {
                                            tv_tank_gallon_delivered.setVisibility(View.GONE);
                                        } else {
                                            tv_tank_gallon_delivered.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        tv_tank_gallon_delivered.setVisibility(View.GONE);
                                    }
                                } else {
                                    tv_tank_gallon_delivered.setVisibility(View.GONE);
                                }

                                // The reading mode decides what the customer gave. "tank_reading"
                                // uses the tank's quantity and "amount" uses its estimated cost.
                                // Any other mode takes only the digits of the gauge, so "75%"
                                // becomes "75". readingValue must be non-null.
                                String tank_gauge = tank.getTankGauge();
                                String readingValue = tank.getReadingValue();
                                String price = tank.getFuelTypePrice() != null
                                        ? tank.getFuelTypePrice()
                                        : fuelTypes.getPrice();
                                String amount = "";
                                String quantity = "";

                                if (readingValue.equalsIgnoreCase("tank_reading")) {
                                    quantity = tank.getQuantity();
                                } else if (readingValue.equalsIgnoreCase("amount")) {
                                    amount = tank.getEstimateCost();
                                } else {
                                    quantity = tank_gauge.replaceAll("\\D+", "");
                                }
                                String gallonDelivered = tank.getGallonDelivered();
                                float total_cost = 0.00f;

                                // This branch handles readings other than gallon, liter,
                                // tank_reading and fill_up, where the customer gave a dollar amount or a
                                // gauge. Gallons are derived as amount / adjusted price: $200 at
                                // 2.50 gives 80 gallons. A gauge reading has an empty amount, so
                                // it derives 0.
                                if (!readingValue.equalsIgnoreCase("gallon") && !readingValue.equalsIgnoreCase("liter") &&
                                        !readingValue.equalsIgnoreCase("tank_reading") && !readingValue.equalsIgnoreCase("fill_up")) {
                                    String priceAfterCalculating = calculateDifferentialPrice(price);
                                    Log.e("priceeee", "==range price==>" + price);
                                    Log.e("priceeee", "==range priceAfterCalculating==>" + priceAfterCalculating);
                                    amount = amount.replace("$",
                                            "");
                                    // An empty amount counts as 0.0.
                                    float value = Float.parseFloat(!TextUtils.isEmpty(amount) ? amount : "0.0") / Float.parseFloat(priceAfterCalculating);

                                    // When no delivered gallons are recorded, the derived figure
                                    // is stored as text, for example "80.0". From here on it is
                                    // shown and priced as if it had been delivered.
                                    if (null == gallonDelivered || gallonDelivered.equalsIgnoreCase("null") || TextUtils.isEmpty(gallonDelivered)) {
                                        gallonDelivered = value + "";
                                    }
                                    // A valid line-item cost from the order takes precedence.
                                    // Without one, the cost is gallons × adjusted price: 80 × 2.50
                                    // = 200.
                                    if (Utils.getValidText(tank.getLineItemAmountCost())) {
                                        total_cost = Float.parseFloat(tank.getLineItemAmountCost());
                                    } else {

                                        total_cost = Float.parseFloat(gallonDelivered) * Float.parseFloat(priceAfterCalculating);

                                    }


                                    // With proportional pricing, the gallons are recomputed
                                    // against the differential-adjusted maximum price when there
                                    // is one. This changes only the per-gallon figure below, not
                                    // total_cost.
                                    if (fuelPriceSelection.equalsIgnoreCase("propotional_price")) {
                                        PropotionalPrice propotionalPrice = address.getFuelTypesArrayList().get(k).getPropotionalPrice();
                                        if (null != propotionalPrice && !TextUtils.isEmpty(propotionalPrice.getMaxPrice())) {
                                            String calculateDifferential = calculateDifferentialPrice(propotionalPrice.getMaxPrice());
                                            value = Float.parseFloat(!TextUtils.isEmpty(amount) ? amount : "0.0") / Float.parseFloat(calculateDifferential);
                                        } else {
                                            String calculateDifferential = calculateDifferentialPrice(price);
                                            value = Float.parseFloat(!TextUtils.isEmpty(amount) ? amount : "0.0") / Float.parseFloat(calculateDifferential);
                                        }
                                    }
                                    if ("com.welnelor.chiligas".equalsIgnoreCase(getString(R.string.compass_package))) {
                                        // Divides the amount by the whole-number part of the
                                        // gallons: $200 over 80.0 gives 2.50, and over 83.7 it
                                        // divides by 83 and gives 2.41.
                                        float ppg = Float.parseFloat(!TextUtils.isEmpty(amount) ? amount : "0.0") / ((int) value);
                                        tv_value_ppg.setText("" + Utils.roundOffTwoDecimalPlaces(ppg));

                                    }

                                    // The gauge column shows the tank's stored quantity here, not
                                    // the derived gallons.
                                    tv_tank_gauage.setText(tank.getQuantity());
                                    tv_tank_gallon_delivered.setText(!TextUtils.isEmpty(gallonDelivered) && null != gallonDelivered && !gallonDelivered.equals("null") ? gallonDelivered : "-");

                                    // Estimate mode adds gallons, not dollars. Because
                                    // gallonDelivered was filled from the derived value above, a
                                    // delivered order takes the recorded-or-derived gallons path,
                                    // for example "80.00 gal.".
                                    if (invoice_title.equalsIgnoreCase("EstimateGallon")) {

                                        if (!address.getFuelTypesArrayList().get(k).getReadingValue().equalsIgnoreCase("gallon") &&
                                                !address.getFuelTypesArrayList().get(k).getReadingValue().equalsIgnoreCase("liter")) {

                                            if (orderDelivery.getStatus().contains("Delivered")) {
                                                if (TextUtils.isEmpty(gallonDelivered) || gallonDelivered.equals("null")) {
                                                    totalCost += Float.parseFloat(!TextUtils.isEmpty(tank.getQuantity()) ? tank.getQuantity() : "0");
                                                    tv_cost.setText((!TextUtils.isEmpty(tank.getQuantity()) ? tank.getQuantity() + " gal." : "0 gal."));

                                                } else {
                                                    tv_tank_gauage.setText(gallonDelivered != null ? gallonDelivered : "0");
                                                    tv_cost.setText(gallonDelivered != null ? Utils.convert2DecimalPlace(Float.parseFloat(gallonDelivered)) + " gal." : "0 gal.");
                                                    totalCost += Float.parseFloat(gallonDelivered == null ? "0" : gallonDelivered);
                                                }

                                            } else {
                                                totalCost += Float.parseFloat(!TextUtils.isEmpty(tank.getQuantity()) ? tank.getQuantity() : "0");
                                                tv_cost.setText((!TextUtils.isEmpty(tank.getQuantity()) ? tank.getQuantity() + " gal." : "0 gal."));
                                            }


                                        } else {


                                            if (orderDelivery.getStatus().contains("Delivered")) {
                                                if (TextUtils.isEmpty(gallonDelivered) || gallonDelivered.equals("null")) {


                                                    String tank_gauage = tank.getTankGauge().replaceAll("\\D+", "");
                                                    tv_cost.setText(tank.getTankGauge() != null ? Utils.convert2DecimalPlace(Float.parseFloat(tank_gauage)) + " gal." : "0 gal.");
                                                    totalCost += Float.parseFloat(tank_gauage == null ? "0" : tank_gauage);
                                                } else {
                                                    tv_cost.setText(gallonDelivered != null ? Utils.convert2DecimalPlace(Float.parseFloat(gallonDelivered)) + " gal." : "0 gal.");
                                                    totalCost += Float.parseFloat(gallonDelivered == null ? "0" : gallonDelivered);
                                                }

                                            } else {
                                                String tank_gauage = tank.getTankGauge().replaceAll("\\D+", "");
                                                tv_cost.setText(tank.getTankGauge() != null ? Utils.convert2DecimalPlace(Float.parseFloat(tank_gauage)) + " gal." : "0 gal.");
                                                totalCost += Float.parseFloat(tank_gauage == null ? "0" : tank_gauage);
                                            }
                                        }

                                    } else {

                                        // Invoice mode on a delivered order adds the computed
                                        // cost. An undelivered order shows the customer's amount
                                        // with "$" stripped and re-added, so "$200" displays as
                                        // "$200", and 200 goes into totalCost.
                                        if (orderDelivery.getStatus().contains("Delivered")) {
                                            tv_cost.setText("$" + Utils.convert2DecimalPlace(total_cost));
                                            totalCost += Float.parseFloat("" + total_cost);
                                        } else {
                                            amount = amount.replace("$", "");
                                            tv_cost.setText("$" + amount);
                                            totalCost += Float.parseFloat(!TextUtils.isEmpty(amount) ? "" + amount : "0");
                                        }
                                    }


                                } else {
                                    // This branch handles gallon, liter, tank_reading and fill_up readings:
                                    // cost = quantity × adjusted price. A delivered tank-spotter
                                    // order with recorded gallons delivered uses those gallons
                                    // instead.
                                    String priceAfterCalculating = calculateDifferentialPrice(price);
                                    Log.e("priceeee", "==range price==>" + price);
                                    Log.e("priceeee", "==range priceAfterCalculating==>" + priceAfterCalculating);
                                    total_cost = 0.00f;
                                    // A tank spotter's delivered order is priced on recorded
                                    // gallons delivered when present. Quantity 100 at an adjusted
                                    // 2.75 gives 275. All other cases use the quantity chosen by
                                    // the reading mode.
                                    if (isTankSpotter && orderDelivery.getStatus().contains("Delivered")) {
                                        if (TextUtils.isEmpty(gallonDelivered) || gallonDelivered.equals("null") || null == gallonDelivered) {

                                            total_cost = Float.parseFloat(!TextUtils.isEmpty(quantity) && !quantity.equals("null") ? quantity : "0.0") * Float.parseFloat(priceAfterCalculating);

                                        } else {
                                            total_cost = Float.parseFloat(!TextUtils.isEmpty(gallonDelivered) && null != gallonDelivered && !gallonDelivered.equals("null") ?
                                                    gallonDelivered : "0.0") * Float.parseFloat(priceAfterCalculating);
                                        }
                                    } else {
                                        total_cost = Float.parseFloat(!TextUtils.isEmpty(quantity) && !quantity.equals("null") ? quantity : "0.0") * Float.parseFloat(priceAfterCalculating);
                                    }

                                    // Proportional pricing replaces the flat price. With a
                                    // PropotionalPrice, calculateTotal applies the quantity tiers.
                                    // Without one, the same quantity × differential-adjusted price
                                    // is recomputed.
                                    if (fuelPriceSelection.equalsIgnoreCase("propotional_price")) {
                                        if (address.getFuelTypesArrayList().get(k).getPropotionalPrice() != null) {

                                            if (isTankSpotter && orderDelivery.getStatus().contains("Delivered")) {
                                                if (TextUtils.isEmpty(gallonDelivered) || gallonDelivered.equals("null")) {
                                                    total_cost = calculateTotal(Float.parseFloat(!TextUtils.isEmpty(quantity) && !quantity.equals("null") ? quantity : "0.0"),
                                                            address.getFuelTypesArrayList().get(k).getPropotionalPrice(),
                                                            address.getFuelTypesArrayList().get(k).getFuelTypePrice());
                                                } else {
                                                    total_cost = calculateTotal(Float.parseFloat(!TextUtils.isEmpty(gallonDelivered) && null != gallonDelivered && !gallonDelivered.equals("null") ? gallonDelivered : "0.0"),
                                                            address.getFuelTypesArrayList().get(k).getPropotionalPrice(),
                                                            address.getFuelTypesArrayList().get(k).getFuelTypePrice());
                                                }
                                            } else {
                                                total_cost = calculateTotal(Float.parseFloat(!TextUtils.isEmpty(quantity) && !quantity.equals("null") ? quantity : "0.0"),
                                                        address.getFuelTypesArrayList().get(k).getPropotionalPrice(),
                                                        address.getFuelTypesArrayList().get(k).getFuelTypePrice());
                                            }
                                        } else {
                                            String calculateDifferential = calculateDifferentialPrice(price);

                                            if (isTankSpotter && orderDelivery.getStatus().contains("Delivered")) {
                                                if (TextUtils.isEmpty(gallonDelivered) || gallonDelivered.equals("null")) {
                                                    total_cost = Float.parseFloat(!TextUtils.isEmpty(quantity) && !quantity.equals("null") ? quantity : "0.0") * Float.parseFloat(calculateDifferential);
                                                } else {
                                                    total_cost = Float.parseFloat(!TextUtils.isEmpty(gallonDelivered) && null != gallonDelivered && !gallonDelivered.equals("null") ?
                                                            gallonDelivered : "0.0") * Float.parseFloat(priceAfterCalculating);
                                                }
                                            } else {
                                                total_cost = Float.parseFloat(!TextUtils.isEmpty(quantity) && !quantity.equals("null") ? quantity : "0.0") * Float.parseFloat(calculateDifferential);
                                            }
                                        }
                                    }
                                    // For the one build, the price per gallon is the line total
                                    // divided by the quantity. It is overwritten by the figure
                                    // computed after this branch.
                                    if ("com.welnelor.chiligas".equalsIgnoreCase(getString(R.string.compass_package))) {
                                        float ppg = total_cost / Float.parseFloat(!TextUtils.isEmpty(quantity) && !quantity.equals("null") ? quantity : "0.0");
                                        tv_value_ppg.setText("" + Utils.roundOffTwoDecimalPlaces(ppg));

                                    }

                                    // The gauge column shows recorded gallons delivered only for a
                                    // tank spotter's delivered estimate. Every other case shows
                                    // the reading quantity, or "0.0" when it is empty or "null".
                                    if (isTankSpotter && invoice_title.equalsIgnoreCase("EstimateGallon")) {
                                        if (orderDelivery.getStatus().contains("Delivered")) {
                                            if (TextUtils.isEmpty(gallonDelivered) || gallonDelivered.equals("null")) {

                                                tv_tank_gauage.setText(!TextUtils.isEmpty(quantity) && !quantity.equals("null") ? quantity + "" : "0.0");
                                            } else {
                                                tv_tank_gauage.setText(!TextUtils.isEmpty(gallonDelivered) && null != gallonDelivered && !gallonDelivered.equals("null") ? gallonDelivered : "-");
                                            }
                                        } else {
                                            tv_tank_gauage.setText(!TextUtils.isEmpty(quantity) && !quantity.equals("null") ? quantity + "" : "0.0");
                                        }
                                    } else {
                                        tv_tank_gauage.setText(!TextUtils.isEmpty(quantity) && !quantity.equals("null") ? quantity + "" : "0.0");
                                    }

                                    tv_tank_gallon_delivered.setText(!TextUtils.isEmpty(gallonDelivered) && null != gallonDelivered && !gallonDelivered.equals("null") ? gallonDelivered : "-");

                                    // In estimate mode, tank_reading tanks show gallons-to-fill
                                    // derived from the gauge and tank size. Gallon, liter and fill_up
                                    // readings show the gauge digits directly. Recorded gallons
                                    // delivered on a delivered order replace either one.
                                    if (invoice_title.equalsIgnoreCase("EstimateGallon")) {

                                        // setQuantityCost turns a gauge percentage and tank size
                                        // into gallons needed: a propane tank of size "500 gal" at
                                        // "30%" needs (80 − 30) × 500 / 100 = 250.0, and another
                                        // fuel needs 350.0. A missing gauge or name returns "",
                                        // which shows "0 gal." and adds 0. The tank size must be
                                        // non-null.
                                        if (!address.getFuelTypesArrayList().get(k).getReadingValue().equalsIgnoreCase("gallon") &&
                                                !address.getFuelTypesArrayList().get(k).getReadingValue().equalsIgnoreCase("liter") &&
                                                !address.getFuelTypesArrayList().get(k).getReadingValue().equalsIgnoreCase("fill_up")) {

                                            if (orderDelivery.getStatus().contains("Delivered")) {
                                                if (TextUtils.isEmpty(gallonDelivered) || gallonDelivered.equals("null")) {

                                                    String calculateGallonsBefore = setQuantityCost(tank, tank.getTankGauge(), fuelTypeName, tank.getTankSize().toLowerCase());
                                                    tv_cost.setText(calculateGallonsBefore.length() > 0 ? Utils.convert2DecimalPlace(Float.parseFloat(calculateGallonsBefore)) + " gal." : "0 gal.");

                                                    totalCost += Float.parseFloat(calculateGallonsBefore.contains("gal.") ? "0" : calculateGallonsBefore.length() > 0 ? calculateGallonsBefore : "0");
                                                } else {
                                                    tv_cost.setText(gallonDelivered != null ? Utils.convert2DecimalPlace(Float.parseFloat(gallonDelivered)) + " gal." : "0 gal.");
                                                    totalCost += Float.parseFloat(gallonDelivered == null ? "0" : gallonDelivered);
                                                }
                                            } else {
                                                String calculateGallonsBefore = setQuantityCost(tank, tank.getTankGauge(), fuelTypeName, tank.getTankSize().toLowerCase());
                                                tv_cost.setText(calculateGallonsBefore.length() > 0 ? Utils.convert2DecimalPlace(Float.parseFloat(calculateGallonsBefore)) + " gal." : "0 gal.");

                                                totalCost += Float.parseFloat(calculateGallonsBefore.contains("gal.") ? "0" : calculateGallonsBefore.length() > 0 ? calculateGallonsBefore : "0");
                                            }
                                        } else {

                                            // Gallon, liter and fill_up readings in estimate mode
                                            // show only the digits of the gauge as gallons, so
                                            // "120 gal" shows 120.00 and adds 120.
                                            if (orderDelivery.getStatus().contains("Delivered")) {
                                                if (TextUtils.isEmpty(gallonDelivered) || gallonDelivered.equals("null")) {

                                                    String tank_gauage = tank.getTankGauge().replaceAll("\\D+", "");
                                                    tv_cost.setText(tank.getTankGauge() != null ? Utils.convert2DecimalPlace(Float.parseFloat(tank_gauage)) + " gal." : "0 gal.");
                                                    totalCost += Float.parseFloat(tank_gauage == null ? "0" : tank_gauage);
                                                } else {
                                                    tv_cost.setText(gallonDelivered != null ? Utils.convert2DecimalPlace(Float.parseFloat(gallonDelivered)) + " gal." : "0 gal.");
                                                    totalCost += Float.parseFloat(gallonDelivered == null ? "0" : gallonDelivered);
                                                }
                                            } else {
                                                String tank_gauage = tank.getTankGauge().replaceAll("\\D+", "");
                                                tv_cost.setText(tank.getTankGauge() != null ? Utils.convert2DecimalPlace(Float.parseFloat(tank_gauage)) + " gal." : "0 gal.");
                                                totalCost += Float.parseFloat(tank_gauage == null ? "0" : tank_gauage);
                                            }
                                        }

                                    } else {
                                        // Invoice mode adds this line's dollar cost, with price
                                        // rules already applied, to the running total.
                                        tv_cost.setText("$" + Utils.convert2DecimalPlace(total_cost));
                                        totalCost += Float.parseFloat("" + total_cost);
                                    }
                                }
                                // The total is divided by the reading quantity, with "0.0" when it
                                // is empty or "null". For the matching build this result replaces
                                // the per-gallon figure written earlier in the row.
                                float ppg = total_cost / Float.parseFloat(!TextUtils.isEmpty(quantity) && !quantity.equals("null") ? quantity : "0.0");

                                tv_tank_size.setText(tank.getTankSize());
                                if ("com.welnelor.chiligas".equalsIgnoreCase(getString(R.string.compass_package))) {
                                    tv_value_ppg.setVisibility(View.VISIBLE);
                                    tv_value_ppg.setText(Utils.convert2DecimalPlace(ppg));

                                }

                                // Every tank line records its fuel name. Duplicates within one
                                // address are removed before the delivery fee is counted.
                                addressTankIds.add(fuelTypeName);
                                // When isGallonFee reads "false", the fee is the rate × the number
                                // shown in the gauge column; "-", "" or "null" count as 0. A rate
                                // of 0.10 and a shown 250 give 25.00. The column text must
                                // otherwise parse as a number.
                                float delivery_fee_addr = isGallonFee.equalsIgnoreCase("false") ? Float.parseFloat(gallonFeeAmount) * Float.parseFloat(!tv_tank_gauage.getText().toString().equals("-") && !tv_tank_gauage.getText().toString().equals("") && !tv_tank_gauage.getText().toString().equals("null") ? tv_tank_gauage.getText().toString() : "0") : 0.00f;
                                totalCreditCardFees += delivery_fee_addr;
                            }
                        }
                    }
                    // Duplicate fuel names within one address collapse to one, but the same fuel
                    // at two addresses counts twice. Two propane tanks at one address add one
                    // name, and propane at two addresses adds two.
                    if (!addressTankIds.isEmpty()) {
                        Set<String> set = new HashSet<>(addressTankIds);
                        final_fuel.addAll(new ArrayList<>(set));
                    }


                }

            }

            float delivery_fee = 0.00f;
            // Charges the flat delivery fee once per collected fuel name: three names with "$15"
            // give 45. An empty setting adds nothing.
            for (int p = 0; p < final_fuel.size(); p++) {
                System.out.println("final_fuel===>" + final_fuel.size());
                delivery_fee += deliveryFee.length() > 0 ? Float.parseFloat(deliveryFee.replace("$", "")) : 0.00f;
            }

            invoiceOrderFragBinding.tvDeliveryFee.setText("$" + Utils.convert2DecimalPlace(delivery_fee));
            // The delivery fee and this per-gallon fee are only displayed; the total below does
            // not include them.
            invoiceOrderFragBinding.tvCreditCardFee.setText("$" + (Utils.convert2DecimalPlace(totalCreditCardFees)));


            float totalSalesTax = 0.00f;
            float totalCountyTax = 0.00f;
            float totalStateTax = 0.00f;
            float totalCityTax = 0.00f;


            // Tax rows start hidden, and a row appears only when some address has a positive
            // amount for that tax.
            invoiceOrderFragBinding.llSales.setVisibility(View.GONE);
            invoiceOrderFragBinding.llCounty.setVisibility(View.GONE);
            invoiceOrderFragBinding.llState.setVisibility(View.GONE);
            invoiceOrderFragBinding.llCity.setVisibility(View.GONE);
            // Each address with a positive tax overwrites both the displayed figure and the value
            // used in the total. If two addresses have sales tax 3.00 and 5.00, only 5.00 is shown
            // and used.
            for (int w = 0; w < orderDelivery.getAddressArrayList().size(); w++) {
                Address address = orderDelivery.getAddressArrayList().get(w);

                if (!TextUtils.isEmpty(address.getSalesTax()) && Double.parseDouble(address.getSalesTax()) > 0)

                {
                    double totalSalesTaxVal = Double.parseDouble(address.getSalesTax());
                    invoiceOrderFragBinding.tvSalesTax.setText("$" + String.format("%.2f", totalSalesTaxVal));
                    invoiceOrderFragBinding.llSales.setVisibility(View.VISIBLE);
                    totalSalesTax = Float.parseFloat(address.getSalesTax());

                }

                if (!TextUtils.isEmpty(address.getCountyTax()) && Double.parseDouble(address.getCountyTax()) > 0) {
                    double totalCountyTaxVal = Double.parseDouble(address.getCountyTax());
                    invoiceOrderFragBinding.tvCountyTax.setText("$" + String.format("%.2f", totalCountyTaxVal));
                    invoiceOrderFragBinding.llCounty.setVisibility(View.VISIBLE);
                    totalCountyTax = Float.parseFloat(address.getCountyTax());
                }

                if (!TextUtils.isEmpty(address.getStateTax()) && Double.parseDouble(address.getStateTax()) > 0) {
                    double totalStateTaxVal = Double.parseDouble(address.getStateTax());
                    invoiceOrderFragBinding.tvStateTax.setText("$" + String.format("%.2f", totalStateTaxVal));
                    invoiceOrderFragBinding.llState.setVisibility(View.VISIBLE);
                    totalStateTax = Float.parseFloat(address.getStateTax());
                }

                if (!TextUtils.isEmpty(address.getCityTax()) && Double.parseDouble(address.getCityTax()) > 0) {
                    double totalCityTaxVal = Double.parseDouble(address.getCityTax());
                    invoiceOrderFragBinding.tvCityTax.setText("$" + String.format("%.2f", totalCityTaxVal));
                    invoiceOrderFragBinding.llCity.setVisibility(View.VISIBLE);
                    totalCityTax = Float.parseFloat(address.getCityTax());
                }
            }

            float othreamunt = 0.00f;


            // Other fees arrive as a JSON object of name-to-amount pairs. The key iterator
            // advances once per index, so each index reads a different fee.
            if (null != orderDelivery.getOtherFee()) {

                Iterator<String> feeKeys = orderDelivery.getOtherFee().keys();
                if (invoiceOrderFragBinding.llOtherFee.getChildCount() > 0) {
                    invoiceOrderFragBinding.llOtherFee.removeAllViews();
                }

                for (int p = 0; p < orderDelivery.getOtherFee().length(); p++) {
                    View inflate2 = null;
                    try {
                        // The child count is taken before the new row is added, so
                        // getChildAt(childCount) returns that row even after rows for earlier fees
                        // were removed.
                        int childCount = invoiceOrderFragBinding.llOtherFee.getChildCount();
                        LayoutInflater inflater2 = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        inflate2 = inflater2.inflate(R.layout.add_fee_view, null, false);
                        invoiceOrderFragBinding.llOtherFee.addView(inflate2);
                        TextView tv_other_fee = invoiceOrderFragBinding.llOtherFee.getChildAt(childCount).findViewById(R.id.tv_other_fee);
                        TextView tv_other_fee_value = invoiceOrderFragBinding.llOtherFee.getChildAt(childCount).findViewById(R.id.tv_other_fee_value);

                        String feeKey = feeKeys.next();
                        String taxFess = orderDelivery.getOtherFee().getString(feeKey);
                        double addFee = Double.parseDouble(taxFess);

                        // A zero or negative fee removes its row, yet the next line still adds it
                        // into othreamunt, so a negative fee lowers the total without being
                        // listed.
                        if (Double.parseDouble(taxFess) > 0.0) {
                            tv_other_fee.setText(feeKey);
                            tv_other_fee_value.setText("$" + (String.format("%.2f", (addFee))));

                        } else {
                            invoiceOrderFragBinding.llOtherFee.removeView(inflate2);

                        }
                        // A fee that fails to parse is caught and logged; its row is removed and
                        // it is left out of othreamunt.
                        othreamunt += Float.parseFloat(taxFess);

                    } catch (Exception e) {
                        e.printStackTrace();
                        invoiceOrderFragBinding.llOtherFee.removeView(inflate2);
                    }
                }
            }
            // The pattern groups thousands and always shows two decimals with no forced leading
            // zero: 1234.5 prints as "1,234.50" and 0.5 as ".50".
            DecimalFormat formater = new DecimalFormat("#,###.00");
            String totalCostString = formater.format(totalCost);

            // Estimate mode shows the summed quantity with a "gal." or "ltr." suffix; invoice mode
            // shows dollars.
            if (invoice_title.equalsIgnoreCase("EstimateGallon")) {
                invoiceOrderFragBinding.tvTotalCost.setText(totalCostString + " gal.");
                if (gallonLiter.equalsIgnoreCase("Liters")) {
                    invoiceOrderFragBinding.tvTotalCost.setText(totalCostString + " ltr.");
                }
            } else {
                invoiceOrderFragBinding.tvTotalCost.setText("$" + totalCostString);
            }
            invoiceOrderFragBinding.tvSpecialDiscountType.setText("Discount/gal" + " ($" + Utils.convert2DecimalPlace(discountPerGallons) + ")");
            if (gallonLiter.equalsIgnoreCase("Liters")) {
                invoiceOrderFragBinding.tvSpecialDiscountType.setText("Discount/Liter" + " ($" + Utils.convert2DecimalPlace(discountPerGallons) + ")");
            }

            // Removes any minus sign from the rounded text, so the special discount is always a
            // positive amount. It is displayed as "-$" plus that amount and then subtracted.
            float specialValue = Float.parseFloat(Utils.convert2DecimalPlace(specialDiscountValue).contains("-") ?
                    Utils.convert2DecimalPlace(specialDiscountValue).replace("-", "") : Utils.convert2DecimalPlace(specialDiscountValue));
            invoiceOrderFragBinding.tvSpecialDiscount.setText("-$" + Utils.convert2DecimalPlace(specialValue));
            specialDiscountValue = specialValue;

            // Each component is rounded through convert2DecimalPlace and parsed back before
            // summing, so the total adds the same two-decimal figures that are displayed.
            float discount = Float.parseFloat(TextUtils.isEmpty(Utils.convert2DecimalPlace(specialDiscountValue)) ? "0.0" : Utils.convert2DecimalPlace(specialDiscountValue));
            Double salesTaxVal = Double.parseDouble((TextUtils.isEmpty(Utils.convert2DecimalPlace(totalSalesTax)) ? "0.0" : Utils.convert2DecimalPlace(totalSalesTax)));
            Double stateTaxVal = Double.parseDouble((TextUtils.isEmpty(Utils.convert2DecimalPlace(totalStateTax)) ? "0.0" : Utils.convert2DecimalPlace(totalStateTax)));
            Double countyTaxVal = Double.parseDouble((TextUtils.isEmpty(Utils.convert2DecimalPlace(totalCountyTax)) ? "0.0" : Utils.convert2DecimalPlace(totalCountyTax)));
            Double cityTaxVal = Double.parseDouble((TextUtils.isEmpty(Utils.convert2DecimalPlace(totalCityTax)) ? "0.0" : Utils.convert2DecimalPlace(totalCityTax)));
            Double otherFees = Double.parseDouble((TextUtils.isEmpty(Utils.convert2DecimalPlace(othreamunt)) ? "0.0" : Utils.convert2DecimalPlace(othreamunt)));


            // The total is totalCost plus the four taxes and other fees, minus the special
            // discount. With a cost of 275, sales tax 13.75, other fees 10 and discount 5, it is
            // 293.75.
            Double totalAmount = (double) totalCost + cityTaxVal + stateTaxVal + countyTaxVal + salesTaxVal + otherFees + (-discount);
            String totalCostTotalString = formater.format(totalAmount);

            if (invoice_title.equalsIgnoreCase("EstimateGallon")) {
                invoiceOrderFragBinding.tvTotalAmount.setText(totalCostTotalString + " gal.");
                if (gallonLiter.equalsIgnoreCase("Liters")) {
                    invoiceOrderFragBinding.tvTotalAmount.setText(totalCostTotalString + " ltr.");
                }
            } else {
                invoiceOrderFragBinding.tvTotalAmount.setText("$" + totalCostTotalString);
            }
            // The balance always uses "$". In estimate mode setTitle hides this row.
            invoiceOrderFragBinding.tvBalanceDue.setText("$" + totalCostTotalString);

            // A coupon discount is the text from getDiscount. It is applied only when that text is
            // non-empty and not "null". It is taken from the total already displayed, so it comes
            // after every other adjustment.
            if (!orderDelivery.getDiscount().equalsIgnoreCase("null") && !TextUtils.isEmpty(orderDelivery.getDiscount())) {
                invoiceOrderFragBinding.llDiscount.setVisibility(View.VISIBLE);
                invoiceOrderFragBinding.llCouonCode.setVisibility(View.GONE);
                String couponCode = orderDelivery.getCouponCode();
                invoiceOrderFragBinding.tvCouponCode.setText("$" + couponCode);

                // The shown total is cleaned back into a number. Commas, "$" and the unit suffix
                // are removed; the space left before a suffix is tolerated by Float.parseFloat.
                // "$1,293.75" with discount "-20" becomes 1273.75.
                String invoiceText = invoiceOrderFragBinding.tvTotalAmount.getText().toString();
                String replace;
                if (invoiceText.contains(",")) {
                    replace = invoiceText.replace(",", "");
                } else {
                    replace = invoiceText;
                }

                if (replace.contains("$")) {
                    replace = replace.replace("$", "");
                }
                if (replace.contains("gal.")) {
                    replace = replace.replace("gal.", "");
                } else if (replace.contains("ltr.")) {
                    replace = replace.replace("ltr.", "");
                }

                Float amounts = Float.parseFloat(replace) - Float.parseFloat(orderDelivery.getDiscount().replace("-", ""));
                String couponCostTotalString = formater.format(amounts);
                // The label depends on the coupon type. "amount" shows a plain label,
                // "amount_per_gallon" shows the per-gallon value, and anything else is shown as a
                // percentage, without a trailing colon in estimate mode. A percentage of "null" is
                // shown as 0.
                if (orderDelivery.getAmount().equalsIgnoreCase("amount")) {
                    invoiceOrderFragBinding.tvDiscountType.setText("Coupon Discount:");
                } else if (orderDelivery.getAmount().equalsIgnoreCase("amount_per_gallon")) {
                    String perGallon = !orderDelivery.getPercentageValue().equalsIgnoreCase("null") ? orderDelivery.getPercentageValue() : "0";

                    invoiceOrderFragBinding.tvDiscountType.setText("Coupon Discount: $" + Utils.convert2DecimalPlace(Float.parseFloat(perGallon)));

                } else {
                    String percentVal = !orderDelivery.getPercentageValue().equalsIgnoreCase("null") ? orderDelivery.getPercentageValue() : "0";
                    String discountType = invoice_title.equalsIgnoreCase("EstimateGallon") ? "Coupon Discount" + "(" + percentVal + "%)" : "Coupon Discount" + "(" + percentVal + "%):";
                    invoiceOrderFragBinding.tvDiscountType.setText(discountType);

                }
                // Only on this coupon path does the delivery fee row become visible, and only for
                // a non-zero fee on an order that is not FuelTank.
                if (delivery_fee != 0.0 && !orderDelivery.getReferenceType().equalsIgnoreCase("FuelTank")) {
                    invoiceOrderFragBinding.llDeliveryFee.setVisibility(View.VISIBLE);
                } else {
                    invoiceOrderFragBinding.llDeliveryFee.setVisibility(View.GONE);

                }
                invoiceOrderFragBinding.llDiscount.setVisibility(View.VISIBLE);
                invoiceOrderFragBinding.tvDiscount.setVisibility(View.VISIBLE);
                invoiceOrderFragBinding.tvDiscount.setText("-$" + Utils.convert2DecimalPlace(Float.parseFloat(orderDelivery.getDiscount())));
                // The discounted total is shown with "$" in every mode and replaces the figures
                // written above.
                invoiceOrderFragBinding.tvTotalAmount.setText("$" + couponCostTotalString);
                invoiceOrderFragBinding.tvBalanceDue.setText("$" + couponCostTotalString);
            }


        }
    }

    /**
     * Returns the type of the first non-null address, or "" when the list has none.
     */
    private String getAddessType() {

        for (int n = 0; n < orderDelivery.getAddressArrayList().size(); n++) {
            if (orderDelivery.getAddressArrayList().get(n) != null) {
                return orderDelivery.getAddressArrayList().get(n).getAddressType();
            }
        }
        return "";
    }

    /**
     * Returns null after printing the stack trace when the text does not start with a
     * year-month-day date.
     */
    private Date stringToDate(String aDate) {


        SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = simpledateformat.parse(aDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;

    }

    /**
     * Prices a quantity in tiers from the raw proportional prices. Below 75 it is min × q plus the
     * maximum surcharge; from 75 up to below 100 it is min × q plus the minimum surcharge; exactly
     * 100 is min × 100. From over 100 through 250 it is min × 100 + (q − 100) × max, and above 250
     * it is steady × q. Zero or negative gives 0. q = 150 with min 2.00 and max 1.80 gives 290.
     */
    private float calculateTotalWithoutPriceDifferential(float summaryModelQuantity, PropotionalPrice propotionalPrice) {
        float totalCosts = 0.00f;
        Log.d("minprice==>", propotionalPrice.getMinPrice());
        Log.d("maxprice==>", propotionalPrice.getMaxPrice());
        Log.d("steady==>", propotionalPrice.getSteadyPrice());
        Log.d("minsurcharge==>", propotionalPrice.getMinimumSurcharge());
        Log.d("maxsurcharge==>", propotionalPrice.getMaximumSurcharge());


        if (summaryModelQuantity > 0 && summaryModelQuantity < 75) {

            totalCosts = ((Float.parseFloat(propotionalPrice.getMinPrice()) * summaryModelQuantity) + Float.parseFloat(propotionalPrice.getMaximumSurcharge()));
        } else if (summaryModelQuantity >= 75 && summaryModelQuantity < 100) {

            totalCosts = ((Float.parseFloat(propotionalPrice.getMinPrice()) * summaryModelQuantity) + Float.parseFloat(propotionalPrice.getMinimumSurcharge()));

        } else if (summaryModelQuantity == 100) {
            totalCosts = (Float.parseFloat(propotionalPrice.getMinPrice()) * summaryModelQuantity);

        } else if (summaryModelQuantity > 100 && summaryModelQuantity <= 250) {

            totalCosts = ((Float.parseFloat(propotionalPrice.getMinPrice()) * 100) +
                    ((summaryModelQuantity - 100) * Float.parseFloat(propotionalPrice.getMaxPrice())));

        } else if (summaryModelQuantity > 250) {

            totalCosts = (Float.parseFloat(propotionalPrice.getSteadyPrice()) * summaryModelQuantity);

        }

        Log.d("propotionalwithtoal===>", totalCosts + "");

        return totalCosts;
    }

    /**
     * Uses the same quantity tiers, but every price goes through calculateDifferentialPrice first.
     * Empty steady and minimum prices fall back to the fuel's own price, and empty surcharges
     * count as 0. q = 60 with min 2.50, differential 0.25 and maximum surcharge 15 gives 2.75 × 60
     * + 15 = 180. The local totalCost hides the field of the same name, so the running total is
     * not changed here.
     */
    private float calculateTotal(float quantity, PropotionalPrice propotionalPrice, String fuelTypePrice) {
        float totalCost = 0.00f;

        Float propotional_fuel = Float.parseFloat(!TextUtils.isEmpty(fuelTypePrice) ? fuelTypePrice : "0.0");
        String steady_price = (!TextUtils.isEmpty(propotionalPrice.getSteadyPrice()) ?
                propotionalPrice.getSteadyPrice() : String.valueOf(propotional_fuel));

        String min_price = (!TextUtils.isEmpty(propotionalPrice.getMinPrice()) ?
                propotionalPrice.getMinPrice() : String.valueOf(propotional_fuel));

        String max_surchage = (!TextUtils.isEmpty(propotionalPrice.getMaximumSurcharge()) ?
                propotionalPrice.getMaximumSurcharge() : "0.0");

        String min_surchage = (!TextUtils.isEmpty(propotionalPrice.getMinimumSurcharge()) ?
                propotionalPrice.getMinimumSurcharge() : "0.0");

        // A fractional quantity falls into the lower tier until it reaches the boundary: 99.5 uses
        // the minimum surcharge, and only exactly 100.0 hits the no-surcharge tier.
        if (quantity > 0 && quantity < 75) {
            totalCost = ((Float.parseFloat(calculateDifferentialPrice(min_price)) * quantity) + Float.parseFloat(max_surchage));
        } else if (quantity >= 75 && quantity < 100) {

            totalCost = ((Float.parseFloat(calculateDifferentialPrice(min_price)) * quantity) + Float.parseFloat(min_surchage));

        } else if (quantity == 100) {
            String calculateDifferentialPrice = calculateDifferentialPrice(min_price);
            totalCost = (Float.parseFloat(!TextUtils.isEmpty(calculateDifferentialPrice) ? calculateDifferentialPrice : fuelTypePrice) * quantity);

        } else if (quantity > 100 && quantity <= 250) {

            // The maximum price has no fallback to the fuel price. An empty result from
            // calculateDifferentialPrice becomes "0", so gallons over 100 are then priced only by
            // the minimum tier.
            String calculateDifferentialPriceMax = calculateDifferentialPrice(propotionalPrice.getMaxPrice());
            String calculateDifferentialPrice = calculateDifferentialPrice(min_price);

            calculateDifferentialPriceMax = calculateDifferentialPriceMax.equals("") ? "0" : calculateDifferentialPriceMax;
            calculateDifferentialPrice = calculateDifferentialPrice.equals("") ? "0" : calculateDifferentialPrice;
            totalCost = ((Float.parseFloat(calculateDifferentialPrice) * 100) +
                    ((quantity - 100) * Float.parseFloat(calculateDifferentialPriceMax)));

        } else if (quantity > 250) {

            String calculateDifferentialPrice = calculateDifferentialPrice(steady_price);
            totalCost = (Float.parseFloat(!TextUtils.isEmpty(calculateDifferentialPrice) ? calculateDifferentialPrice : "0.0") * quantity);

        }

        return totalCost;
    }

    /**
     * Returns "" when the gauge or the fuel name is empty. Otherwise both inputs are cut to their
     * digits before getEachQuantity runs. "30%" gives 30 and "500 gal" gives 500, but "12.5"
     * becomes 125 because the point is dropped. tankSize must be non-null.
     */
    public String setQuantityCost(FuelTank fuelTank, String tankGauge, String fuelTypeName, String tankSize) {
        if (TextUtils.isEmpty(tankGauge) || null == tankGauge || TextUtils.isEmpty(fuelTypeName) || null == fuelTypeName) {
            return "";
        }


        tankGauge = tankGauge.replaceAll("\\D+", "");
        tankSize = tankSize.replaceAll("\\D+", "");


        float gaugeValue = 0f;
        float tankSizeValue = 0f;
        gaugeValue = !TextUtils.isEmpty(tankGauge) ? Float.parseFloat(tankGauge) : gaugeValue;
        tankSizeValue = !TextUtils.isEmpty(tankSize) ? Float.parseFloat(tankSize) : tankSizeValue;
        return getEachQuantity(fuelTypeName, gaugeValue, tankSizeValue);
    }

    /**
     * Propane fills to 80 percent and other fuels to 100. A gauge of 30 on a 500 tank gives 250.0
     * for propane and 350.0 otherwise. A propane gauge above 80 gives a negative result, for
     * example −25.0 at 85.
     */
    private String getEachQuantity(String fuelTypeName, float value, float tankSize) {
        if (null == fuelTypeName || TextUtils.isEmpty(fuelTypeName)) {
            return String.valueOf((100 - value) * tankSize / 100);
        }

        return fuelTypeName.toLowerCase().contains("propane") ? String.valueOf((80 - value) * tankSize / 100) :
                String.valueOf((100 - value) * tankSize / 100);


    }

    /**
     * Merges address entries that share an id. The first entry object for each id keeps a single
     * list that collects the tanks, or cylinders, of every entry with that id. The order's
     * reference type must be non-null.
     */
    private void setAddressUniqueList() {
        HashMap<Integer, ArrayList<FuelTank>> tempTankList = new HashMap<>();
        HashMap<Integer, ArrayList<TankCylinder>> tempCylinderList = new HashMap<>();

        ArrayList<Address> addressList = new ArrayList<>();

        for (int m = 0; m < orderDelivery.getAddressArrayList().size(); m++) {
            Address address = orderDelivery.getAddressArrayList().get(m);
            // Only FuelTank orders group fuel tanks. The map hands back the same ArrayList
            // instance on later entries, so tanks from a second entry with id 7 land in the list
            // already set on the first id-7 entry.
            if (orderDelivery.getReferenceType().equalsIgnoreCase("FuelTank") && address != null
                    && address.getFuelTypesArrayList() != null) {
                for (FuelTank fuelTank:address.getFuelTypesArrayList()) {
                    if (tempTankList.size() == 0) {
                        ArrayList<FuelTank> tankArrayList = new ArrayList<>();
                        tankArrayList.add(fuelTank);
                        tempTankList.put(address.getId(), tankArrayList);
                    } else {
                        if (!tempTankList.containsKey(address.getId())) {
                            ArrayList<FuelTank> tankArrayList = new ArrayList<>();
                            tankArrayList.add(fuelTank);
                            tempTankList.put(address.getId(), tankArrayList);
                        } else {
                            ArrayList<FuelTank> tankArrayList = tempTankList.get(address.getId());
                            tankArrayList.add(fuelTank);
                            tempTankList.put(address.getId(), tankArrayList);
                        }
                    }
                }
                address.setFuelTypesArrayList(new ArrayList<>());
                // An address whose tank list is empty has no map entry, so its list becomes null,
                // and the row loop's null check then skips it.
                address.setFuelTypesArrayList(tempTankList.get(address.getId()));
                if (getAddressById(addressList, address.getId()) == null) {
                    addressList.add(address);
                }
            } else if (address != null) {
                // This branch is taken for any non-FuelTank order, and also for a FuelTank address
                // whose fuel list is null. A null address is left out of the merged list.
                for (TankCylinder tankCylinder:address.getTankCylinderArrayList() != null ? address.getTankCylinderArrayList() : new ArrayList<TankCylinder>()) {
                    if (tempCylinderList.size() == 0) {
                        ArrayList<TankCylinder> cylinderArrayList = new ArrayList<>();
                        cylinderArrayList.add(tankCylinder);
                        tempCylinderList.put(address.getId(), cylinderArrayList);
                    } else {
                        if (!tempCylinderList.containsKey(address.getId())) {
                            ArrayList<TankCylinder> cylinderArrayList = new ArrayList<>();
                            cylinderArrayList.add(tankCylinder);
                            tempCylinderList.put(address.getId(), cylinderArrayList);
                        } else {
                            ArrayList<TankCylinder> cylinderArrayList = tempCylinderList.get(address.getId());
                            cylinderArrayList.add(tankCylinder);
                            tempCylinderList.put(address.getId(), cylinderArrayList);
                        }
                    }
                }
                address.setTankCylinderArrayList(new ArrayList<>());
                // Cylinders are grouped the same way, and a null cylinder list is treated as
                // empty, which leaves the address with a null list as well.
                address.setTankCylinderArrayList(tempCylinderList.get(address.getId()));
                if (getAddressById(addressList, address.getId()) == null) {
                    addressList.add(address);
                }
            }
        }
        // The replacement list keeps the first entry for each id in original order and has no null
        // entries.
        orderDelivery.setAddressArrayList(addressList);
    }

    /**
     * Linear search by numeric id that compares unboxed values. Returns null when no entry
     * matches, and a null id throws.
     */
    private Address getAddressById(ArrayList<Address> addressArrayList,Integer id) {
        for (Address address : addressArrayList) {
            if (address.getId() == id.intValue()) {
                return address;
            }
        }
        return null;
    }

    /**
     * Applies the same gauge formula as getEachQuantity, but returns a Float and treats an empty
     * fuel name as non-propane. A gauge "30%" with size "500" gives 250.0 for propane.
     */
    private Float calculateGallons(String tankGauge, String tankSize, String fuelTypeName) {
        tankGauge = tankGauge.replaceAll("\\D+", "");
        tankSize = tankSize.replaceAll("\\D+", "");
        float gaugeValue = 0f;
        float tankSizeValue = 0f;
        gaugeValue = !TextUtils.isEmpty(tankGauge) ? Float.parseFloat(tankGauge) : gaugeValue;
        tankSizeValue = !TextUtils.isEmpty(tankSize) ? Float.parseFloat(tankSize) : tankSizeValue;

        //Propane =(80 – Gauge %) x Tank Size/100
        //Other =(100 – Gauge %) x Tank Size/100
        Float gallons = !TextUtils.isEmpty(fuelTypeName) && fuelTypeName.toLowerCase().contains("propane") ?
                (80 - gaugeValue) * tankSizeValue / 100 : (100 - gaugeValue) * tankSizeValue / 100;
        return gallons;
    }


    /**
     * The static reference is cleared only if it still points here, so destroying an older
     * instance does not clear a newer one.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (instace == this) {
            instace = null;
        }
    }

    /**
     * Tracks whether the billing section is expanded; it starts false, which matches the collapsed
     * arrow.
     */
    private boolean isShowing;
}
