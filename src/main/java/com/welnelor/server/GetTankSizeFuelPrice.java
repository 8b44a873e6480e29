/*
 * Replaces the stored tank-size fuel prices with the list from a GET to tank_size_fuel_prices;
 * that endpoint is not scoped to the company. No callback is taken, so callers see the result only
 * through the table.
 */
package com.welnelor.server;

import android.content.Context;

import com.welnelor.Constants;
import com.welnelor.Dao.TankFuelPriceDao;
import com.welnelor.Utils.Parsing;
import com.welnelor.Utils.ServerType;

import org.json.JSONArray;
import org.json.JSONObject;

/** Fetches the prices per tank size into TankFuelPriceDao. */
public class GetTankSizeFuelPrice {

    private final Context context;
    private final boolean isProgress;

    public GetTankSizeFuelPrice(Context context, boolean isProgress) {
        this.context = context;
        this.isProgress = isProgress;
    }

    public void getTankFuelPrice() {
        new ServerRequest(context, Constants.DOMAIN_URL + "api/v2/tank_size_fuel_prices", ServerType.ServerRequestType.GET,
                null, response -> {
            try {
                // A reply without the "tank_size_fuel_prices" array throws here, before deleteAll,
                // and the old prices stay in place.
                JSONArray prices = new JSONObject(response).getJSONArray("tank_size_fuel_prices");
                TankFuelPriceDao tankFuelPriceDao = new TankFuelPriceDao(context);
                tankFuelPriceDao.deleteAll();
                for (int i = 0; i < prices.length(); i++)
                    tankFuelPriceDao.insert(Parsing.getTankFuelPrice(prices.getJSONObject(i)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, isProgress, false).execute();
    }
}
