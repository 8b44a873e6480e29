/*
 * Holds typed references to ten views inside a LinearLayout root: three Buttons, an ImageView, a
 * RecyclerView and four TextViews. inflate creates the layout and passes its root to bind. bind
 * searches for each child by id in a fixed order and builds the binding only when all ten are
 * present; otherwise it throws a NullPointerException with the first missing id's resource name.
 */
package com.welnelor.orderpropane.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnelor.orderpropane.R;

/**
 * Binding for R.layout.multiple_fuel_dialog (FuelDialog): the address list, its messages and buttons.
 */
public final class MultipleFuelDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The five ids from btn_add_address to rv_delivery_address are also bound by
     * MultipleAddressDialogBinding. This class types the buttons as Button, which AppCompatButton
     * extends, so either kind of button in the layout binds here.
     */
    @NonNull
    public final Button btnAddAddress;

    @NonNull
    public final Button btnNewAddress;

    @NonNull
    public final Button btnSelectAddress;

    @NonNull
    public final ImageView ivCancelAddress;

    @NonNull
    public final RecyclerView rvDeliveryAddress;

    @NonNull
    public final TextView tvAddNewAddress;

    @NonNull
    public final TextView tvMultiFuel;

    @NonNull
    public final TextView tvNoFuel;

    @NonNull
    public final TextView tvSelectFuel;

    /**
     * Private: only bind calls it, after confirming every view exists.
     */
    private MultipleFuelDialogBinding(@NonNull LinearLayout rootView, @NonNull Button btnAddAddress,
            @NonNull Button btnNewAddress, @NonNull Button btnSelectAddress,
            @NonNull ImageView ivCancelAddress, @NonNull RecyclerView rvDeliveryAddress,
            @NonNull TextView tvAddNewAddress, @NonNull TextView tvMultiFuel,
            @NonNull TextView tvNoFuel, @NonNull TextView tvSelectFuel) {
      this.rootView = rootView;
      this.btnAddAddress = btnAddAddress;
      this.btnNewAddress = btnNewAddress;
      this.btnSelectAddress = btnSelectAddress;
      this.ivCancelAddress = ivCancelAddress;
      this.rvDeliveryAddress = rvDeliveryAddress;
      this.tvAddNewAddress = tvAddNewAddress;
      this.tvMultiFuel = tvMultiFuel;
      this.tvNoFuel = tvNoFuel;
      this.tvSelectFuel = tvSelectFuel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static MultipleFuelDialogBinding inflate(@NonNull LayoutInflater inflater) {
      // No parent and no attachment; the caller adds the root wherever it is shown.
      return inflate(inflater, null, false);
    }

    @NonNull
    public static MultipleFuelDialogBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // With attachToRoot false, inflate returns the layout's root rather than parent; parent, if
      // given, only shapes its layout params.
      View root = inflater.inflate(R.layout.multiple_fuel_dialog, parent, false);
      // Attaching requires parent to be non-null.
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static MultipleFuelDialogBinding bind(@NonNull View rootView) {
      int id;
      // A failed lookup breaks out of this block with id still set to that view's id, so later ids
      // are never searched. If tv_no_fuel and tv_select_fuel are both absent, the message names
      // tv_no_fuel.
      missingId: {
        id = R.id.btn_add_address;
        Button btnAddAddress = ViewBindings.findChildViewById(rootView, id);
        if (btnAddAddress == null) {
          break missingId;
        }

        id = R.id.btn_new_address;
        Button btnNewAddress = ViewBindings.findChildViewById(rootView, id);
        if (btnNewAddress == null) {
          break missingId;
        }

        id = R.id.btn_select_address;
        Button btnSelectAddress = ViewBindings.findChildViewById(rootView, id);
        if (btnSelectAddress == null) {
          break missingId;
        }

        id = R.id.iv_cancel_address;
        ImageView ivCancelAddress = ViewBindings.findChildViewById(rootView, id);
        if (ivCancelAddress == null) {
          break missingId;
        }

        id = R.id.rv_delivery_address;
        RecyclerView rvDeliveryAddress = ViewBindings.findChildViewById(rootView, id);
        if (rvDeliveryAddress == null) {
          break missingId;
        }

        id = R.id.tv_add_new_address;
        TextView tvAddNewAddress = ViewBindings.findChildViewById(rootView, id);
        if (tvAddNewAddress == null) {
          break missingId;
        }

        id = R.id.tv_multi_fuel;
        TextView tvMultiFuel = ViewBindings.findChildViewById(rootView, id);
        if (tvMultiFuel == null) {
          break missingId;
        }

        id = R.id.tv_no_fuel;
        TextView tvNoFuel = ViewBindings.findChildViewById(rootView, id);
        if (tvNoFuel == null) {
          break missingId;
        }

        id = R.id.tv_select_fuel;
        TextView tvSelectFuel = ViewBindings.findChildViewById(rootView, id);
        if (tvSelectFuel == null) {
          break missingId;
        }

        // All ten views were found; the cast expects multiple_fuel_dialog's root to be a
        // LinearLayout.
        return new MultipleFuelDialogBinding((LinearLayout) rootView, btnAddAddress, btnNewAddress,
            btnSelectAddress, ivCancelAddress, rvDeliveryAddress, tvAddNewAddress, tvMultiFuel,
            tvNoFuel, tvSelectFuel);
      }
      // Converts the failed numeric id into its resource name for the exception message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
