/*
 * Asks the server for the company's home theme with a GET and no progress dialog. When the JSON
 * reply has a "theme" key, its value is saved under "theme" in the default shared preferences, and
 * the raw reply then goes to the optional callback.
 */
package com.welnelor.server;

import android.content.Context;
import android.preference.PreferenceManager;

import com.welnelor.Constants;
import com.welnelor.Utils.ServerType;
import com.welnelor.callback.IServerRequest;

import org.json.JSONObject;

/** Fetches the home theme ("first", "second" or "third") and stores it as the "theme" preference. */
public class GetHomeTheme {

    private final Context context;
    private final IServerRequest iServerRequest;

    public GetHomeTheme(Context context, IServerRequest iServerRequest) {
        this.context = context;
        this.iServerRequest = iServerRequest;
    }

    public void GetHomeThemeApi() {
        String url = Constants.DOMAIN_URL + "api/v2/companies/" + Constants.COMPANY_ID + "/home_theme";
        new ServerRequest(context, url, ServerType.ServerRequestType.GET, null, response -> {
            try {
                JSONObject object = new JSONObject(response);
                // Without a "theme" key the stored preference keeps its old value.
                if (object.has("theme"))
                    PreferenceManager.getDefaultSharedPreferences(context).edit()
                            .putString("theme", object.optString("theme")).commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This is reached after a parse failure too, so the caller still gets the text of a
            // reply that was not a JSON object.
            if (iServerRequest != null)
                iServerRequest.onReceived(response);
        }, false, false).execute();
    }
}
