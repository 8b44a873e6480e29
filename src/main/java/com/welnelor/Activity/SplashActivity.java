/*
 * Runs the app's launch screen: it starts crash reporting, opens the local database, resolves an
 * incoming dynamic link into an order id, turns on Firebase Messaging auto-init and requests
 * company settings and the home theme. The activity is passed as the IServerRequest callback to
 * both requests, and the theme reply drives onReceived, which enforces the SPLASH_TIME minimum
 * measured from currentTime. It then either opens HomeActivity (with the order id when a link
 * produced one) or sleeps and requests the theme again. A version check path, getCurrentVersion
 * through GetLatestVersion, compares the installed version name with the one stored for the
 * company and may show an update dialog instead.
 */
package com.welnelor.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.welnelor.Constants;
import com.welnelor.Dao.CompanyDao;
import com.welnelor.Dao.CustomerDao;
import com.welnelor.Model.Company;
import com.welnelor.Model.Customer;
import com.welnelor.Utils.InternetConnection;
import com.welnelor.Utils.Utils;
import com.welnelor.callback.IServerRequest;
import com.welnelor.chiligas.R;
import com.welnelor.dbadapter.DbHelper;
import com.welnelor.server.GetCompanySettings;
import com.welnelor.server.GetHomeTheme;
import com.welnelor.server.GetOrder;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.google.firebase.messaging.FirebaseMessaging;
import com.splunk.mint.Mint;

import java.util.Date;

import org.json.JSONObject;

public class SplashActivity extends Activity implements IServerRequest {

    /**
     * currentVersion comes from the package manager; latestVersion is written on the AsyncTask's
     * background thread and read in onPostExecute.
     */
    String currentVersion, latestVersion;
    private SharedPreferences.Editor sEdit;
    /**
     * Minimum time in milliseconds between onCreate and leaving the screen; also the length of
     * each retry sleep.
     */
    private final int SPLASH_TIME = 2000;
    /**
     * Set once in onCreate and never reset, so retries measure from the first launch moment, not
     * from the last request.
     */
    long currentTime = 0;
    Boolean count = true;
    /**
     * Starts empty so the length check in onReceived fails until a dynamic link has been split; it
     * is only used if the link resolves before the theme reply is handled.
     */
    String[] orderId = new String[0];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Mint.initAndStartSession(getApplication(), Constants.SPLUNK_API_KEY);

