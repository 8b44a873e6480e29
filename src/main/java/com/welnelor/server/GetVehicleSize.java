/*
 * Replaces the stored vehicle sizes with the company's list from a GET. The reply is a bare JSON
 * array, unlike the wrapped object that fuel_types returns. There is no callback, so the result is
 * visible only in the table.
 */
package com.welnelor.server;

import android.content.Context;

import com.welnelor.Constants;
import com.welnelor.Dao.VehicleSizeDao;
import com.welnelor.Utils.Parsing;
import com.welnelor.Utils.ServerType;

import org.json.JSONArray;

/** Fetches the vehicle sizes into VehicleSizeDao. */
public class GetVehicleSize {

    private final Context context;
    private final boolean isProgress;

    public GetVehicleSize(Context context, boolean isProgress) {
        this.context = context;
        this.isProgress = isProgress;
    }

    public void GetVehicleApi() {
        new ServerRequest(context, Constants.DOMAIN_URL + "api/v2/companies/" + Constants.COMPANY_ID + "/vehicle_sizes",
                ServerType.ServerRequestType.GET, null, response -> {
            try {
                // This is parsed before deleteAll, so a reply that is not an array, such as "" or
                // the 401 text, keeps the old sizes.
                JSONArray sizes = new JSONArray(response);
                VehicleSizeDao vehicleSizeDao = new VehicleSizeDao(context);
                vehicleSizeDao.deleteAll();
                for (int i = 0; i < sizes.length(); i++)
                    vehicleSizeDao.insert(Parsing.getVehicleSize(sizes.getJSONObject(i)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, isProgress, false).execute();
    }
}
