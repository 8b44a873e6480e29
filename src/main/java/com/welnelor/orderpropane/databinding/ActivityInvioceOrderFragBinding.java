/*
 * Binds the views of R.layout.activity_invioce_order_frag, whose root is a ScrollView, to typed
 * final fields so callers reach each view without their own lookups. Control enters through one of
 * the two inflate overloads or straight through bind. inflate builds the view tree and hands its
 * root to bind, which looks up 72 required IDs in a fixed order and only then calls the private
 * constructor. If any ID is missing, bind throws a NullPointerException naming the first missing
 * one, so a returned instance always has every field set to a non-null view. The instance holds no
 * state beyond these view references.
 */
package com.welnelor.orderpropane.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnelor.orderpropane.R;

/**
 * Binding for R.layout.activity_invioce_order_frag, the invoice and estimate screen.
 */
public final class ActivityInvioceOrderFragBinding implements ViewBinding {
  /**
   * Root of the bound tree; it is the same object bind received, cast to ScrollView, and is
   * exposed only through getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public view field is final and set once in the constructor to a view that bind has
   * already checked for null, so callers can use them without null checks for the binding's
   * lifetime.
   */
  @NonNull
  public final TextView actualDelivery;

  /**
   * The only Button among the fields, looked up under R.id.btn_pay_hare.
   */
  @NonNull
  public final Button btnPayHare;

  @NonNull
  public final TextView companyName;

  @NonNull
  public final TextView deliveryRequest;

  /**
   * The only ImageView among the fields.
   */
  @NonNull
  public final ImageView ivArrowInvoice;

  /**
   * Declared as a LinearLayout, matching the type bind assigns from
   * R.id.iv_expand_billing_invoice; the field type must match the class of the view under that ID,
   * or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout ivExpandBillingInvoice;

  @NonNull
  public final LinearLayout layoutBalancedue;

  /**
   * This and the other ll-prefixed fields through llTotal are LinearLayout containers, 26
   * LinearLayouts in all counting the two above.
   */
  @NonNull
  public final LinearLayout llBillingViewInvoice;

  @NonNull
  public final LinearLayout llCity;

  @NonNull
  public final LinearLayout llColorType;

  @NonNull
  public final LinearLayout llCompanyName;

  @NonNull
  public final LinearLayout llCompassPreview;

  @NonNull
  public final LinearLayout llCostPayment;

  @NonNull
  public final LinearLayout llCounty;

  @NonNull
  public final LinearLayout llCouonCode;

  @NonNull
  public final LinearLayout llDeliveryCompleted;

  @NonNull
  public final LinearLayout llDeliveryDay;

  @NonNull
  public final LinearLayout llDeliveryFee;

  @NonNull
  public final LinearLayout llDiscount;

  @NonNull
  public final LinearLayout llFillingLocation;

  @NonNull
  public final LinearLayout llFuelFromAddress;

  @NonNull
  public final LinearLayout llNearestRoad;

  @NonNull
  public final LinearLayout llOrderInvoice;

  @NonNull
  public final LinearLayout llOtherFee;

  @NonNull
  public final LinearLayout llOtherLocation;

  @NonNull
  public final LinearLayout llPayHere;

  @NonNull
  public final LinearLayout llSales;

  @NonNull
  public final LinearLayout llSideRoad;

  @NonNull
  public final LinearLayout llSpecialDiscount;

  @NonNull
  public final LinearLayout llState;

  @NonNull
  public final LinearLayout llTotal;

  /**
   * From here through txtGallonsRequested every field is a TextView; with actualDelivery,
   * companyName and deliveryRequest that makes 44 TextViews.
   */
  @NonNull
  public final TextView tvAccountNumber;

  @NonNull
  public final TextView tvBalanceDue;

  @NonNull
  public final TextView tvCityTax;

  @NonNull
  public final TextView tvColorNotes;

  @NonNull
  public final TextView tvCostName;

  @NonNull
  public final TextView tvCountyTax;

  @NonNull
  public final TextView tvCouponCode;

  @NonNull
  public final TextView tvCreditCardFee;

  @NonNull
  public final TextView tvDeliveryAddress;

  /**
   * Bound to R.id.tv_delivery_date, a different ID from the one behind txtDeliveryDate.
   */
  @NonNull
  public final TextView tvDeliveryDate;

