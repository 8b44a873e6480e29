/*
 * Holds typed references to the views of the fragment_make_payment layout, so callers reach them
 * through fields instead of repeated id lookups. Instances come only from bind. bind either works
 * on a view that is already inflated or is called by inflate, which inflates the layout,
 * optionally attaches it to a parent and then binds. bind checks thirty child views in a fixed
 * order and builds the object only when every one is present; otherwise it throws and names the
 * first id that was missing.
 */
package com.welnelor.orderpropane.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnelor.orderpropane.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentMakePaymentBinding implements ViewBinding {
  /**
   * The top view of the inflated layout. bind casts whatever root it is given to LinearLayout, so
   * a layout with another root type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is final and set once from bind's lookups, so it keeps pointing at the same
   * view object for the life of this binding; inflating the layout again needs a new binding.
   */
  @NonNull
  public final CardView CardViewNewOrderCard;

  @NonNull
  public final TextInputEditText addedCardAmountToPay;

  @NonNull
  public final TextInputEditText addedCardNotes;

  @NonNull
  public final TextInputEditText amountToPay;

  @NonNull
  public final AppCompatButton btnAddCard;

  @NonNull
  public final AppCompatButton btnDeleteCard;

  @NonNull
  public final AppCompatButton btnPayment;

  @NonNull
  public final TextInputLayout cardNumberBox;

  @NonNull
  public final TextInputEditText creditCardBox;

  @NonNull
  public final TextInputEditText cvvBox;

  @NonNull
  public final TextInputLayout cvvLayoutBox;

  @NonNull
  public final LinearLayout llAddCard;

  @NonNull
  public final LinearLayout llAddedCardFields;

  @NonNull
  public final LinearLayout llMakeFooter;

  @NonNull
  public final LinearLayout llPaymentEditCard;

  @NonNull
  public final LinearLayout llYearMonthBox;

  @NonNull
  public final TextInputEditText mmBox;

  @NonNull
  public final TextInputLayout monthBox;

  @NonNull
  public final NestedScrollView nestedView;

  @NonNull
  public final TextInputEditText notes;

  @NonNull
  public final RecyclerView rvCardList;

  @NonNull
  public final RelativeLayout rvPaymentCard;

  @NonNull
  public final Spinner spPaymentCards;

  @NonNull
  public final TextView tvAddCard;

  @NonNull
  public final TextInputLayout txtLayoutAmount;

  @NonNull
  public final TextInputLayout txtLayoutNotes;

  @NonNull
  public final TextInputEditText yyBox;

  @NonNull
  public final TextInputLayout yyBoxCardConnect;

  @NonNull
  public final TextInputEditText yyBoxStrip;

  @NonNull
  public final TextInputLayout yyBoxStripe;

  /**
   * Private, so bind is the only way to build an instance; it receives views already checked for
   * null and only stores them.
   */
  private FragmentMakePaymentBinding(@NonNull LinearLayout rootView,
      @NonNull CardView CardViewNewOrderCard, @NonNull TextInputEditText addedCardAmountToPay,
      @NonNull TextInputEditText addedCardNotes, @NonNull TextInputEditText amountToPay,
      @NonNull AppCompatButton btnAddCard, @NonNull AppCompatButton btnDeleteCard,
      @NonNull AppCompatButton btnPayment, @NonNull TextInputLayout cardNumberBox,
      @NonNull TextInputEditText creditCardBox, @NonNull TextInputEditText cvvBox,
      @NonNull TextInputLayout cvvLayoutBox, @NonNull LinearLayout llAddCard,
      @NonNull LinearLayout llAddedCardFields, @NonNull LinearLayout llMakeFooter,
      @NonNull LinearLayout llPaymentEditCard, @NonNull LinearLayout llYearMonthBox,
      @NonNull TextInputEditText mmBox, @NonNull TextInputLayout monthBox,
      @NonNull NestedScrollView nestedView, @NonNull TextInputEditText notes,
      @NonNull RecyclerView rvCardList, @NonNull RelativeLayout rvPaymentCard,
      @NonNull Spinner spPaymentCards, @NonNull TextView tvAddCard,
      @NonNull TextInputLayout txtLayoutAmount, @NonNull TextInputLayout txtLayoutNotes,
      @NonNull TextInputEditText yyBox, @NonNull TextInputLayout yyBoxCardConnect,
      @NonNull TextInputEditText yyBoxStrip, @NonNull TextInputLayout yyBoxStripe) {
    this.rootView = rootView;
    this.CardViewNewOrderCard = CardViewNewOrderCard;
    this.addedCardAmountToPay = addedCardAmountToPay;
    this.addedCardNotes = addedCardNotes;
    this.amountToPay = amountToPay;
    this.btnAddCard = btnAddCard;
    this.btnDeleteCard = btnDeleteCard;
    this.btnPayment = btnPayment;
    this.cardNumberBox = cardNumberBox;
    this.creditCardBox = creditCardBox;
    this.cvvBox = cvvBox;
    this.cvvLayoutBox = cvvLayoutBox;
    this.llAddCard = llAddCard;
    this.llAddedCardFields = llAddedCardFields;
    this.llMakeFooter = llMakeFooter;
    this.llPaymentEditCard = llPaymentEditCard;
    this.llYearMonthBox = llYearMonthBox;
    this.mmBox = mmBox;
    this.monthBox = monthBox;
    this.nestedView = nestedView;
    this.notes = notes;
    this.rvCardList = rvCardList;
    this.rvPaymentCard = rvPaymentCard;
    this.spPaymentCards = spPaymentCards;
    this.tvAddCard = tvAddCard;
    this.txtLayoutAmount = txtLayoutAmount;
    this.txtLayoutNotes = txtLayoutNotes;
    this.yyBox = yyBox;
    this.yyBoxCardConnect = yyBoxCardConnect;
    this.yyBoxStrip = yyBoxStrip;
    this.yyBoxStripe = yyBoxStripe;
  }

  /**
   * Returns the root given to bind, not a copy; after an inflate call it is the freshly inflated
   * layout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. LayoutInflater needs a parent to turn the root's
   * layout_* XML attributes into LayoutParams, so those attributes are ignored until the caller
   * adds the view somewhere.
   */
  @NonNull
  public static FragmentMakePaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMakePaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true. The parent still supplies the root's
    // layout parameters, but LayoutInflater would return the parent if it attached the view
    // itself. Attaching with addView below keeps root as the inflated layout, which is what bind
    // needs.
    View root = inflater.inflate(R.layout.fragment_make_payment, parent, false);
    // A null parent with attachToParent true fails here with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first null lookup breaks out of the labeled block, skips the return and falls through to
   * the throw. Example: if btn_payment were absent, the six lookups before it succeed, btnPayment
   * is null, and the break leaves id as R.id.btn_payment. The message then ends in that id's name,
   * in the form package:id/btn_payment.
   */
  @NonNull
  public static FragmentMakePaymentBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.CardViewNewOrderCard;
      // findChildViewById searches the descendants of rootView, not rootView itself. Its result is
      // cast to the declared type on assignment, so a view with this id but another class throws
      // ClassCastException instead of being reported as missing.
      CardView CardViewNewOrderCard = ViewBindings.findChildViewById(rootView, id);
      if (CardViewNewOrderCard == null) {
        break missingId;
      }

      id = R.id.added_card_amountToPay;
      TextInputEditText addedCardAmountToPay = ViewBindings.findChildViewById(rootView, id);
      if (addedCardAmountToPay == null) {
        break missingId;
      }

      id = R.id.added_card_notes;
      TextInputEditText addedCardNotes = ViewBindings.findChildViewById(rootView, id);
      if (addedCardNotes == null) {
        break missingId;
      }

      id = R.id.amountToPay;
      TextInputEditText amountToPay = ViewBindings.findChildViewById(rootView, id);
      if (amountToPay == null) {
        break missingId;
      }

      id = R.id.btn_add_card;
      AppCompatButton btnAddCard = ViewBindings.findChildViewById(rootView, id);
      if (btnAddCard == null) {
        break missingId;
      }

      id = R.id.btn_delete_card;
      AppCompatButton btnDeleteCard = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteCard == null) {
        break missingId;
      }

      id = R.id.btn_payment;
      AppCompatButton btnPayment = ViewBindings.findChildViewById(rootView, id);
      if (btnPayment == null) {
        break missingId;
      }

      // Lookups follow this fixed order, not the layout's nesting. When several ids are absent,
      // only the first in this order is named, and the others surface one at a time on later runs.
      id = R.id.cardNumberBox;
      TextInputLayout cardNumberBox = ViewBindings.findChildViewById(rootView, id);
      if (cardNumberBox == null) {
        break missingId;
      }

      id = R.id.creditCardBox;
      TextInputEditText creditCardBox = ViewBindings.findChildViewById(rootView, id);
      if (creditCardBox == null) {
        break missingId;
      }

      id = R.id.cvvBox;
      TextInputEditText cvvBox = ViewBindings.findChildViewById(rootView, id);
      if (cvvBox == null) {
        break missingId;
      }

      id = R.id.cvvLayoutBox;
      TextInputLayout cvvLayoutBox = ViewBindings.findChildViewById(rootView, id);
      if (cvvLayoutBox == null) {
        break missingId;
      }

      id = R.id.ll_add_card;
      LinearLayout llAddCard = ViewBindings.findChildViewById(rootView, id);
      if (llAddCard == null) {
        break missingId;
      }

      id = R.id.ll_added_card_fields;
      LinearLayout llAddedCardFields = ViewBindings.findChildViewById(rootView, id);
      if (llAddedCardFields == null) {
        break missingId;
      }

      id = R.id.ll_make_footer;
      LinearLayout llMakeFooter = ViewBindings.findChildViewById(rootView, id);
      if (llMakeFooter == null) {
        break missingId;
      }

      id = R.id.llPaymentEditCard;
      LinearLayout llPaymentEditCard = ViewBindings.findChildViewById(rootView, id);
      if (llPaymentEditCard == null) {
        break missingId;
      }

      id = R.id.llYearMonthBox;
      LinearLayout llYearMonthBox = ViewBindings.findChildViewById(rootView, id);
      if (llYearMonthBox == null) {
        break missingId;
      }

      id = R.id.mmBox;
      TextInputEditText mmBox = ViewBindings.findChildViewById(rootView, id);
      if (mmBox == null) {
        break missingId;
      }

      id = R.id.monthBox;
      TextInputLayout monthBox = ViewBindings.findChildViewById(rootView, id);
      if (monthBox == null) {
        break missingId;
      }

      // Nesting depth does not matter because the search is recursive through every descendant. If
      // two descendants share an id, the first one found in child order is bound and the other
      // cannot be reached through this binding.
      id = R.id.nested_view;
      NestedScrollView nestedView = ViewBindings.findChildViewById(rootView, id);
      if (nestedView == null) {
        break missingId;
      }

      id = R.id.notes;
      TextInputEditText notes = ViewBindings.findChildViewById(rootView, id);
      if (notes == null) {
        break missingId;
      }

      id = R.id.rv_card_list;
      RecyclerView rvCardList = ViewBindings.findChildViewById(rootView, id);
      if (rvCardList == null) {
        break missingId;
      }

      id = R.id.rv_payment_card;
      RelativeLayout rvPaymentCard = ViewBindings.findChildViewById(rootView, id);
      if (rvPaymentCard == null) {
        break missingId;
      }

      id = R.id.sp_payment_cards;
      Spinner spPaymentCards = ViewBindings.findChildViewById(rootView, id);
      if (spPaymentCards == null) {
        break missingId;
      }

      id = R.id.tv_add_card;
      TextView tvAddCard = ViewBindings.findChildViewById(rootView, id);
      if (tvAddCard == null) {
        break missingId;
      }

      id = R.id.txtLayout_amount;
      TextInputLayout txtLayoutAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtLayoutAmount == null) {
        break missingId;
      }

      id = R.id.txtLayout_notes;
      TextInputLayout txtLayoutNotes = ViewBindings.findChildViewById(rootView, id);
      if (txtLayoutNotes == null) {
        break missingId;
      }

      id = R.id.yyBox;
      TextInputEditText yyBox = ViewBindings.findChildViewById(rootView, id);
      if (yyBox == null) {
        break missingId;
      }

      id = R.id.yyBox_card_connect;
      TextInputLayout yyBoxCardConnect = ViewBindings.findChildViewById(rootView, id);
      if (yyBoxCardConnect == null) {
        break missingId;
      }

      id = R.id.yyBoxStrip;
      TextInputEditText yyBoxStrip = ViewBindings.findChildViewById(rootView, id);
      if (yyBoxStrip == null) {
        break missingId;
      }

      id = R.id.yyBox_stripe;
      TextInputLayout yyBoxStripe = ViewBindings.findChildViewById(rootView, id);
      if (yyBoxStripe == null) {
        break missingId;
      }

      // Reached only after all thirty lookups return non-null. The cast of rootView happens only
      // here, so a root that is not a LinearLayout is detected only once every child has been
      // found.
      return new FragmentMakePaymentBinding((LinearLayout) rootView, CardViewNewOrderCard,
          addedCardAmountToPay, addedCardNotes, amountToPay, btnAddCard, btnDeleteCard, btnPayment,
          cardNumberBox, creditCardBox, cvvBox, cvvLayoutBox, llAddCard, llAddedCardFields,
          llMakeFooter, llPaymentEditCard, llYearMonthBox, mmBox, monthBox, nestedView, notes,
          rvCardList, rvPaymentCard, spPaymentCards, tvAddCard, txtLayoutAmount, txtLayoutNotes,
          yyBox, yyBoxCardConnect, yyBoxStrip, yyBoxStripe);
    }
    // getResourceName turns the numeric id into a readable package:type/name string using the
    // resources of the view's context.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers never get a partly filled binding: either every field is set or this exception
    // escapes from bind and from any inflate that called it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
