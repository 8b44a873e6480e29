/*
 * Binds the update_fuel_dialog layout, whose root is a RelativeLayout, to a text view used as a
 * button and a LinearLayout found by id. inflate builds the layout and passes it to bind, which
 * returns an instance only when both children exist and otherwise throws, naming the missing one.
 */
package com.welnelor.orderpropane.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnelor.orderpropane.R;

public final class UpdateFuelDialogBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppCompatTextView btnUpdateFuel;

    @NonNull
    public final LinearLayout llMain;

    private UpdateFuelDialogBinding(@NonNull RelativeLayout rootView,
            @NonNull AppCompatTextView btnUpdateFuel, @NonNull LinearLayout llMain) {
      this.rootView = rootView;
      this.btnUpdateFuel = btnUpdateFuel;
      this.llMain = llMain;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static UpdateFuelDialogBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching so bind receives the layout root, not the parent; parent must be
     * non-null when attachToParent is true.
     */
    @NonNull
    public static UpdateFuelDialogBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.update_fuel_dialog, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    /**
     * Checks btn_update_fuel before ll_main, so if both are missing the message names
     * btn_update_fuel. The final cast throws ClassCastException unless rootView is a
     * RelativeLayout.
     */
    @NonNull
    public static UpdateFuelDialogBinding bind(@NonNull View rootView) {
      // Any missing child view breaks out to the error below with its id.
      int id;
      missingId: {
        id = R.id.btn_update_fuel;
        AppCompatTextView btnUpdateFuel = ViewBindings.findChildViewById(rootView, id);
        if (btnUpdateFuel == null) {
          break missingId;
        }

        id = R.id.ll_main;
        LinearLayout llMain = ViewBindings.findChildViewById(rootView, id);
        if (llMain == null) {
          break missingId;
        }

        return new UpdateFuelDialogBinding((RelativeLayout) rootView, btnUpdateFuel, llMain);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