  @NonNull
  public final TextView tvDeliveryDateLabel;

  /**
   * tvDeliveryDay and tvDeliveryDay1 come from two separate IDs, tv_delivery_day and
   * tv_delivery_day1, and both must be present.
   */
  @NonNull
  public final TextView tvDeliveryDay;

  @NonNull
  public final TextView tvDeliveryDay1;

  @NonNull
  public final TextView tvDeliveryFee;

  @NonNull
  public final TextView tvDiscount;

  @NonNull
  public final TextView tvDiscountType;

  @NonNull
  public final TextView tvEmailAddress;

  @NonNull
  public final TextView tvFillLocationNotes;

  @NonNull
  public final TextView tvFullName;

  @NonNull
  public final TextView tvInvoiceNote;

  @NonNull
  public final TextView tvNearestRoad;

  @NonNull
  public final TextView tvNotes;

  @NonNull
  public final TextView tvOtherFillLocation;

  @NonNull
  public final TextView tvPaymentType;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvPipeInfo;

  @NonNull
  public final TextView tvPreviewAddress;

  @NonNull
  public final TextView tvSalesTax;

  @NonNull
  public final TextView tvSideRoad;

  @NonNull
  public final TextView tvSpecialDiscount;

  @NonNull
  public final TextView tvSpecialDiscountType;

  @NonNull
  public final TextView tvStateTax;

  @NonNull
  public final TextView tvStateText;

  @NonNull
  public final TextView tvStreetAddressBilling;

  @NonNull
  public final TextView tvTankType;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTotalAmount;

  @NonNull
  public final TextView tvTotalCost;

  @NonNull
  public final TextView txtDeliveryDate;

  @NonNull
  public final TextView txtGallonsDelivered;

  @NonNull
  public final TextView txtGallonsRequested;

