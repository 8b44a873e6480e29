/*
 * Sends one GET for every division's settings and stores the parsed array. The callback always
 * receives the raw reply, whether or not it was stored.
 */
package com.welnelor.server;

import android.app.ProgressDialog;
import android.content.Context;

import com.welnelor.Constants;
import com.welnelor.Dao.DivisionSettingDao;
import com.welnelor.Utils.Parsing;
import com.welnelor.Utils.ServerType;
import com.welnelor.callback.OnCompanySettingsReceived;

import org.json.JSONArray;
import org.json.JSONObject;

/** Fetches every division's settings into DivisionSettingDao, then hands the reply to the callback. */
public class GetDivisionCompanySettings {

    private final Context context;
    private final OnCompanySettingsReceived onCompanySettingsReceived;
    private final ProgressDialog dialog;

    public GetDivisionCompanySettings(Context context, OnCompanySettingsReceived onCompanySettingsReceived,
                                      ProgressDialog dialog) {
        this.context = context;
        this.onCompanySettingsReceived = onCompanySettingsReceived;
        this.dialog = dialog;
    }

    /**
     * This method never shows the dialog; the reply only dismisses it if it is already showing.
     */
    public void getDivisionCompanySettings() {
        String url = Constants.DOMAIN_URL + "api/v2/companies/" + Constants.COMPANY_ID + "/division_company_settings";
        new ServerRequest(context, url, ServerType.ServerRequestType.GET, null, response -> {
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
            try {
                // A reply without division_company_settings throws here, before deleteAll, so the
                // stored rows are kept.
                JSONArray settings = new JSONObject(response).getJSONArray("division_company_settings");
                DivisionSettingDao divisionSettingDao = new DivisionSettingDao(context);
                // The table is cleared and refilled so it mirrors the reply; a parse failure
                // partway leaves only the rows already inserted.
                divisionSettingDao.deleteAll();
                for (int i = 0; i < settings.length(); i++)
                    divisionSettingDao.insert(Parsing.getDivisionSetting(settings.getJSONObject(i)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs even when parsing failed, so the callback must handle a reply that was not
            // stored.
            if (onCompanySettingsReceived != null)
                onCompanySettingsReceived.settingsReceived(response);
        }, false, false).execute();
    }
}
