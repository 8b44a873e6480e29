/*
 * Binds the seven required views of R.layout.activity_login, whose root is a LinearLayout, to
 * final fields. The path matches the invoice binding: inflate builds the tree with attach off,
 * optionally adds it to the parent, then bind checks each ID in turn and either returns a fully
 * populated instance or throws a NullPointerException naming the first missing ID.
 */
package com.welnelor.orderpropane.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnelor.orderpropane.R;

/**
 * Binding for R.layout.activity_login, the login dialog.
 */
public final class ActivityLoginBinding implements ViewBinding {
  /**
   * The view given to bind, cast to LinearLayout; returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final TextView cantLogIn;

  @NonNull
  public final CheckBox cbRememberPassword;

  @NonNull
  public final EditText etEmailLogin;

  @NonNull
  public final EditText etPasswordLogin;

  /**
   * Typed as a TextView, matching the lookup of R.id.iv_cancel in bind.
   */
  @NonNull
  public final TextView ivCancel;

  @NonNull
  public final TextView tvSignUp;

  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull Button btnLogin,
      @NonNull TextView cantLogIn, @NonNull CheckBox cbRememberPassword,
      @NonNull EditText etEmailLogin, @NonNull EditText etPasswordLogin, @NonNull TextView ivCancel,
      @NonNull TextView tvSignUp) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.cantLogIn = cantLogIn;
    this.cbRememberPassword = cbRememberPassword;
    this.etEmailLogin = etEmailLogin;
    this.etPasswordLogin = etPasswordLogin;
    this.ivCancel = ivCancel;
    this.tvSignUp = tvSignUp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that root, not parent, is what bind receives; parent must be
    // non-null when attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    // Exiting by break leaves id set to the failed lookup's ID; only the return inside the block
    // skips the throw below.
    missingId: {
      id = R.id.btn_login;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.cant_log_in;
      TextView cantLogIn = ViewBindings.findChildViewById(rootView, id);
      if (cantLogIn == null) {
        break missingId;
      }

      id = R.id.cb_remember_password;
      CheckBox cbRememberPassword = ViewBindings.findChildViewById(rootView, id);
      if (cbRememberPassword == null) {
        break missingId;
      }

      id = R.id.et_email_login;
      EditText etEmailLogin = ViewBindings.findChildViewById(rootView, id);
      if (etEmailLogin == null) {
        break missingId;
      }

      id = R.id.et_password_login;
      EditText etPasswordLogin = ViewBindings.findChildViewById(rootView, id);
      if (etPasswordLogin == null) {
        break missingId;
      }

      id = R.id.iv_cancel;
      TextView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.tv_sign_up;
      TextView tvSignUp = ViewBindings.findChildViewById(rootView, id);
      if (tvSignUp == null) {
        break missingId;
      }

      // ClassCastException if the root is not a LinearLayout, even when all seven IDs were found.
      return new ActivityLoginBinding((LinearLayout) rootView, btnLogin, cantLogIn,
          cbRememberPassword, etEmailLogin, etPasswordLogin, ivCancel, tvSignUp);
    }
    // Converts the numeric ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