  /**
   * Private, so instances come only from bind, which passes every view after its null check. Most
   * parameters share a type, so swapping two TextView arguments in the call from bind would still
   * compile but point fields at the wrong views; the argument order must follow the parameter
   * order.
   */
  private ActivityInvioceOrderFragBinding(@NonNull ScrollView rootView,
      @NonNull TextView actualDelivery, @NonNull Button btnPayHare, @NonNull TextView companyName,
      @NonNull TextView deliveryRequest, @NonNull ImageView ivArrowInvoice,
      @NonNull LinearLayout ivExpandBillingInvoice, @NonNull LinearLayout layoutBalancedue,
      @NonNull LinearLayout llBillingViewInvoice, @NonNull LinearLayout llCity,
      @NonNull LinearLayout llColorType, @NonNull LinearLayout llCompanyName,
      @NonNull LinearLayout llCompassPreview, @NonNull LinearLayout llCostPayment,
      @NonNull LinearLayout llCounty, @NonNull LinearLayout llCouonCode,
      @NonNull LinearLayout llDeliveryCompleted, @NonNull LinearLayout llDeliveryDay,
      @NonNull LinearLayout llDeliveryFee, @NonNull LinearLayout llDiscount,
      @NonNull LinearLayout llFillingLocation, @NonNull LinearLayout llFuelFromAddress,
      @NonNull LinearLayout llNearestRoad, @NonNull LinearLayout llOrderInvoice,
      @NonNull LinearLayout llOtherFee, @NonNull LinearLayout llOtherLocation,
      @NonNull LinearLayout llPayHere, @NonNull LinearLayout llSales,
      @NonNull LinearLayout llSideRoad, @NonNull LinearLayout llSpecialDiscount,
      @NonNull LinearLayout llState, @NonNull LinearLayout llTotal,
      @NonNull TextView tvAccountNumber, @NonNull TextView tvBalanceDue,
      @NonNull TextView tvCityTax, @NonNull TextView tvColorNotes, @NonNull TextView tvCostName,
      @NonNull TextView tvCountyTax, @NonNull TextView tvCouponCode,
      @NonNull TextView tvCreditCardFee, @NonNull TextView tvDeliveryAddress,
      @NonNull TextView tvDeliveryDate, @NonNull TextView tvDeliveryDateLabel,
      @NonNull TextView tvDeliveryDay, @NonNull TextView tvDeliveryDay1,
      @NonNull TextView tvDeliveryFee, @NonNull TextView tvDiscount,
      @NonNull TextView tvDiscountType, @NonNull TextView tvEmailAddress,
      @NonNull TextView tvFillLocationNotes, @NonNull TextView tvFullName,
      @NonNull TextView tvInvoiceNote, @NonNull TextView tvNearestRoad, @NonNull TextView tvNotes,
      @NonNull TextView tvOtherFillLocation, @NonNull TextView tvPaymentType,
      @NonNull TextView tvPhone, @NonNull TextView tvPipeInfo, @NonNull TextView tvPreviewAddress,
      @NonNull TextView tvSalesTax, @NonNull TextView tvSideRoad,
      @NonNull TextView tvSpecialDiscount, @NonNull TextView tvSpecialDiscountType,
      @NonNull TextView tvStateTax, @NonNull TextView tvStateText,
      @NonNull TextView tvStreetAddressBilling, @NonNull TextView tvTankType,
      @NonNull TextView tvTitle, @NonNull TextView tvTotalAmount, @NonNull TextView tvTotalCost,
      @NonNull TextView txtDeliveryDate, @NonNull TextView txtGallonsDelivered,
      @NonNull TextView txtGallonsRequested) {
    // Plain reference assignments with no further checks; validation has already happened in bind.
    this.rootView = rootView;
    this.actualDelivery = actualDelivery;
    this.btnPayHare = btnPayHare;
    this.companyName = companyName;
    this.deliveryRequest = deliveryRequest;
    this.ivArrowInvoice = ivArrowInvoice;
    this.ivExpandBillingInvoice = ivExpandBillingInvoice;
    this.layoutBalancedue = layoutBalancedue;
    this.llBillingViewInvoice = llBillingViewInvoice;
    this.llCity = llCity;
    this.llColorType = llColorType;
    this.llCompanyName = llCompanyName;
    this.llCompassPreview = llCompassPreview;
    this.llCostPayment = llCostPayment;
    this.llCounty = llCounty;
    this.llCouonCode = llCouonCode;
    this.llDeliveryCompleted = llDeliveryCompleted;
    this.llDeliveryDay = llDeliveryDay;
    this.llDeliveryFee = llDeliveryFee;
    this.llDiscount = llDiscount;
    this.llFillingLocation = llFillingLocation;
    this.llFuelFromAddress = llFuelFromAddress;
    this.llNearestRoad = llNearestRoad;
    this.llOrderInvoice = llOrderInvoice;
    this.llOtherFee = llOtherFee;
    this.llOtherLocation = llOtherLocation;
    this.llPayHere = llPayHere;
    this.llSales = llSales;
    this.llSideRoad = llSideRoad;
    this.llSpecialDiscount = llSpecialDiscount;
    this.llState = llState;
    this.llTotal = llTotal;
    this.tvAccountNumber = tvAccountNumber;
    this.tvBalanceDue = tvBalanceDue;
    this.tvCityTax = tvCityTax;
    this.tvColorNotes = tvColorNotes;
    this.tvCostName = tvCostName;
    this.tvCountyTax = tvCountyTax;
    this.tvCouponCode = tvCouponCode;
    this.tvCreditCardFee = tvCreditCardFee;
    this.tvDeliveryAddress = tvDeliveryAddress;
    this.tvDeliveryDate = tvDeliveryDate;
    this.tvDeliveryDateLabel = tvDeliveryDateLabel;
    this.tvDeliveryDay = tvDeliveryDay;
    this.tvDeliveryDay1 = tvDeliveryDay1;
    this.tvDeliveryFee = tvDeliveryFee;
    this.tvDiscount = tvDiscount;
    this.tvDiscountType = tvDiscountType;
    this.tvEmailAddress = tvEmailAddress;
    this.tvFillLocationNotes = tvFillLocationNotes;
    this.tvFullName = tvFullName;
    this.tvInvoiceNote = tvInvoiceNote;
    this.tvNearestRoad = tvNearestRoad;
    this.tvNotes = tvNotes;
    this.tvOtherFillLocation = tvOtherFillLocation;
    this.tvPaymentType = tvPaymentType;
    this.tvPhone = tvPhone;
    this.tvPipeInfo = tvPipeInfo;
    this.tvPreviewAddress = tvPreviewAddress;
    this.tvSalesTax = tvSalesTax;
    this.tvSideRoad = tvSideRoad;
    this.tvSpecialDiscount = tvSpecialDiscount;
    this.tvSpecialDiscountType = tvSpecialDiscountType;
    this.tvStateTax = tvStateTax;
    this.tvStateText = tvStateText;
    this.tvStreetAddressBilling = tvStreetAddressBilling;
    this.tvTankType = tvTankType;
    this.tvTitle = tvTitle;
    this.tvTotalAmount = tvTotalAmount;
    this.tvTotalCost = tvTotalCost;
    this.txtDeliveryDate = txtDeliveryDate;
    this.txtGallonsDelivered = txtGallonsDelivered;
    this.txtGallonsRequested = txtGallonsRequested;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to ScrollView, so callers can use
   * ScrollView methods without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attach. Because no parent is given, the inflater cannot
   * resolve the root's layout_ attributes against one, and the caller must add getRoot to a
   * container itself.
   */
  @NonNull
  public static ActivityInvioceOrderFragBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null whenever attachToParent is true.
   */
  @NonNull
  public static ActivityInvioceOrderFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the new root rather than the
    // parent; a non-null parent still supplies the LayoutParams for the root.
    View root = inflater.inflate(R.layout.activity_invioce_order_frag, parent, false);
    if (attachToParent) {
      // Attaching here, after inflation, is how attachToParent takes effect while root stays the
      // value handed to bind; with a null parent this line throws NullPointerException.
      parent.addView(root);
    }
    // bind runs after addView, so if a required ID is missing the exception is raised with root
    // already added to parent.
    return bind(root);
  }

