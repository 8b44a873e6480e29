/*
 * Holds typed references to the views of the add_new_address layout, so callers can reach its
 * buttons, text fields, spinners, list and progress bar without their own ID lookups. A binding
 * comes from inflate, which builds the layout and passes its root to bind, or from bind alone on a
 * view tree that already exists. bind resolves each required child by ID in a fixed order and
 * wraps the included header in a MainHeaderBinding. It builds the object only when every view is
 * found, and otherwise throws with the name of the first absent ID. All fields are final, so one
 * binding stays tied to the one view tree it was built from.
 */
package com.welnelor.orderpropane.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnelor.orderpropane.R;

/**
 * Instances are fixed at construction, so a freshly inflated tree needs a new binding rather than
 * a reused one.
 */
public final class AddNewAddressBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; typed RelativeLayout because bind casts the given
   * root to that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btnCancel;

  @NonNull
  public final AppCompatButton btnSave;

  @NonNull
  public final EditText etStreet;

  @NonNull
  public final EditText etSubaccount;

  @NonNull
  public final AppCompatAutoCompleteTextView etZip;

  @NonNull
  public final ImageView ivCancel;

  /**
   * A nested binding over the included header rather than a plain view, so the header's children
   * are reached through this object's own fields.
   */
  @NonNull
  public final MainHeaderBinding llHeader;

  @NonNull
  public final LinearLayout llMainAddress;

  @NonNull
  public final LinearLayout llTank;

  @NonNull
  public final LinearLayout llTankFuel;

  /**
   * Despite the ll prefix this is a TextView, as both the constructor and bind type it.
   */
  @NonNull
  public final TextView llView;

  @NonNull
  public final ProgressBar pbLoder;

  @NonNull
  public final RelativeLayout rlAddressType;

  @NonNull
  public final RelativeLayout rlCity;

  /**
   * Typed LinearLayout even though it is named like the RelativeLayout containers beside it.
   */
  @NonNull
  public final LinearLayout rlCounty;

  @NonNull
  public final RelativeLayout rlNoOfTanks;

  @NonNull
  public final RelativeLayout rlState;

  @NonNull
  public final RelativeLayout rlTankList;

  @NonNull
  public final RecyclerView rvCylinderList;

  @NonNull
  public final AppCompatSpinner spAddressType;

  /**
   * An auto-complete text field, not a spinner, while state, county, address type and tank list
   * use AppCompatSpinner.
   */
  @NonNull
  public final AppCompatAutoCompleteTextView spCity;

  @NonNull
  public final AppCompatSpinner spCounty;

  /**
   * A plain framework Spinner, unlike the AppCompatSpinner type of the other selection fields.
   */
  @NonNull
  public final Spinner spNoOfTanks;

  @NonNull
  public final AppCompatSpinner spState;

  @NonNull
  public final AppCompatSpinner spTankList;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvZip;

  @NonNull
  public final TextView txtNumberOfTanks;

  @NonNull
  public final TextView txtSelectAddressType;

  @NonNull
  public final TextView txtSelectCounty;

  @NonNull
  public final TextView txtSelectState;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found; the constructor just stores the references.
   */
  private AddNewAddressBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatButton btnCancel,
      @NonNull AppCompatButton btnSave, @NonNull EditText etStreet, @NonNull EditText etSubaccount,
      @NonNull AppCompatAutoCompleteTextView etZip, @NonNull ImageView ivCancel,
      @NonNull MainHeaderBinding llHeader, @NonNull LinearLayout llMainAddress,
      @NonNull LinearLayout llTank, @NonNull LinearLayout llTankFuel, @NonNull TextView llView,
      @NonNull ProgressBar pbLoder, @NonNull RelativeLayout rlAddressType,
      @NonNull RelativeLayout rlCity, @NonNull LinearLayout rlCounty,
      @NonNull RelativeLayout rlNoOfTanks, @NonNull RelativeLayout rlState,
      @NonNull RelativeLayout rlTankList, @NonNull RecyclerView rvCylinderList,
      @NonNull AppCompatSpinner spAddressType, @NonNull AppCompatAutoCompleteTextView spCity,
      @NonNull AppCompatSpinner spCounty, @NonNull Spinner spNoOfTanks,
      @NonNull AppCompatSpinner spState, @NonNull AppCompatSpinner spTankList,
      @NonNull TextView tvState, @NonNull TextView tvTitle, @NonNull TextView tvZip,
      @NonNull TextView txtNumberOfTanks, @NonNull TextView txtSelectAddressType,
      @NonNull TextView txtSelectCounty, @NonNull TextView txtSelectState) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSave = btnSave;
    this.etStreet = etStreet;
    this.etSubaccount = etSubaccount;
    this.etZip = etZip;
    this.ivCancel = ivCancel;
    this.llHeader = llHeader;
    this.llMainAddress = llMainAddress;
    this.llTank = llTank;
    this.llTankFuel = llTankFuel;
    this.llView = llView;
    this.pbLoder = pbLoder;
    this.rlAddressType = rlAddressType;
    this.rlCity = rlCity;
    this.rlCounty = rlCounty;
    this.rlNoOfTanks = rlNoOfTanks;
    this.rlState = rlState;
    this.rlTankList = rlTankList;
    this.rvCylinderList = rvCylinderList;
    this.spAddressType = spAddressType;
    this.spCity = spCity;
    this.spCounty = spCounty;
    this.spNoOfTanks = spNoOfTanks;
    this.spState = spState;
    this.spTankList = spTankList;
    this.tvState = tvState;
    this.tvTitle = tvTitle;
    this.tvZip = tvZip;
    this.txtNumberOfTanks = txtNumberOfTanks;
    this.txtSelectAddressType = txtSelectAddressType;
    this.txtSelectCounty = txtSelectCounty;
    this.txtSelectState = txtSelectState;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same RelativeLayout that was passed to bind, the view to place on screen or add
    // to a container.
    return rootView;
  }

  @NonNull
  public static AddNewAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form with no parent: the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddNewAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached so the returned view is the layout root; a non-null parent still
    // supplies layout params for it. Attaching inside inflate would return the parent instead,
    // which bind could not cast or search as this layout.
    View root = inflater.inflate(R.layout.add_new_address, parent, false);
    // attachToParent true requires a non-null parent, because addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind then checks the whole tree, so a layout lacking any required ID fails here too.
    return bind(root);
  }

  @NonNull
  public static AddNewAddressBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so that after a break the code below the block can
    // report which view was absent.
    int id;
    // Labeled block: each failed lookup breaks out to the throw below, and success returns from
    // inside, so the code after the block runs only on failure.
    missingId: {
      id = R.id.btn_cancel;
      // Searches the descendants of rootView; a null result means no view with this ID exists
      // under it. The typed assignment casts the generic result, so a view of an incompatible
      // class under this ID throws ClassCastException here.
      AppCompatButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_save;
      AppCompatButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.et_Street;
      EditText etStreet = ViewBindings.findChildViewById(rootView, id);
      if (etStreet == null) {
        break missingId;
      }

      id = R.id.et_subaccount;
      EditText etSubaccount = ViewBindings.findChildViewById(rootView, id);
      if (etSubaccount == null) {
        break missingId;
      }

      id = R.id.et_zip;
      AppCompatAutoCompleteTextView etZip = ViewBindings.findChildViewById(rootView, id);
      if (etZip == null) {
        break missingId;
      }

      id = R.id.iv_cancel;
      ImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.ll_header;
      // The header is found as a plain View and then handed to MainHeaderBinding.bind; only the
      // resulting binding, not the raw view, is passed to the constructor.
      View llHeader = ViewBindings.findChildViewById(rootView, id);
      if (llHeader == null) {
        break missingId;
      }
      MainHeaderBinding binding_llHeader = MainHeaderBinding.bind(llHeader);

      id = R.id.ll_main_address;
      LinearLayout llMainAddress = ViewBindings.findChildViewById(rootView, id);
      if (llMainAddress == null) {
        break missingId;
      }

      id = R.id.ll_tank;
      LinearLayout llTank = ViewBindings.findChildViewById(rootView, id);
      if (llTank == null) {
        break missingId;
      }

      id = R.id.ll_tank_fuel;
      LinearLayout llTankFuel = ViewBindings.findChildViewById(rootView, id);
      if (llTankFuel == null) {
        break missingId;
      }

      id = R.id.ll_view;
      TextView llView = ViewBindings.findChildViewById(rootView, id);
      if (llView == null) {
        break missingId;
      }

      id = R.id.pb_loder;
      ProgressBar pbLoder = ViewBindings.findChildViewById(rootView, id);
      if (pbLoder == null) {
        break missingId;
      }

      id = R.id.rl_address_type;
      RelativeLayout rlAddressType = ViewBindings.findChildViewById(rootView, id);
      if (rlAddressType == null) {
        break missingId;
      }

      id = R.id.rl_city;
      RelativeLayout rlCity = ViewBindings.findChildViewById(rootView, id);
      if (rlCity == null) {
        break missingId;
      }

      id = R.id.rl_county;
      LinearLayout rlCounty = ViewBindings.findChildViewById(rootView, id);
      if (rlCounty == null) {
        break missingId;
      }

      id = R.id.rl_no_of_tanks;
      RelativeLayout rlNoOfTanks = ViewBindings.findChildViewById(rootView, id);
      if (rlNoOfTanks == null) {
        break missingId;
      }

      id = R.id.rl_state;
      RelativeLayout rlState = ViewBindings.findChildViewById(rootView, id);
      if (rlState == null) {
        break missingId;
      }

      id = R.id.rl_tank_list;
      RelativeLayout rlTankList = ViewBindings.findChildViewById(rootView, id);
      if (rlTankList == null) {
        break missingId;
      }

      id = R.id.rv_cylinder_list;
      RecyclerView rvCylinderList = ViewBindings.findChildViewById(rootView, id);
      if (rvCylinderList == null) {
        break missingId;
      }

      id = R.id.sp_address_type;
      AppCompatSpinner spAddressType = ViewBindings.findChildViewById(rootView, id);
      if (spAddressType == null) {
        break missingId;
      }

      id = R.id.sp_city;
      AppCompatAutoCompleteTextView spCity = ViewBindings.findChildViewById(rootView, id);
      if (spCity == null) {
        break missingId;
      }

      id = R.id.sp_county;
      AppCompatSpinner spCounty = ViewBindings.findChildViewById(rootView, id);
      if (spCounty == null) {
        break missingId;
      }

      id = R.id.sp_no_of_tanks;
      Spinner spNoOfTanks = ViewBindings.findChildViewById(rootView, id);
      if (spNoOfTanks == null) {
        break missingId;
      }

      id = R.id.sp_state;
      AppCompatSpinner spState = ViewBindings.findChildViewById(rootView, id);
      if (spState == null) {
        break missingId;
      }

      id = R.id.spTankList;
      AppCompatSpinner spTankList = ViewBindings.findChildViewById(rootView, id);
      if (spTankList == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_zip;
      TextView tvZip = ViewBindings.findChildViewById(rootView, id);
      if (tvZip == null) {
        break missingId;
      }

      id = R.id.txt_numberOfTanks;
      TextView txtNumberOfTanks = ViewBindings.findChildViewById(rootView, id);
      if (txtNumberOfTanks == null) {
        break missingId;
      }

      id = R.id.txt_selectAddressType;
      TextView txtSelectAddressType = ViewBindings.findChildViewById(rootView, id);
      if (txtSelectAddressType == null) {
        break missingId;
      }

      id = R.id.txt_selectCounty;
      TextView txtSelectCounty = ViewBindings.findChildViewById(rootView, id);
      if (txtSelectCounty == null) {
        break missingId;
      }

      id = R.id.txt_selectState;
      TextView txtSelectState = ViewBindings.findChildViewById(rootView, id);
      if (txtSelectState == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. The cast requires the layout root to be
      // a RelativeLayout; any other root class throws ClassCastException here.
      return new AddNewAddressBinding((RelativeLayout) rootView, btnCancel, btnSave, etStreet,
          etSubaccount, etZip, ivCancel, binding_llHeader, llMainAddress, llTank, llTankFuel,
          llView, pbLoder, rlAddressType, rlCity, rlCounty, rlNoOfTanks, rlState, rlTankList,
          rvCylinderList, spAddressType, spCity, spCounty, spNoOfTanks, spState, spTankList,
          tvState, tvTitle, tvZip, txtNumberOfTanks, txtSelectAddressType, txtSelectCounty,
          txtSelectState);
    }
    // Example: if et_zip is the first absent view, id still holds R.id.et_zip, getResourceName
    // gives its full name in package:id/et_zip form, and the message ends with that name. Lookups
    // stop at the first absent view, so only one is reported even when several are gone.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so no caller ever receives a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
