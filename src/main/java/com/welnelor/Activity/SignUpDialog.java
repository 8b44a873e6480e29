/*
 * Collects name, email, phone and password in a dialog that cannot be cancelled, checks them in
 * order, and posts them as JSON together with the company id to the sign-up endpoint. onCreateView
 * binds the four inputs to fields that validation and signUp later read, so both depend on the
 * view having been created first. The network callback switches to the host Activity's UI thread
 * to close the progress dialog. On success the form closes and the server's message appears as an
 * alert; otherwise it appears as a toast.
 */
package com.welnelor.Activity;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.welnelor.Constants;
import com.welnelor.Model.Customer;
import com.welnelor.Utils.Utils;
import com.welnelor.chiligas.R;
import com.welnelor.retrofit.ApiClient;

import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * New customer form (LoginDialog's "New customer? Sign Up"). The server creates the customer not
 * yet validated and answers with its message; the customer logs in once validated.
 */
public class SignUpDialog extends DialogFragment {

    /**
     * Used for toasts, the progress dialog and string lookups, and cast to Activity in both
     * callbacks, so it must be an Activity.
     */
    private final Context context;
    private EditText etName, etEmail, etPhone, etPassword;
    /**
     * A new one is created on each signUp call, and the callbacks dismiss whichever was created
     * last.
     */
    private ProgressDialog progressDialog;

    public SignUpDialog(Context context, boolean isEdit, Customer customer) {
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.fragment_sign_up, container, false);
        // Back presses and outside taps leave the form open, so the cancel icon is the only way to
        // close it without signing up.
        this.setCancelable(false);
        rootview.setBackground(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        etName = rootview.findViewById(R.id.et_sign_up_name);
        etEmail = rootview.findViewById(R.id.et_sign_up_email);
        etPhone = rootview.findViewById(R.id.et_sign_up_phone);
        etPassword = rootview.findViewById(R.id.et_sign_up_password);
        rootview.findViewById(R.id.iv_sign_up_cancel).setOnClickListener(view -> dismiss());
        rootview.findViewById(R.id.btn_sign_up).setOnClickListener(view -> {
            if (validation()) {
                signUp();
            }
        });
        return rootview;
    }

    /**
     * Checks the trimmed fields in this order and stops at the first failure with a toast: empty
     * name, empty email, badly formed email, empty phone, empty password. For example, a name of
     * three spaces trims to length 0 and gives "Please enter name". Phone and password are only
     * checked for being non-empty.
     */
    public boolean validation() {
        if (etName.getText().toString().trim().length() == 0) {
            Utils.showToast(context, "Please enter name");
            return false;
        } else if (etEmail.getText().toString().trim().length() == 0) {
            Utils.showToast(context, "Please enter email");
            return false;
        } else if (!Patterns.EMAIL_ADDRESS.matcher(etEmail.getText().toString().trim()).matches()) {
            Utils.showToast(context, "Please enter correct email");
            return false;
        } else if (etPhone.getText().toString().trim().length() == 0) {
            Utils.showToast(context, "Please enter phone number");
            return false;
        } else if (etPassword.getText().toString().trim().length() == 0) {
            Utils.showToast(context, "Please enter Password");
            return false;
        }
        return true;
    }

    private void signUp() {
        // If a put throws, the exception is logged and the request is still sent with whatever
        // fields were added before it.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name", etName.getText().toString().trim());
            jsonObject.put("email", etEmail.getText().toString().trim());
            jsonObject.put("phone", etPhone.getText().toString().trim());
            jsonObject.put("password", etPassword.getText().toString().trim());
            jsonObject.put("company_id", Constants.COMPANY_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The progress dialog cannot be cancelled, so it stays until one of the callbacks
        // dismisses it.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.show();
        RequestBody params = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        ApiClient.getApiInterface().SignUpNewUser(params).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                // Stays empty if the body or error body cannot be read or parsed, and the alert or
                // toast then shows empty text.
                String message = "";
                try {
                    // A successful reply takes "message" from the parsed body. A failing reply
                    // parses the raw error body as JSON, so a reply of {"message":"Email taken"}
                    // ends in a toast reading "Email taken".
                    message = response.isSuccessful() ? response.body().optString("message")
                            : new JSONObject(response.errorBody().string()).optString("message");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Copied into effectively final locals so the lambda below can capture them.
                boolean created = response.isSuccessful();
                String text = message;
                ((Activity) context).runOnUiThread(() -> {
                    progressDialog.dismiss();
                    if (created) {
                        // Created, waiting for validation: the server's message says so.
                        dismiss();
                        Utils.showAlert(context, text);
                    } else {
                        Utils.showToast(context, text);
                    }
                });
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                // Reached on I/O errors or when the reply cannot be converted. No server text
                // exists here, so a fixed connectivity message is shown.
                t.printStackTrace();
                ((Activity) context).runOnUiThread(() -> {
                    progressDialog.dismiss();
                    Utils.showToast(context, "Please check your internet connection and try again.");
                });
            }
        });
    }
}
