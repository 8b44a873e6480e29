/*
 * Binds the notifications_screens layout. inflate builds the view tree, and bind fills four view
 * fields from its LinearLayout root, throwing a NullPointerException that names the first missing
 * id if a child is absent. llMain is the root itself, so llMain and getRoot return the same view.
 */
package com.welnelor.orderpropane.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnelor.orderpropane.R;

public final class NotificationsScreensBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final TextView llView;

  @NonNull
  public final ListView lvNotif;

  @NonNull
  public final TextView tvTitle;

  private NotificationsScreensBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llMain,
      @NonNull TextView llView, @NonNull ListView lvNotif, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.llMain = llMain;
    this.llView = llView;
    this.lvNotif = lvNotif;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationsScreensBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationsScreensBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the inflated layout, not the parent. With
    // attachToParent true, the parent must be non-null.
    View root = inflater.inflate(R.layout.notifications_screens, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationsScreensBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      // The root is cast and taken as is, before any lookup, since findChildViewById does not
      // check the root's own id. A root of another type throws ClassCastException here, before any
      // missing child can be reported.
      LinearLayout llMain = (LinearLayout) rootView;

      id = R.id.ll_view;
      TextView llView = ViewBindings.findChildViewById(rootView, id);
      if (llView == null) {
        break missingId;
      }

      id = R.id.lv_notif;
      ListView lvNotif = ViewBindings.findChildViewById(rootView, id);
      if (lvNotif == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new NotificationsScreensBinding((LinearLayout) rootView, llMain, llView, lvNotif,
          tvTitle);
    }
    // This line is reached only through a break, and each break follows an assignment to id. So id
    // always names the lookup that returned null, one of ll_view, lv_notif or tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
