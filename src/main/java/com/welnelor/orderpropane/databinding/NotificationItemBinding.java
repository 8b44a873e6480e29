/*
 * Binds the notification_item layout. inflate creates the view tree, and bind checks five child
 * views under its LinearLayout root, throwing with the name of the first missing id if any is
 * absent. The root is exposed twice, through getRoot and through notiItemBack, and both return the
 * same object. The fields are final, so a binding stays tied to the one view tree it was built
 * from.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnelor.orderpropane.R;

public final class NotificationItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView clickCouponText;

  @NonNull
  public final TextView clickText;

  @NonNull
  public final ImageView ivNotification;

  /**
   * Same object as rootView; bind sets it from the root rather than by a lookup.
   */
  @NonNull
  public final LinearLayout notiItemBack;

  @NonNull
  public final TextView tvCreatedAt;

  @NonNull
  public final TextView tvMessage;

  private NotificationItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView clickCouponText, @NonNull TextView clickText,
      @NonNull ImageView ivNotification, @NonNull LinearLayout notiItemBack,
      @NonNull TextView tvCreatedAt, @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.clickCouponText = clickCouponText;
    this.clickText = clickText;
    this.ivNotification = ivNotification;
    this.notiItemBack = notiItemBack;
    this.tvCreatedAt = tvCreatedAt;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only supplies layout parameters here. The root is added to it
    // below when attachToParent is true, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.notification_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.click_coupon_text;
      TextView clickCouponText = ViewBindings.findChildViewById(rootView, id);
      if (clickCouponText == null) {
        break missingId;
      }

      id = R.id.click_text;
      TextView clickText = ViewBindings.findChildViewById(rootView, id);
      if (clickText == null) {
        break missingId;
      }

      id = R.id.iv_notification;
      ImageView ivNotification = ViewBindings.findChildViewById(rootView, id);
      if (ivNotification == null) {
        break missingId;
      }

      // The root is cast instead of looked up because findChildViewById searches only children, so
      // the root's own id would never match. A root that is not a LinearLayout throws
      // ClassCastException here, before the remaining lookups run.
      LinearLayout notiItemBack = (LinearLayout) rootView;

      id = R.id.tv_created_at;
      TextView tvCreatedAt = ViewBindings.findChildViewById(rootView, id);
      if (tvCreatedAt == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      return new NotificationItemBinding((LinearLayout) rootView, clickCouponText, clickText,
          ivNotification, notiItemBack, tvCreatedAt, tvMessage);
    }
    // Example: if tv_created_at is missing, the first three lookups and the root cast succeed. The
    // break then leaves id as R.id.tv_created_at, and the message ends with that id's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
