/*
 * Holds typed references to six views inside a LinearLayout root: three AppCompatButtons, an
 * ImageView, a RecyclerView and a TextView. Either inflate overload creates the layout and defers
 * to bind. bind finds each child by id in declaration order and constructs the binding only when
 * all six exist; otherwise it throws a NullPointerException naming the first id it could not find.
 */
package com.welnelor.orderpropane.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnelor.orderpropane.R;

/**
 * Binding for R.layout.multiple_address_dialog, whose root is a LinearLayout.
 */
public final class MultipleAddressDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatButton btnAddAddress;

    @NonNull
    public final AppCompatButton btnNewAddress;

    @NonNull
    public final AppCompatButton btnSelectAddress;

    @NonNull
    public final ImageView ivCancelAddress;

    @NonNull
    public final RecyclerView rvDeliveryAddress;

    @NonNull
    public final TextView tvNoAddress;

    /**
     * Private, so every instance passes through bind's null checks first.
     */
    private MultipleAddressDialogBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton btnAddAddress,
            @NonNull AppCompatButton btnNewAddress, @NonNull AppCompatButton btnSelectAddress,
            @NonNull ImageView ivCancelAddress, @NonNull RecyclerView rvDeliveryAddress,
            @NonNull TextView tvNoAddress) {
      this.rootView = rootView;
      this.btnAddAddress = btnAddAddress;
      this.btnNewAddress = btnNewAddress;
      this.btnSelectAddress = btnSelectAddress;
      this.ivCancelAddress = ivCancelAddress;
      this.rvDeliveryAddress = rvDeliveryAddress;
      this.tvNoAddress = tvNoAddress;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
      // Returns the same LinearLayout given to bind; the covariant return type spares callers a
      // cast.
      return rootView;
    }

    @NonNull
    public static MultipleAddressDialogBinding inflate(@NonNull LayoutInflater inflater) {
      // Delegates with a null parent and attachToParent false, so the returned root has no parent
      // yet.
      return inflate(inflater, null, false);
    }

    @NonNull
    public static MultipleAddressDialogBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // attachToRoot is always false here, so inflate returns the layout's own root view;
      // attachment, when asked for, happens on the next lines.
      View root = inflater.inflate(R.layout.multiple_address_dialog, parent, false);
      // A true attachToParent requires parent to be non-null.
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static MultipleAddressDialogBinding bind(@NonNull View rootView) {
      // Any missing child view breaks out to the error below with its id.
      int id;
      // The labeled block lets every failed lookup leave through one exit that reports whichever
      // id was last assigned.
      missingId: {
        id = R.id.btn_add_address;
        AppCompatButton btnAddAddress = ViewBindings.findChildViewById(rootView, id);
        if (btnAddAddress == null) {
          break missingId;
        }

        id = R.id.btn_new_address;
        AppCompatButton btnNewAddress = ViewBindings.findChildViewById(rootView, id);
        if (btnNewAddress == null) {
          break missingId;
        }

        id = R.id.btn_select_address;
        AppCompatButton btnSelectAddress = ViewBindings.findChildViewById(rootView, id);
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

        id = R.id.tv_no_address;
        TextView tvNoAddress = ViewBindings.findChildViewById(rootView, id);
        if (tvNoAddress == null) {
          break missingId;
        }

        // Reached only when all six lookups succeeded; the cast requires the root view to be a
        // LinearLayout.
        return new MultipleAddressDialogBinding((LinearLayout) rootView, btnAddAddress, btnNewAddress,
            btnSelectAddress, ivCancelAddress, rvDeliveryAddress, tvNoAddress);
      }
      // The resource name, for example one ending in id/rv_delivery_address, shows which view the
      // inflated layout lacks.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
