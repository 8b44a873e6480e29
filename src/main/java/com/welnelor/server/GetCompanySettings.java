/*
 * getCompanySettings sends one GET, and its reply handler passes the "company" object to
 * saveCompany before calling the callback with the raw reply. saveCompany writes to both DAOs and
 * stages preferences in one editor. It commits only after every write, so the broadcast that
 * follows sees the new values. putPref is the single write path for settings, so each aliased
 * setting lands under both of its keys.
 */
package com.welnelor.server;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.welnelor.Activity.HomeActivity;
import com.welnelor.Constants;
import com.welnelor.Dao.CompanyDao;
import com.welnelor.Dao.CompanySettingDao;
import com.welnelor.Model.CompanySetting;
import com.welnelor.Utils.Parsing;
import com.welnelor.Utils.ServerType;
import com.welnelor.callback.IServerRequest;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Fetches the company and its settings, stores them (CompanyDao, CompanySettingDao and one
 * preference per setting), then broadcasts "com.example.ACTION_CUSTOFFER" for the home screens.
 */
public class GetCompanySettings {

    // settings whose readers use another preference key
    private static final String[][] PREF_ALIASES = {
            {Constants.CUSTOMER_OFFER, "cust_offer_title_"},
            {Constants.FUEL_PRICE_SELECTION, "fuel_price_enabled_"},
            {Constants.FUEL_CYLINDER_TANK, "fuelCylindeTank_"},
            {Constants.DELIVERY_FEE, "deliveryFee_"},
            {Constants.PAYMENT_TYPE, "paymentType_"},
            {Constants.ZIP_ENABLE, "zip_enabled_"},
            {Constants.INVOICE_TITLE, "invoice_title_"}};

    private final Context context;
    private final boolean isProgress;
    private final IServerRequest iServerRequest;
    private final ProgressDialog dialog;
    private final boolean isCancelable;

    public GetCompanySettings(Context context, boolean isProgress, IServerRequest iServerRequest,
                              ProgressDialog dialog, boolean isCancelable) {
        this.context = context;
        this.isProgress = isProgress;
        this.iServerRequest = iServerRequest;
        this.dialog = dialog;
        this.isCancelable = isCancelable;
    }

    public void getCompanySettings() {
        if (isProgress && dialog != null) {
            // Cancelability is set only when the dialog is shown here.
            dialog.setCancelable(isCancelable);
            dialog.show();
        }
        String url = Constants.DOMAIN_URL + "api/v2/companies/" + Constants.COMPANY_ID + "/company_settings";
        new ServerRequest(context, url, ServerType.ServerRequestType.GET, null, response -> {
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
            try {
                // A reply without "company" throws here and is logged; nothing is stored and no
                // broadcast is sent.
                saveCompany(new JSONObject(response).getJSONObject("company"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Called whether or not saving succeeded.
            if (iServerRequest != null)
                iServerRequest.onReceived(response);
        }, false, false).execute();
    }

    private void saveCompany(JSONObject company) throws Exception {
        // Both the object and the array are read before any write, so a missing key throws with
        // the stores untouched.
        JSONObject setting = company.getJSONObject("company_setting");
        JSONArray settings = company.getJSONArray("company_settings");
        new CompanyDao(context).insert(Parsing.getCompany(company));
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
        // Every key of company_setting becomes a string preference; optString converts numbers and
        // booleans to text.
        for (Iterator<String> keys = setting.keys(); keys.hasNext(); ) {
            String key = keys.next();
            putPref(edit, key, setting.optString(key));
        }
        CompanySettingDao companySettingDao = new CompanySettingDao(context);
        companySettingDao.deleteAll();
        for (int i = 0; i < settings.length(); i++) {
            CompanySetting companySetting = Parsing.getCompanySetting(settings.getJSONObject(i));
            companySettingDao.insert(companySetting);
            // Array entries are staged after the object's keys in the same editor, so a name
            // present in both ends up with the dropdown value.
            putPref(edit, companySetting.getName(), companySetting.getGetDropDownValue());
        }
        // the address form's tank ownership choices: "tankOwned" = count, "tankOwned_<i>" = each
        CompanySetting tankOwned = companySettingDao.getCompanySettings(Constants.TANK_OWNED);
        // Example: a dropdown value "Own, Lease" gives tankOwned 2, tankOwned_0 "Own" and
        // tankOwned_1 "Lease". A missing setting or null value gives 0, while an empty string
        // still yields one empty entry.
        String[] owners = tankOwned != null && tankOwned.getGetDropDownValue() != null ? tankOwned.getGetDropDownValue().split(",") : new String[0];
        edit.putInt("tankOwned", owners.length);
        for (int i = 0; i < owners.length; i++)
            edit.putString("tankOwned_" + i, owners[i].trim());
        // commit writes synchronously. If anything above threw, it is skipped and the staged
        // preferences are discarded.
        edit.commit();

        Intent intent = new Intent(HomeActivity.MyBroadcastNotificationReceiver.ACTION);
        intent.putExtra("cust_offer", setting.optString(Constants.CUSTOMER_OFFER));
        intent.putExtra("companySettings", "companySettings");
        context.sendBroadcast(intent);
    }

    private static void putPref(SharedPreferences.Editor edit, String name, String value) {
        // Example: a setting named Constants.DELIVERY_FEE with value "5" is stored under that name
        // and under "deliveryFee_"; names without an alias get one key.
        edit.putString(name, value);
        for (String[] alias : PREF_ALIASES) {
            if (alias[0].equals(name))
                edit.putString(alias[1], value);
        }
    }
}
