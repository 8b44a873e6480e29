/*
 * A dialog that opens as soon as it is constructed, checks an email and posts
 * {"customer":{"email","company_id"}} to the password endpoint through ServerRequest, which calls
 * back onReceived. The Context passed in is kept for toasts, alerts and the request instead of the
 * fragment's own activity. A reply whose status is unprocessable_entity keeps the dialog open, and
 * any other reply that parses closes it and shows its message in an alert.
 */
package com.welnelor.Activity;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.welnelor.Constants;
import com.welnelor.Utils.ServerType;
import com.welnelor.Utils.Utils;
import com.welnelor.callback.IServerRequest;
import com.welnelor.chiligas.R;
import com.welnelor.server.ServerRequest;

import org.json.JSONObject;

/**
 * LoginDialog's "Can't log in? Reset your password": shows itself, asks for the email and posts it
 * to the server's password-reset request, then shows the server's message.
 */
public class Forgotpassword extends DialogFragment implements IServerRequest {

    private final Context context;
    private EditText etEmail;

    public Forgotpassword(Context context, FragmentManager fragmentManager) {
        this.context = context;
        // Because show is called from the constructor, creating the object is enough to open it.
        // The FragmentManager is used only here and is not kept.
        show(fragmentManager, "Forgotpassword");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.fragment_forgot_password, container, false);
        // Back and outside taps don't close the dialog. Only the cancel icon, or a parsed reply
        // whose status is not unprocessable_entity, closes it.
        this.setCancelable(false);
        rootview.setBackground(new ColorDrawable(Color.TRANSPARENT));
        // Both the view and the dialog window are made transparent, so no default dialog frame
        // shows behind the layout.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        etEmail = rootview.findViewById(R.id.et_forgot_email);
        rootview.findViewById(R.id.iv_forgot_cancel).setOnClickListener(view -> dismiss());
        rootview.findViewById(R.id.btn_forgot_submit).setOnClickListener(view -> {
            String email = etEmail.getText().toString().trim();
            // Empty and malformed emails are checked separately so each gets its own toast.
            // Patterns.EMAIL_ADDRESS is Android's built-in address pattern.
            if (email.length() == 0) {
                Utils.showToast(context, "Please enter email");
            } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                Utils.showToast(context, "Please enter correct email");
            } else {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("email", email);
                    jsonObject.put("company_id", Constants.COMPANY_ID);
                    JSONObject body = new JSONObject();
                    body.put("customer", jsonObject);
                    new ServerRequest(context, Constants.DOMAIN_URL + "api/v2/customers/password",
                            ServerType.ServerRequestType.POST, body, this, true, false).execute();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return rootview;
    }

    @Override
    public void onReceived(String response) {
        // An empty or null reply is read as a lost connection. The method returns before JSON
        // parsing, which would fail on such a reply.
        if (TextUtils.isEmpty(response)) {
            Utils.showToast(context, "Please check your internet connection and try again.");
            return;
        }
        try {
            JSONObject json = new JSONObject(response);
            if (json.optString("status").equalsIgnoreCase("unprocessable_entity")) {
                // unknown email: the dialog stays open for another try
                Utils.showToast(context, json.optString("message"));
            } else {
                // The dialog closes before the alert shows. The alert uses the stored context, so
                // it still appears once the dialog is gone.
                dismiss();
                Utils.showAlert(context, json.optString("message"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