        try {
            // A failure to open the database is only printed; startup continues.
            DbHelper.getInstance(this).openToWrite();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Resolves asynchronously on the main thread; a null result or a link-less result leaves
        // orderId empty.
        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(getIntent())
                .addOnSuccessListener(this, new OnSuccessListener<PendingDynamicLinkData>() {
                    @Override
                    public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                        // Get deep link from result (may be null if no link is found)
                        Uri deepLink = null;
                        if (pendingDynamicLinkData != null) {
                            deepLink = pendingDynamicLinkData.getLink();

                            if (deepLink != null) {

                                // Splitting on "=" puts the order id at index 1, e.g. a link
                                // ending "?id=42" gives ["…?id", "42"], so orderId[1] is "42".
                                orderId = deepLink.toString().split("=");
                                CustomerDao customerDao = new CustomerDao(SplashActivity.this);
                                Customer customer = customerDao.getCustomer();
                                if (customer != null) {
                                    // Fetches the signed-in customer's orders only when a customer
                                    // row exists locally.
                                    new GetOrder(SplashActivity.this, customer.getId(), null, 1, false).getOrderApi();
                                }

                            }
                        }
                    }
                })
                .addOnFailureListener(this, new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {

                    }
                });


        currentTime = new Date().getTime();
        InternetConnection con = new InternetConnection(this);
        // One editor is kept for the activity's life and reused by each onReceived call.
        sEdit = PreferenceManager.getDefaultSharedPreferences(this).edit();

        FirebaseMessaging.getInstance().setAutoInitEnabled(true);

        // Both requests are started back to back; neither waits for the other.
        getCompany();//get company settings api

        doStart();
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    void getCompany() {
        /**
         * To get company settings
         * **/
        new GetCompanySettings(SplashActivity.this, false, this, null, false).getCompanySettings();

    }

    // request the home theme; the response arrives in onReceived
    void doStart() {
        new GetHomeTheme(this, this).GetHomeThemeApi();
    }

    /**
     * Reads the installed versionName and hands the comparison to GetLatestVersion; if the package
     * lookup fails it falls back to requesting the theme.
     */
    private void getCurrentVersion() {

        PackageManager pm = this.getPackageManager();
        PackageInfo pInfo = null;
        try {
            pInfo = pm.getPackageInfo(this.getPackageName(), 0);
            Log.e("force", "=pInfo=>" + pInfo);

            currentVersion = pInfo.versionName;
            Log.e("force", "=currentVersion=>" + currentVersion);

            new GetLatestVersion().execute();

        } catch (PackageManager.NameNotFoundException e) {
            Log.e("force", "=force crash1=>" + e.getMessage());
            doStart();
        }

    }

    /**
     * To perform operations based on response
     * */
    @Override
    public void onReceived(String sContent) {

        // Null and empty replies skip JSON parsing and go to the else branch.
        if (sContent != null && !TextUtils.isEmpty(sContent)) {
            try {
                JSONObject obj = new JSONObject(sContent);
                String defaultTheme;

                // A JSON reply without a "theme" key does nothing: no navigation, no retry, and
                // the activity stays open.
                if (obj.has("theme")) {

                    defaultTheme = obj.optString("theme");
                    // Before SPLASH_TIME has passed the reply is discarded and a new request is
                    // made after the sleep.
                    if (new Date().getTime() - currentTime > SPLASH_TIME) {

                        Utils.print("111111");
                        // An empty theme value skips the preference and navigation but still
                        // reaches finish, closing the screen without opening HomeActivity.
                        if (!TextUtils.isEmpty(defaultTheme)) {
                            sEdit.putBoolean("cust_off", true);
                            sEdit.commit();
                            // More than one part means the link contained "=", so HomeActivity
                            // opens on that order; the static flag then stops later plain launches
                            // from opening HomeActivity through this branch.
                            if (orderId != null && orderId.length > 1) {
                                Constants.FROM_DEEP_LINK = true;
                                Intent i = new Intent(SplashActivity.this, HomeActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString(Utils.DELIVERY_DATA, orderId[1]);
                                bundle.putBoolean(Utils.IS_ORDER_CLICK_ITEM, true);
                                i.putExtras(bundle);
                                startActivity(i);
                            }
                            else if (!Constants.FROM_DEEP_LINK){
                                // Reached only when no link was split and no earlier launch set
                                // FROM_DEEP_LINK.
                                startActivity(new Intent(SplashActivity.this, HomeActivity.class));
                            }

                        }
                        finish();
                    } else {
                        // Sleeping on a separate thread keeps the UI thread free; whatever the
                        // sleep outcome, finally re-issues the theme request.
                        new Thread() {
                            public void run() {
                                try {
                                    Utils.print("222222");
                                    sleep(SPLASH_TIME);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    doStart();
                                }
                            }
                        }.start();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                // A reply that is not JSON (such as an error page) counts as no reply.
                onReceived(null);
            }
        } else {

            // Null, empty and non-JSON responses also wait for the 2000 ms minimum, then always
            // open HomeActivity.
            if (new Date().getTime() - currentTime > SPLASH_TIME) {

                Utils.print("111111");
                // Same preference flag as the theme branch, set before HomeActivity opens
                // regardless of the reply contents.
                sEdit.putBoolean("cust_off", true);
                sEdit.commit();
                startActivity(new Intent(SplashActivity.this, HomeActivity.class));
                finish();

            } else {
                // Mirrors the retry in the theme branch: wait SPLASH_TIME, then request the theme
                // again.
                new Thread() {
                    public void run() {
                        try {
                            Utils.print("222222");
                            sleep(SPLASH_TIME);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            doStart();
                        }
                    }
                }.start();
            }
        }
    }


    /**
     * Show alert if app update is available
     */
    private void showUpdateDialog() {
        // The dialog cannot be cancelled by back or outside taps, and only the OK button gets a
        // listener here.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog);
        TextView txt_dialog_heading = dialog.findViewById(R.id.text_dialog_heading);
        TextView txt_dialog_message = dialog.findViewById(R.id.text_dialog_message);
        txt_dialog_heading.setText(getString(R.string.update_title));
        txt_dialog_message.setText(getString(R.string.update_app));
        Button btn_dialog_ok = dialog.findViewById(R.id.btn_dialog);
        Button btn_dialog_cancel = dialog.findViewById(R.id.btn_dialog_skip);

        btn_dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the store listing for this package through the market scheme; the dialog
                // is dismissed afterwards.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.welnelor.chiligas")));
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Returns -1, 0 or 1, comparing dot-separated parts as integers: "1.2.10" against "1.2.9"
     * gives 1. A missing part counts as 0, so "1.2" against "1.2.0" gives 0, and a part counts by
     * its leading digits, so "2-beta" counts as 2.
     */
    public int compareVersionNames(String oldVersionName, String newVersionName) {
        // Stays 0 when every compared part is equal, including when both names are empty strings.
        int res = 0;

        String[] oldNumbers = oldVersionName.split("\\.");
        String[] newNumbers = newVersionName.split("\\.");

        int maxIndex = Math.max(oldNumbers.length, newNumbers.length);
        for (int i = 0; i < maxIndex; i++) {
            // Prefixing "0" keeps Integer.valueOf from failing when a part starts with a
            // non-digit, e.g. "beta" becomes "0" and counts as 0.
            int oldVersionPart = i < oldNumbers.length ? Integer.valueOf("0" + oldNumbers[i].replaceAll("\\D.*", "")) : 0;
            int newVersionPart = i < newNumbers.length ? Integer.valueOf("0" + newNumbers[i].replaceAll("\\D.*", "")) : 0;

            if (oldVersionPart < newVersionPart) {
                res = -1;
                break;
            } else if (oldVersionPart > newVersionPart) {
                res = 1;
                break;
            }
        }

        return res;
    }


    /**
     * Loads the stored latest version off the UI thread, then decides on the UI thread between the
     * update dialog, a theme request and opening HomeActivity.
     */
    private class GetLatestVersion extends AsyncTask<String, String, JSONObject> {
        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected JSONObject doInBackground(String... strings) {
            // The returned object stays empty; the result travels through the latestVersion field
            // instead.
            JSONObject jsonObject = new JSONObject();
            try {
                CompanyDao dao = new CompanyDao(SplashActivity.this);
                Company com = dao.getCompanyDetails();
                // Any failure here, including a missing company row, is logged and leaves
                // latestVersion unchanged.
                latestVersion = com.getAndroidLatestVersion();
                Log.e("force", "=latestVersion=>" + latestVersion);
            } catch (Exception e) {
                Log.e("force", "=force crash2=>" + e.getMessage());
            }
            return jsonObject;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            // The literal "null" is treated like a missing value, as can happen when a JSON null
            // is stored as text.
            if (latestVersion != null && !latestVersion.equalsIgnoreCase("null") && latestVersion.length() > 0) {
                int res = SplashActivity.this.compareVersionNames(currentVersion, latestVersion);
                // Only an older installed version shows the dialog, and in that case no theme
                // request is made; equal or newer versions continue with doStart.
                if (res == -1) {
                    if (!SplashActivity.this.isFinishing()) {
                        showUpdateDialog();
                    }
                } else {
                    doStart();
                }
            } else {
                Log.e("force", "=force crash3=>");
                // Without a usable latest version, the version check is skipped and HomeActivity
                // opens directly.
                startActivity(new Intent(SplashActivity.this, HomeActivity.class));
                finish();
            }
            super.onPostExecute(jsonObject);
        }
    }

}
