/*
 * Refreshes the company's fuel catalog. A GET to fuel_types replaces the stored fuel types, their
 * range prices and their proportional prices, and the raw reply is then handed to one or two
 * callbacks. All three tables are cleared before any row is written, so a parse error part-way
 * through leaves only the fuels read up to that point. Range prices and proportional prices are
 * linked to their fuel by the fuel's "id".
 */
package com.welnelor.server;

import android.content.Context;

import com.welnelor.Constants;
import com.welnelor.Dao.FuelTypeDao;
import com.welnelor.Dao.PropotionalPriceDao;
import com.welnelor.Dao.RangeFuelPriceDao;
import com.welnelor.Utils.Parsing;
import com.welnelor.Utils.ServerType;
import com.welnelor.callback.IServerRequest;
import com.welnelor.callback.IcylinderResponseReceived;

import org.json.JSONArray;
import org.json.JSONObject;

/** Fetches the customer's fuel types and prices into FuelTypeDao, then hands the reply on. */
public class GetOrderFuel {

    private final Context context;
    private final IServerRequest iServerRequest;
    private final boolean isProgress;
    private final boolean isCylinder;
    private final IcylinderResponseReceived icylinderResponseReceived;

    public GetOrderFuel(Context context, IServerRequest iServerRequest, boolean isProgress, boolean isCylinder,
                        IcylinderResponseReceived icylinderResponseReceived) {
        this.context = context;
        this.iServerRequest = iServerRequest;
        this.isProgress = isProgress;
        this.isCylinder = isCylinder;
        this.icylinderResponseReceived = icylinderResponseReceived;
    }

    public void getOrderFuelApi() {
        String url = Constants.DOMAIN_URL + "api/v2/companies/" + Constants.COMPANY_ID + "/fuel_types";
        new ServerRequest(context, url, ServerType.ServerRequestType.GET, null, response -> {
            try {
                // This parse runs before any table is cleared, so a reply without a "fuel_types"
                // array throws here and leaves the stored catalog untouched.
                JSONArray fuels = new JSONObject(response).getJSONArray("fuel_types");
                FuelTypeDao fuelTypeDao = new FuelTypeDao(context);
                // The catalog is replaced rather than merged: fuel types removed on the server
                // disappear locally along with their prices.
                fuelTypeDao.deleteAll();
                RangeFuelPriceDao rangeFuelPriceDao = new RangeFuelPriceDao(context);
                rangeFuelPriceDao.deleteAll();
                PropotionalPriceDao propotionalPriceDao = new PropotionalPriceDao(context);
                propotionalPriceDao.deleteAll();
                for (int i = 0; i < fuels.length(); i++) {
                    fuelTypeDao.insert(Parsing.getFuelType(fuels.getJSONObject(i)));
                    // Both price lists are optional for each fuel. optJSONArray returns null when
                    // "range_prices" is absent, and the loop condition checks for that before
                    // reading the length.
                    JSONArray ranges = fuels.getJSONObject(i).optJSONArray("range_prices");
                    // Each range row is stored with the fuel's "id" as its link; optInt gives 0
                    // when the id is missing.
                    for (int j = 0; ranges != null && j < ranges.length(); j++)
                        rangeFuelPriceDao.insert(Parsing.getRangeFuelPrice(ranges.getJSONObject(j), fuels.getJSONObject(i).optInt("id")));
                    JSONObject propotional = fuels.getJSONObject(i).optJSONObject("propotional_price");
                    // A fuel has at most one proportional price, stored under the fuel id.
                    if (propotional != null)
                        propotionalPriceDao.insert(fuels.getJSONObject(i).optInt("id"), Parsing.getPropotionalPrice(propotional));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (iServerRequest != null)
                iServerRequest.onReceived(response);
            // A caller loading for a cylinder order sets isCylinder to also get the reply through
            // the second callback. Both callbacks fire after the tables are written, even when
            // parsing failed.
            if (isCylinder && icylinderResponseReceived != null)
                icylinderResponseReceived.onCylinderResReceived(response);
        }, isProgress, false).execute();
    }
}