  /**
   * Looks up every required ID under rootView in the order of the field declarations and returns a
   * fully populated binding. Otherwise it throws a NullPointerException naming the first ID that
   * was not found; rootView must also be a ScrollView for the final cast to succeed.
   */
  @NonNull
  public static ActivityInvioceOrderFragBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so its value survives the break and still holds the ID
    // whose lookup failed.
    int id;
    // Every null check leaves this block with break, and the only normal exit is the return at its
    // end, so the code after the block runs only on failure.
    missingId: {
      // Each step writes id before its lookup. Example: if R.id.ll_city is absent, the eight
      // lookups before it succeed, id equals R.id.ll_city at the break, and the thrown message
      // names ll_city.
      id = R.id.actual_delivery;
      // findChildViewById is generic, so the declared local type acts as a cast; a view that has
      // the right ID but a different class throws ClassCastException here rather than reaching the
      // null check.
      TextView actualDelivery = ViewBindings.findChildViewById(rootView, id);
      if (actualDelivery == null) {
        break missingId;
      }

      id = R.id.btn_pay_hare;
      Button btnPayHare = ViewBindings.findChildViewById(rootView, id);
      if (btnPayHare == null) {
        break missingId;
      }

      id = R.id.company_name;
      TextView companyName = ViewBindings.findChildViewById(rootView, id);
      if (companyName == null) {
        break missingId;
      }

      id = R.id.delivery_request;
      TextView deliveryRequest = ViewBindings.findChildViewById(rootView, id);
      if (deliveryRequest == null) {
        break missingId;
      }

      id = R.id.iv_arrow_invoice;
      ImageView ivArrowInvoice = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowInvoice == null) {
        break missingId;
      }

      id = R.id.iv_expand_billing_invoice;
      // The lookup under this iv_-prefixed ID is typed as LinearLayout, the same as its field.
      LinearLayout ivExpandBillingInvoice = ViewBindings.findChildViewById(rootView, id);
      if (ivExpandBillingInvoice == null) {
        break missingId;
      }

      id = R.id.layout_balancedue;
      LinearLayout layoutBalancedue = ViewBindings.findChildViewById(rootView, id);
      if (layoutBalancedue == null) {
        break missingId;
      }

      id = R.id.ll_billing_view_invoice;
      LinearLayout llBillingViewInvoice = ViewBindings.findChildViewById(rootView, id);
      if (llBillingViewInvoice == null) {
        break missingId;
      }

