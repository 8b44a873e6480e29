/*
 * Holds typed references to the views of the add_tank_fuel layout: spinners for fuel type, tank
 * size and tank ownership with their header texts, the txtLat and txtLong texts with the
 * btnCaptureLongLat button, and an image area for a tank photo. inflate builds the layout and
 * hands its root to bind, and bind can also be called directly on an existing tree. bind looks up
 * each child by ID in a fixed order and constructs the binding only when all are found. If any is
 * absent, it throws with the resource name of the first one. The layout root must be a
 * LinearLayout.
 */
package com.welnelor.orderpropane.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnelor.orderpropane.R;

/**
 * Fields are final, so a binding belongs to exactly the tree it was bound to.
 */
public final class AddTankFuelBinding implements ViewBinding {
  /**
   * Private root, exposed through getRoot as a LinearLayout because bind casts the given view to
   * that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnCaptureLongLat;

  /**
   * A ConstraintLayout container, unlike the LinearLayout and RelativeLayout groups elsewhere in
   * this binding.
   */
  @NonNull
  public final ConstraintLayout flImg;

  @NonNull
  public final ImageView imgCross;

  @NonNull
  public final ImageView imgTankLocation;

  /**
   * AppCompatImageView, while imgCross and imgTankLocation are plain ImageViews.
   */
  @NonNull
  public final AppCompatImageView ivTakePhoto;

  @NonNull
  public final LinearLayout llMainLayout;

  @NonNull
  public final LinearLayout llMainLocation;

  @NonNull
  public final LinearLayout llTakePhoto;

  @NonNull
  public final LinearLayout llTankFuelPriceLayout;

  @NonNull
  public final LinearLayout llTankFuels;

  @NonNull
  public final RelativeLayout rlFuelType;

  @NonNull
  public final RelativeLayout rlTankOwnership;

  @NonNull
  public final RelativeLayout rlTankSize;

  /**
   * All three selection fields here are plain framework Spinners, not AppCompatSpinner.
   */
  @NonNull
  public final Spinner spFuelTankOwnership;

  @NonNull
  public final Spinner spFuelType;

  @NonNull
  public final Spinner spTankSize;

  @NonNull
  public final TextView tvTankOwnershipHeader;

  @NonNull
  public final TextView tvTankTankSizeHeader;

  /**
   * Second size header; both this and tvTankTankSizeHeader are required, so the layout must define
   * both IDs.
   */
  @NonNull
  public final TextView tvTankTankSizeHeader2;

  @NonNull
  public final TextView tvTankTypeHeader;

  @NonNull
  public final TextView tvTankTypeHeader2;

  @NonNull
  public final TextView txtLat;

  @NonNull
  public final TextView txtLong;

  @NonNull
  public final TextView txtTankOwnerShip;

