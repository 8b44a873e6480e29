/*
 * Login dialog that checks the entered email and password, records whether to remember the
 * username, and posts the credentials to the login endpoint with itself as the response callback.
 * Pressing login also starts a company-settings request and refreshes the home logo before the
 * login request goes out. A successful reply stores the access token and customer, then refreshes
 * the home screens and sends device details for the customer. Links for sign-up and forgotten
 * password close this dialog before opening theirs.
 */
package com.welnelor.Activity;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.welnelor.Constants;
import com.welnelor.Dao.CustomerDao;
import com.welnelor.Model.Customer;
import com.welnelor.Utils.Parsing;
import com.welnelor.Utils.ServerType;
import com.welnelor.Utils.Utils;
import com.welnelor.callback.IServerRequest;
import com.welnelor.callback.IcylinderResponseReceived;
import com.welnelor.chiligas.R;
import com.welnelor.dbadapter.SharedPrefDelivery;
import com.welnelor.orderpropane.databinding.ActivityLoginBinding;
import com.welnelor.server.GetCompanySettings;
import com.welnelor.server.ServerRequest;

import org.json.JSONObject;

public class LoginDialog extends DialogFragment implements IServerRequest, IcylinderResponseReceived {


    /**
     * Used for preferences, requests and toasts, and cast to Activity in onReceived, so it must be
     * an Activity.
     */
    private final Context context;
    /**
     * Holds this dialog so ServerRequest delivers the login response to onReceived.
     */
    private final IServerRequest IserverRequest;
    /**
     * Starts as the default preferences, but initView replaces it with the "loginPrefs" file,
     * which is where onReceived later writes IS_FIRST_TIME.
     */
    private android.content.SharedPreferences sPref;
    private String username, password;
    private SharedPreferences.Editor loginPrefsEditor;
    private SharedPrefDelivery sharedPrefDelivery;
    private ActivityLoginBinding loginBinding;