      // Start of the run of LinearLayout lookups that ends with R.id.ll_total; each follows the
      // same write-id, look-up, break-on-null pattern.
      id = R.id.ll_city;
      LinearLayout llCity = ViewBindings.findChildViewById(rootView, id);
      if (llCity == null) {
        break missingId;
      }

      id = R.id.ll_color_type;
      LinearLayout llColorType = ViewBindings.findChildViewById(rootView, id);
      if (llColorType == null) {
        break missingId;
      }

      id = R.id.ll_company_name;
      LinearLayout llCompanyName = ViewBindings.findChildViewById(rootView, id);
      if (llCompanyName == null) {
        break missingId;
      }

      id = R.id.ll_compass_preview;
      LinearLayout llCompassPreview = ViewBindings.findChildViewById(rootView, id);
      if (llCompassPreview == null) {
        break missingId;
      }

      id = R.id.ll_cost_payment;
      LinearLayout llCostPayment = ViewBindings.findChildViewById(rootView, id);
      if (llCostPayment == null) {
        break missingId;
      }

      id = R.id.ll_county;
      LinearLayout llCounty = ViewBindings.findChildViewById(rootView, id);
      if (llCounty == null) {
        break missingId;
      }

      id = R.id.ll_couon_code;
      LinearLayout llCouonCode = ViewBindings.findChildViewById(rootView, id);
      if (llCouonCode == null) {
        break missingId;
      }

      id = R.id.ll_delivery_completed;
      LinearLayout llDeliveryCompleted = ViewBindings.findChildViewById(rootView, id);
      if (llDeliveryCompleted == null) {
        break missingId;
      }

      id = R.id.ll_delivery_day;
      LinearLayout llDeliveryDay = ViewBindings.findChildViewById(rootView, id);
      if (llDeliveryDay == null) {
        break missingId;
      }

      id = R.id.ll_delivery_fee;
      LinearLayout llDeliveryFee = ViewBindings.findChildViewById(rootView, id);
      if (llDeliveryFee == null) {
        break missingId;
      }

      id = R.id.ll_discount;
      LinearLayout llDiscount = ViewBindings.findChildViewById(rootView, id);
      if (llDiscount == null) {
        break missingId;
      }

      id = R.id.ll_filling_location;
      LinearLayout llFillingLocation = ViewBindings.findChildViewById(rootView, id);
      if (llFillingLocation == null) {
        break missingId;
      }

      id = R.id.ll_fuel_from_address;
      LinearLayout llFuelFromAddress = ViewBindings.findChildViewById(rootView, id);
      if (llFuelFromAddress == null) {
        break missingId;
      }

      id = R.id.ll_nearest_road;
      LinearLayout llNearestRoad = ViewBindings.findChildViewById(rootView, id);
      if (llNearestRoad == null) {
        break missingId;
      }

      id = R.id.ll_order_invoice;
      LinearLayout llOrderInvoice = ViewBindings.findChildViewById(rootView, id);
      if (llOrderInvoice == null) {
        break missingId;
      }

      id = R.id.ll_other_fee;
      LinearLayout llOtherFee = ViewBindings.findChildViewById(rootView, id);
      if (llOtherFee == null) {
        break missingId;
      }

      id = R.id.ll_other_location;
      LinearLayout llOtherLocation = ViewBindings.findChildViewById(rootView, id);
      if (llOtherLocation == null) {
        break missingId;
      }

      id = R.id.ll_pay_here;
      LinearLayout llPayHere = ViewBindings.findChildViewById(rootView, id);
      if (llPayHere == null) {
        break missingId;
      }

      id = R.id.ll_sales;
      LinearLayout llSales = ViewBindings.findChildViewById(rootView, id);
      if (llSales == null) {
        break missingId;
      }

      id = R.id.ll_side_road;
      LinearLayout llSideRoad = ViewBindings.findChildViewById(rootView, id);
      if (llSideRoad == null) {
        break missingId;
      }

      id = R.id.ll_special_discount;
      LinearLayout llSpecialDiscount = ViewBindings.findChildViewById(rootView, id);
      if (llSpecialDiscount == null) {
        break missingId;
      }

      id = R.id.ll_state;
      LinearLayout llState = ViewBindings.findChildViewById(rootView, id);
      if (llState == null) {
        break missingId;
      }

