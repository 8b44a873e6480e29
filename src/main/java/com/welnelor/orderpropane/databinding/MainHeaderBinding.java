/*
 * Holds typed references to twelve views inside a LinearLayout root: a Toolbar, two TextViews, an
 * AppCompatTextView, six ImageViews, a LinearLayout and a RelativeLayout. inflate creates the
 * views and passes the root to bind. bind checks the ids one by one in a fixed order and
 * constructs the binding only if every one is found; the first id not found ends the search and is
 * reported in the exception.
 */
package com.welnelor.orderpropane.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnelor.orderpropane.R;

/**
 * Binding for R.layout.main_header, the toolbar that add_new_address includes as ll_header.
 */
public final class MainHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCount;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivMainLogo;

  @NonNull
  public final ImageView ivMenu;

  @NonNull
  public final ImageView ivNotification;

  @NonNull
  public final LinearLayout llCount;

  @NonNull
  public final RelativeLayout rlNotification;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvCount;

  /**
   * Typed as AppCompatTextView, so a tv_visit view of an unrelated class fails in bind with a
   * ClassCastException, not with the missing-view message.
   */
  @NonNull
  public final AppCompatTextView tvVisit;

  /**
   * Private: bind is the only caller, and it passes each view only after finding it.
   */
  private MainHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView headerText,
      @NonNull ImageView ivBack, @NonNull ImageView ivCount, @NonNull ImageView ivLogo,
      @NonNull ImageView ivMainLogo, @NonNull ImageView ivMenu, @NonNull ImageView ivNotification,
      @NonNull LinearLayout llCount, @NonNull RelativeLayout rlNotification,
      @NonNull Toolbar toolbar, @NonNull TextView tvCount, @NonNull AppCompatTextView tvVisit) {
    this.rootView = rootView;
    this.headerText = headerText;
    this.ivBack = ivBack;
    this.ivCount = ivCount;
    this.ivLogo = ivLogo;
    this.ivMainLogo = ivMainLogo;
    this.ivMenu = ivMenu;
    this.ivNotification = ivNotification;
    this.llCount = llCount;
    this.rlNotification = rlNotification;
    this.toolbar = toolbar;
    this.tvCount = tvCount;
    this.tvVisit = tvVisit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflation with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false returns the inflated root itself, sized by the
    // parent's layout params when one is given.
    View root = inflater.inflate(R.layout.main_header, parent, false);
    // attachToParent true needs a non-null parent; the root is added after inflation, not by the
    // inflater.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so when a break leaves the block, id still holds the
    // one that failed. For example, with iv_menu and toolbar both absent, only iv_menu is reported
    // because toolbar is never searched.
    missingId: {
      id = R.id.header_text;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_count;
      ImageView ivCount = ViewBindings.findChildViewById(rootView, id);
      if (ivCount == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.iv_main_logo;
      ImageView ivMainLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivMainLogo == null) {
        break missingId;
      }

      id = R.id.iv_menu;
      ImageView ivMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivMenu == null) {
        break missingId;
      }

      id = R.id.iv_notification;
      ImageView ivNotification = ViewBindings.findChildViewById(rootView, id);
      if (ivNotification == null) {
        break missingId;
      }

      id = R.id.ll_count;
      LinearLayout llCount = ViewBindings.findChildViewById(rootView, id);
      if (llCount == null) {
        break missingId;
      }

      id = R.id.rlNotification;
      RelativeLayout rlNotification = ViewBindings.findChildViewById(rootView, id);
      if (rlNotification == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_visit;
      AppCompatTextView tvVisit = ViewBindings.findChildViewById(rootView, id);
      if (tvVisit == null) {
        break missingId;
      }

      // The cast assumes main_header's root is a LinearLayout, matching getRoot's return type.
      return new MainHeaderBinding((LinearLayout) rootView, headerText, ivBack, ivCount, ivLogo,
          ivMainLogo, ivMenu, ivNotification, llCount, rlNotification, toolbar, tvCount, tvVisit);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