    public LoginDialog(Context ctx) {
        context = ctx;
        IserverRequest = this;
        sPref = PreferenceManager.getDefaultSharedPreferences(context);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout to use as dialog or embedded fragment
        loginBinding = ActivityLoginBinding.inflate(inflater, container, false);
        View rootview = loginBinding.getRoot();
        // Not cancelable by back or outside taps; ivCancel is the way out without logging in.
        this.setCancelable(false);
        rootview.setBackground(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        initView();
        return rootview;
    }


    private void initView() {
        sharedPrefDelivery = new SharedPrefDelivery(context);
        loginBinding.ivCancel.setOnClickListener(view -> dismiss());
        sPref = context.getSharedPreferences("loginPrefs",
                Context.MODE_PRIVATE);
        loginPrefsEditor = sPref.edit();
        // When remembered, only the username is filled in and the box checked; no password is ever
        // restored.
        boolean saveLogin = sPref.getBoolean("saveLogin", false);

        if (saveLogin) {

            loginBinding.etEmailLogin.setText(sPref.getString("username", ""));
            loginBinding.cbRememberPassword.setChecked(true);
        }

        loginBinding.cbRememberPassword.setOnCheckedChangeListener((buttonView, isChecked) -> {

        });
        loginBinding.btnLogin.setOnClickListener(view -> {
            // Nothing is sent or saved unless validation passes.
            if (validation()) {

                username = loginBinding.etEmailLogin.getText().toString();
                password = loginBinding.etPasswordLogin.getText().toString();

                // Starts the company-settings request independently; the login request below does
                // not wait for it.
                getCompany();

                HomeActivity.getInstance().setLogoBackground(HomeFrag.getInstance());

                // Remembering keeps the username and removes any stored password; unchecking runs
                // clear(), which wipes every key in loginPrefs, not only the login ones.
                if (loginBinding.cbRememberPassword.isChecked()) {
                    loginPrefsEditor.putBoolean("saveLogin", true);
                    loginPrefsEditor.putString("username", username);
                    loginPrefsEditor.remove("password");
                } else {
                    loginPrefsEditor.clear();
                }
                // commit writes synchronously, so the saved choice exists before the request
                // starts.
                loginPrefsEditor.commit();
                // Body sent: {"customer":{"email","password","company_id"}}, with email and
                // password trimmed.
                JSONObject requestJson = new JSONObject();
                JSONObject jsonObject = new JSONObject();

                try {
                    jsonObject.put("email", loginBinding.etEmailLogin.getText().toString().trim());

                    jsonObject.put("password", loginBinding.etPasswordLogin.getText().toString().trim());
                    jsonObject.put("company_id", Constants.COMPANY_ID);
                    requestJson.put("customer", jsonObject);
                    ServerRequest serverRequest = new ServerRequest(
                            context, Constants.LOGIN_API_URL, ServerType.ServerRequestType.POST,
                            requestJson, IserverRequest, true, false);
                    serverRequest.execute();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });

        loginBinding.tvSignUp.setOnClickListener(view -> {
            dismiss();
            SignUpDialog signUpDialog = new SignUpDialog(context, false, null);
            signUpDialog.show(getActivity().getFragmentManager(), "MyDP");

        });
        loginBinding.cantLogIn.setOnClickListener(view -> {
            dismiss();
            new Forgotpassword(context, getActivity()
                    .getFragmentManager());

        });


    }


    /**
     * Checks in order and stops at the first failure with a toast: empty email, then an email
     * rejected by Utils.isValidEmail, then an empty password. Example: "   " trims to empty and
     * gives the first message.
     */
    public boolean validation() {
        if (loginBinding.etEmailLogin.getText().toString().trim().length() == 0) {

            Utils.showToast(context, "Please enter email/phone number");
            return false;
        } else if (loginBinding.etEmailLogin.getText().toString().trim().length() > 0
                && !Utils.isValidEmail(loginBinding.etEmailLogin.getText().toString().trim())) {

            Utils.showToast(context, "Please enter correct email/Phone number");
            return false;
        } else if (loginBinding.etPasswordLogin.getText().toString().trim().length() ==0)
        {
            Utils.showToast(context, "Please enter Password");
            return false;
        }
        return true;
    }


    @Override
    public void onReceived(String response) {
        try {

            // A response equal to the unprocess_entity string shows the same-login logout dialog
            // instead of being parsed.
            if (response.equalsIgnoreCase(context.getString(R.string.unprocess_entity))) {

                Utils.showLogoutSameLoginDialog(context);

            } else {
                JSONObject jsonObject = new JSONObject(response);
                final String message = jsonObject.optString("message");
                // A status of "unprocessable_entity" only shows the server's message; the dialog
                // stays open.
                if (jsonObject.optString("status").equals("unprocessable_entity")) {

                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                } else if (message.contains("Successfully logged in")) {

                    sharedPrefDelivery.set_SHOW_ALERT(true);
                    // A missing "customer" object throws here, and the outer catch turns that into
                    // the server-not-reached toast.
                    sharedPrefDelivery.setCustOwned(jsonObject.optJSONObject("customer").optString("tank_owned_by"));
                    sPref.edit().putBoolean(Constants.IS_FIRST_TIME, false).apply();
                    dismiss();
                    // The token is stored before the customer is parsed and saved, and both happen
                    // before the home screens are refreshed.
                    Utils.putAcessToken(jsonObject.optString("access_token"), context);
                    Customer customer = Parsing.getCustomer(jsonObject, context);

                    CustomerDao customerDAO = new CustomerDao(context);
                    customerDAO.insertData(customer);
                    ((Activity) context).runOnUiThread(new Thread(() -> {

                        if (HomeActivity.getInstance() != null)
                            HomeActivity.getInstance().setUser();
                        dismiss();
                    }));
                    if (HomeFrag.getInstance() != null)
                        HomeFrag.getInstance().setUser();
                    if (HomeActivity.getInstance() != null)
                        HomeActivity.getInstance().sendDeviceIdAndGCMoverServer(customer);


                } else if (message.contains("Your account registration is being validated and can login shortly.")) {
                    // An account awaiting validation gets an alert with the server's message after
                    // the dialog closes.
                    dismiss();
                    Utils.showAlert(context, message);
                }
            }
        } catch (Exception e) {
            // Any failure, such as invalid JSON, ends in the server-not-reached toast.
            e.printStackTrace();
            Utils.showToast(context, context.getString(R.string.server_not_reached));
        }
    }

    /**
     * Sends the company-settings request with this dialog as its listener.
     */
    void getCompany() {

        GetCompanySettings getCompanySettings = new GetCompanySettings(context, false, this, null, false);
        getCompanySettings.getCompanySettings();

    }

    /**
     * Required by IcylinderResponseReceived; cylinder responses are ignored here.
     */
    @Override
    public void onCylinderResReceived(String response) {

    }
}