      id = R.id.ll_total;
      LinearLayout llTotal = ViewBindings.findChildViewById(rootView, id);
      if (llTotal == null) {
        break missingId;
      }

      // From here on every lookup expects a TextView.
      id = R.id.tv_account_number;
      TextView tvAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountNumber == null) {
        break missingId;
      }

      id = R.id.tv_balance_due;
      TextView tvBalanceDue = ViewBindings.findChildViewById(rootView, id);
      if (tvBalanceDue == null) {
        break missingId;
      }

      id = R.id.tv_city_tax;
      TextView tvCityTax = ViewBindings.findChildViewById(rootView, id);
      if (tvCityTax == null) {
        break missingId;
      }

      id = R.id.tv_color_notes;
      TextView tvColorNotes = ViewBindings.findChildViewById(rootView, id);
      if (tvColorNotes == null) {
        break missingId;
      }

      id = R.id.tv_cost_name;
      TextView tvCostName = ViewBindings.findChildViewById(rootView, id);
      if (tvCostName == null) {
        break missingId;
      }

      id = R.id.tv_county_tax;
      TextView tvCountyTax = ViewBindings.findChildViewById(rootView, id);
      if (tvCountyTax == null) {
        break missingId;
      }

      id = R.id.tv_coupon_code;
      TextView tvCouponCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCouponCode == null) {
        break missingId;
      }

      id = R.id.tv_credit_card_fee;
      TextView tvCreditCardFee = ViewBindings.findChildViewById(rootView, id);
      if (tvCreditCardFee == null) {
        break missingId;
      }

      id = R.id.tv_delivery_address;
      TextView tvDeliveryAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveryAddress == null) {
        break missingId;
      }

      id = R.id.tv_delivery_date;
      TextView tvDeliveryDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveryDate == null) {
        break missingId;
      }

      id = R.id.tv_delivery_date_label;
      TextView tvDeliveryDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveryDateLabel == null) {
        break missingId;
      }

      id = R.id.tv_delivery_day;
      TextView tvDeliveryDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveryDay == null) {
        break missingId;
      }

      // Checked separately from R.id.tv_delivery_day above; a layout that has only one of the two
      // fails here or there.
      id = R.id.tv_delivery_day1;
      TextView tvDeliveryDay1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveryDay1 == null) {
        break missingId;
      }

      id = R.id.tv_delivery_fee;
      TextView tvDeliveryFee = ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveryFee == null) {
        break missingId;
      }

      id = R.id.tv_discount;
      TextView tvDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscount == null) {
        break missingId;
      }

      id = R.id.tv_discount_type;
      TextView tvDiscountType = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountType == null) {
        break missingId;
      }

      id = R.id.tv_email_address;
      TextView tvEmailAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailAddress == null) {
        break missingId;
      }

      id = R.id.tv_fill_location_notes;
      TextView tvFillLocationNotes = ViewBindings.findChildViewById(rootView, id);
      if (tvFillLocationNotes == null) {
        break missingId;
      }

      id = R.id.tv_full_name;
      TextView tvFullName = ViewBindings.findChildViewById(rootView, id);
      if (tvFullName == null) {
        break missingId;
      }

      id = R.id.tv_invoice_note;
      TextView tvInvoiceNote = ViewBindings.findChildViewById(rootView, id);
      if (tvInvoiceNote == null) {
        break missingId;
      }

      id = R.id.tv_nearest_road;
      TextView tvNearestRoad = ViewBindings.findChildViewById(rootView, id);
      if (tvNearestRoad == null) {
        break missingId;
      }

      id = R.id.tv_notes;
      TextView tvNotes = ViewBindings.findChildViewById(rootView, id);
      if (tvNotes == null) {
        break missingId;
      }

      id = R.id.tv_other_fill_location;
      TextView tvOtherFillLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherFillLocation == null) {
        break missingId;
      }

      id = R.id.tv_payment_type;
      TextView tvPaymentType = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentType == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_pipe_info;
      TextView tvPipeInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvPipeInfo == null) {
        break missingId;
      }

      id = R.id.tv_preview_address;
      TextView tvPreviewAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvPreviewAddress == null) {
        break missingId;
      }

      id = R.id.tv_sales_tax;
      TextView tvSalesTax = ViewBindings.findChildViewById(rootView, id);
      if (tvSalesTax == null) {
        break missingId;
      }

      id = R.id.tv_side_road;
      TextView tvSideRoad = ViewBindings.findChildViewById(rootView, id);
      if (tvSideRoad == null) {
        break missingId;
      }

      id = R.id.tv_special_discount;
      TextView tvSpecialDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvSpecialDiscount == null) {
        break missingId;
      }

      id = R.id.tv_special_discount_type;
      TextView tvSpecialDiscountType = ViewBindings.findChildViewById(rootView, id);
      if (tvSpecialDiscountType == null) {
        break missingId;
      }

      id = R.id.tv_state_tax;
      TextView tvStateTax = ViewBindings.findChildViewById(rootView, id);
      if (tvStateTax == null) {
        break missingId;
      }

      id = R.id.tv_state_text;
      TextView tvStateText = ViewBindings.findChildViewById(rootView, id);
      if (tvStateText == null) {
        break missingId;
      }

      id = R.id.tv_street_address_billing;
      TextView tvStreetAddressBilling = ViewBindings.findChildViewById(rootView, id);
      if (tvStreetAddressBilling == null) {
        break missingId;
      }

      id = R.id.tv_tank_type;
      TextView tvTankType = ViewBindings.findChildViewById(rootView, id);
      if (tvTankType == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_total_amount;
      TextView tvTotalAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalAmount == null) {
        break missingId;
      }

      id = R.id.tv_total_cost;
      TextView tvTotalCost = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalCost == null) {
        break missingId;
      }

      // A separate ID from R.id.tv_delivery_date; both are required.
      id = R.id.txt_delivery_date;
      TextView txtDeliveryDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDeliveryDate == null) {
        break missingId;
      }

      id = R.id.txt_gallons_delivered;
      TextView txtGallonsDelivered = ViewBindings.findChildViewById(rootView, id);
      if (txtGallonsDelivered == null) {
        break missingId;
      }

      // The last of the 72 lookups; passing it means no break occurred and the constructor call
      // below is reached.
      id = R.id.txt_gallons_requested;
      TextView txtGallonsRequested = ViewBindings.findChildViewById(rootView, id);
      if (txtGallonsRequested == null) {
        break missingId;
      }

      // The cast to ScrollView throws ClassCastException if the root passed in is some other type,
      // even when all 72 child IDs were found.
      return new ActivityInvioceOrderFragBinding((ScrollView) rootView, actualDelivery, btnPayHare,
          companyName, deliveryRequest, ivArrowInvoice, ivExpandBillingInvoice, layoutBalancedue,
          llBillingViewInvoice, llCity, llColorType, llCompanyName, llCompassPreview, llCostPayment,
          llCounty, llCouonCode, llDeliveryCompleted, llDeliveryDay, llDeliveryFee, llDiscount,
          llFillingLocation, llFuelFromAddress, llNearestRoad, llOrderInvoice, llOtherFee,
          llOtherLocation, llPayHere, llSales, llSideRoad, llSpecialDiscount, llState, llTotal,
          tvAccountNumber, tvBalanceDue, tvCityTax, tvColorNotes, tvCostName, tvCountyTax,
          tvCouponCode, tvCreditCardFee, tvDeliveryAddress, tvDeliveryDate, tvDeliveryDateLabel,
          tvDeliveryDay, tvDeliveryDay1, tvDeliveryFee, tvDiscount, tvDiscountType, tvEmailAddress,
          tvFillLocationNotes, tvFullName, tvInvoiceNote, tvNearestRoad, tvNotes,
          tvOtherFillLocation, tvPaymentType, tvPhone, tvPipeInfo, tvPreviewAddress, tvSalesTax,
          tvSideRoad, tvSpecialDiscount, tvSpecialDiscountType, tvStateTax, tvStateText,
          tvStreetAddressBilling, tvTankType, tvTitle, tvTotalAmount, tvTotalCost, txtDeliveryDate,
          txtGallonsDelivered, txtGallonsRequested);
    }
    // Reached only after a break. getResourceName turns the numeric ID into a readable name in
    // package:id/entry form, for example ending in id/ll_city.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null keeps the NonNull promise on bind's return value;
    // the message is the fixed prefix followed by that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
