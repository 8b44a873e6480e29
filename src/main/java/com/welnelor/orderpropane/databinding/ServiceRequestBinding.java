/*
 * Holds direct references to the views of the service_request layout: a LinearLayout root with
 * four EditText fields, six TextViews and a button. Callers either call inflate, which builds the
 * layout and hands it to bind, or call bind on a view they already have. bind looks up each child
 * by id in a fixed order and either returns a fully populated instance or throws, so every public
 * field is non-null once an instance exists.
 */
package com.welnelor.orderpropane.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnelor.orderpropane.R;

public final class ServiceRequestBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatButton btnContactSubmit;

    @NonNull
    public final EditText etAddress;

    @NonNull
    public final EditText etEmail;

    @NonNull
    public final EditText etIssue;

    @NonNull
    public final EditText etPhone;

    @NonNull
    public final TextView llAddress;

    @NonNull
    public final TextView llEmail;

    @NonNull
    public final TextView llIssue;

    @NonNull
    public final TextView llPhone;

    /**
     * Same object as the root view, not a child: bind assigns it from the cast root, so it and
     * getRoot() return one instance.
     */
    @NonNull
    public final LinearLayout llServiceMain;

    @NonNull
    public final TextView llView;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private so instances come only from bind, which has already checked each argument.
     */
    private ServiceRequestBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton btnContactSubmit,
            @NonNull EditText etAddress, @NonNull EditText etEmail, @NonNull EditText etIssue,
            @NonNull EditText etPhone, @NonNull TextView llAddress, @NonNull TextView llEmail,
            @NonNull TextView llIssue, @NonNull TextView llPhone, @NonNull LinearLayout llServiceMain,
            @NonNull TextView llView, @NonNull TextView tvTitle) {
      this.rootView = rootView;
      this.btnContactSubmit = btnContactSubmit;
      this.etAddress = etAddress;
      this.etEmail = etEmail;
      this.etIssue = etIssue;
      this.etPhone = etPhone;
      this.llAddress = llAddress;
      this.llEmail = llEmail;
      this.llIssue = llIssue;
      this.llPhone = llPhone;
      this.llServiceMain = llServiceMain;
      this.llView = llView;
      this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
      return rootView;
    }

    /**
     * With no parent the root gets no layout params from a container and stays detached.
     */
    @NonNull
    public static ServiceRequestBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    /**
     * The layout is inflated with attachToRoot false and added afterwards, so bind receives the
     * layout root rather than the parent. When attachToParent is true, parent must be non-null or
     * addView throws NullPointerException.
     */
    @NonNull
    public static ServiceRequestBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.service_request, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    /**
     * id is written before each lookup so a break leaves it holding the id that failed. rootView
     * must be a LinearLayout, or the casts throw ClassCastException.
     */
    @NonNull
    public static ServiceRequestBinding bind(@NonNull View rootView) {
      // Any missing child view breaks out to the error below with its id.
      int id;
      missingId: {
        id = R.id.btn_contact_submit;
        AppCompatButton btnContactSubmit = ViewBindings.findChildViewById(rootView, id);
        if (btnContactSubmit == null) {
          break missingId;
        }

        id = R.id.etAddress;
        EditText etAddress = ViewBindings.findChildViewById(rootView, id);
        if (etAddress == null) {
          break missingId;
        }

        id = R.id.etEmail;
        EditText etEmail = ViewBindings.findChildViewById(rootView, id);
        if (etEmail == null) {
          break missingId;
        }

        id = R.id.etIssue;
        EditText etIssue = ViewBindings.findChildViewById(rootView, id);
        if (etIssue == null) {
          break missingId;
        }

        id = R.id.etPhone;
        EditText etPhone = ViewBindings.findChildViewById(rootView, id);
        if (etPhone == null) {
          break missingId;
        }

        id = R.id.ll_address;
        TextView llAddress = ViewBindings.findChildViewById(rootView, id);
        if (llAddress == null) {
          break missingId;
        }

        id = R.id.ll_email;
        TextView llEmail = ViewBindings.findChildViewById(rootView, id);
        if (llEmail == null) {
          break missingId;
        }

        id = R.id.ll_issue;
        TextView llIssue = ViewBindings.findChildViewById(rootView, id);
        if (llIssue == null) {
          break missingId;
        }

        id = R.id.ll_phone;
        TextView llPhone = ViewBindings.findChildViewById(rootView, id);
        if (llPhone == null) {
          break missingId;
        }

        // Taken from the root rather than looked up, so no id is recorded and this step cannot
        // break out.
        LinearLayout llServiceMain = (LinearLayout) rootView;

        id = R.id.ll_view;
        TextView llView = ViewBindings.findChildViewById(rootView, id);
        if (llView == null) {
          break missingId;
        }

        id = R.id.tv_title;
        TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
        if (tvTitle == null) {
          break missingId;
        }

        return new ServiceRequestBinding((LinearLayout) rootView, btnContactSubmit, etAddress,
            etEmail, etIssue, etPhone, llAddress, llEmail, llIssue, llPhone, llServiceMain, llView,
            tvTitle);
      }
      // Reached only by a break; if etEmail is absent, the message names etEmail and the lookups
      // after it are never tried.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