  /**
   * Private; only bind calls it, after every lookup has succeeded, and it only stores the
   * references.
   */
  private AddTankFuelBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnCaptureLongLat, @NonNull ConstraintLayout flImg,
      @NonNull ImageView imgCross, @NonNull ImageView imgTankLocation,
      @NonNull AppCompatImageView ivTakePhoto, @NonNull LinearLayout llMainLayout,
      @NonNull LinearLayout llMainLocation, @NonNull LinearLayout llTakePhoto,
      @NonNull LinearLayout llTankFuelPriceLayout, @NonNull LinearLayout llTankFuels,
      @NonNull RelativeLayout rlFuelType, @NonNull RelativeLayout rlTankOwnership,
      @NonNull RelativeLayout rlTankSize, @NonNull Spinner spFuelTankOwnership,
      @NonNull Spinner spFuelType, @NonNull Spinner spTankSize,
      @NonNull TextView tvTankOwnershipHeader, @NonNull TextView tvTankTankSizeHeader,
      @NonNull TextView tvTankTankSizeHeader2, @NonNull TextView tvTankTypeHeader,
      @NonNull TextView tvTankTypeHeader2, @NonNull TextView txtLat, @NonNull TextView txtLong,
      @NonNull TextView txtTankOwnerShip) {
    this.rootView = rootView;
    this.btnCaptureLongLat = btnCaptureLongLat;
    this.flImg = flImg;
    this.imgCross = imgCross;
    this.imgTankLocation = imgTankLocation;
    this.ivTakePhoto = ivTakePhoto;
    this.llMainLayout = llMainLayout;
    this.llMainLocation = llMainLocation;
    this.llTakePhoto = llTakePhoto;
    this.llTankFuelPriceLayout = llTankFuelPriceLayout;
    this.llTankFuels = llTankFuels;
    this.rlFuelType = rlFuelType;
    this.rlTankOwnership = rlTankOwnership;
    this.rlTankSize = rlTankSize;
    this.spFuelTankOwnership = spFuelTankOwnership;
    this.spFuelType = spFuelType;
    this.spTankSize = spTankSize;
    this.tvTankOwnershipHeader = tvTankOwnershipHeader;
    this.tvTankTankSizeHeader = tvTankTankSizeHeader;
    this.tvTankTankSizeHeader2 = tvTankTankSizeHeader2;
    this.tvTankTypeHeader = tvTankTypeHeader;
    this.tvTankTypeHeader2 = tvTankTypeHeader2;
    this.txtLat = txtLat;
    this.txtLong = txtLong;
    this.txtTankOwnerShip = txtTankOwnerShip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout that was passed to bind.
    return rootView;
  }

  @NonNull
  public static AddTankFuelBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets no container layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddTankFuelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the result is the layout root itself; a parent, when given, only
    // supplies layout params until the addView below.
    View root = inflater.inflate(R.layout.add_tank_fuel, parent, false);
    // With attachToParent true a null parent makes addView throw, so callers that attach must pass
    // a container.
    if (attachToParent) {
      parent.addView(root);
    }
    // Every inflated tree goes through the same ID checks as a direct bind call.
    return bind(root);
  }

  @NonNull
  public static AddTankFuelBinding bind(@NonNull View rootView) {
    // Tracks the current lookup so the throw after the block can name it.
    int id;
    // A null result breaks out of this labeled block, and success returns from inside it, so the
    // code after it runs only on failure.
    missingId: {
      id = R.id.btn_captureLongLat;
      // The generic result is cast by this typed assignment, so a view of an incompatible class
      // under this ID throws ClassCastException instead of reaching the constructor.
      AppCompatButton btnCaptureLongLat = ViewBindings.findChildViewById(rootView, id);
      if (btnCaptureLongLat == null) {
        break missingId;
      }

      id = R.id.fl_img;
      ConstraintLayout flImg = ViewBindings.findChildViewById(rootView, id);
      if (flImg == null) {
        break missingId;
      }

      id = R.id.img_cross;
      ImageView imgCross = ViewBindings.findChildViewById(rootView, id);
      if (imgCross == null) {
        break missingId;
      }

      id = R.id.img_tankLocation;
      ImageView imgTankLocation = ViewBindings.findChildViewById(rootView, id);
      if (imgTankLocation == null) {
        break missingId;
      }

      id = R.id.iv_take_photo;
      AppCompatImageView ivTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivTakePhoto == null) {
        break missingId;
      }

      id = R.id.ll_main_layout;
      LinearLayout llMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (llMainLayout == null) {
        break missingId;
      }

      id = R.id.ll_MainLocation;
      LinearLayout llMainLocation = ViewBindings.findChildViewById(rootView, id);
      if (llMainLocation == null) {
        break missingId;
      }

      id = R.id.ll_take_photo;
      LinearLayout llTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (llTakePhoto == null) {
        break missingId;
      }

      id = R.id.ll_tank_fuel_price_layout;
      LinearLayout llTankFuelPriceLayout = ViewBindings.findChildViewById(rootView, id);
      if (llTankFuelPriceLayout == null) {
        break missingId;
      }

      id = R.id.ll_tank_fuels;
      LinearLayout llTankFuels = ViewBindings.findChildViewById(rootView, id);
      if (llTankFuels == null) {
        break missingId;
      }

      id = R.id.rl_fuel_type;
      RelativeLayout rlFuelType = ViewBindings.findChildViewById(rootView, id);
      if (rlFuelType == null) {
        break missingId;
      }

      id = R.id.rl_tank_ownership;
      RelativeLayout rlTankOwnership = ViewBindings.findChildViewById(rootView, id);
      if (rlTankOwnership == null) {
        break missingId;
      }

      id = R.id.rl_tank_size;
      RelativeLayout rlTankSize = ViewBindings.findChildViewById(rootView, id);
      if (rlTankSize == null) {
        break missingId;
      }

      id = R.id.sp_fuel_tank_ownership;
      Spinner spFuelTankOwnership = ViewBindings.findChildViewById(rootView, id);
      if (spFuelTankOwnership == null) {
        break missingId;
      }

      id = R.id.sp_fuel_type;
      Spinner spFuelType = ViewBindings.findChildViewById(rootView, id);
      if (spFuelType == null) {
        break missingId;
      }

      id = R.id.sp_tank_size;
      Spinner spTankSize = ViewBindings.findChildViewById(rootView, id);
      if (spTankSize == null) {
        break missingId;
      }

      id = R.id.tv_tank_ownership_header;
      TextView tvTankOwnershipHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvTankOwnershipHeader == null) {
        break missingId;
      }

      id = R.id.tv_tank_tank_size_header;
      TextView tvTankTankSizeHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvTankTankSizeHeader == null) {
        break missingId;
      }

      id = R.id.tv_tank_tank_size_header_2;
      TextView tvTankTankSizeHeader2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTankTankSizeHeader2 == null) {
        break missingId;
      }

      id = R.id.tv_tank_type_header;
      TextView tvTankTypeHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvTankTypeHeader == null) {
        break missingId;
      }

      id = R.id.tv_tank_type_header_2;
      TextView tvTankTypeHeader2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTankTypeHeader2 == null) {
        break missingId;
      }

      id = R.id.txt_lat;
      TextView txtLat = ViewBindings.findChildViewById(rootView, id);
      if (txtLat == null) {
        break missingId;
      }

      id = R.id.txt_long;
      TextView txtLong = ViewBindings.findChildViewById(rootView, id);
      if (txtLong == null) {
        break missingId;
      }

      id = R.id.txt_tankOwnerShip;
      TextView txtTankOwnerShip = ViewBindings.findChildViewById(rootView, id);
      if (txtTankOwnerShip == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded; a root whose class is not LinearLayout makes
      // this cast throw ClassCastException.
      return new AddTankFuelBinding((LinearLayout) rootView, btnCaptureLongLat, flImg, imgCross,
          imgTankLocation, ivTakePhoto, llMainLayout, llMainLocation, llTakePhoto,
          llTankFuelPriceLayout, llTankFuels, rlFuelType, rlTankOwnership, rlTankSize,
          spFuelTankOwnership, spFuelType, spTankSize, tvTankOwnershipHeader, tvTankTankSizeHeader,
          tvTankTankSizeHeader2, tvTankTypeHeader, tvTankTypeHeader2, txtLat, txtLong,
          txtTankOwnerShip);
    }
    // Example: if tv_tank_type_header_2 is the first absent ID, the lookups before it all
    // succeeded, id holds R.id.tv_tank_type_header_2, and the message ends with its full resource
    // name. The IDs after it are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so no caller receives a binding with unset views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
