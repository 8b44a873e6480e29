/*
 * Runs three blocking GETs in order on the AsyncTask's worker thread and applies their results on
 * the main thread. The divisions and cylinders texts are kept in fields only when their status is
 * 200. onPostExecute then parses them, clearing and refilling each table. The states reply goes to
 * the callback. getStateCountyApi can be called once per instance, because an AsyncTask executes
 * only once.
 */
package com.welnelor.server;

import android.content.Context;
import android.os.AsyncTask;

import com.welnelor.Constants;
import com.welnelor.Dao.DivisionDao;
import com.welnelor.Dao.PropaneCylinderDao;
import com.welnelor.Utils.Parsing;
import com.welnelor.callback.ICountyAddressServerRequest;
import com.welnelor.chiligas.R;

import org.json.JSONArray;

/**
 * Loads what the address form picks from: the divisions with their delivery zips (DivisionDao) and
 * the propane cylinder catalog (PropaneCylinderDao) are stored first, then the states with their
 * counties and cities are handed to the callback on the main thread as a JSON array (a rejected
 * session as getString(R.string.unprocess_entity), no reply at all as "").
 */
public class GetStateCounty extends AsyncTask<Void, Void, String> {

    private final Context context;
    private final ICountyAddressServerRequest iCountyAddressServerRequest;
    /**
     * This holds the status of the states request only; it is 0 when the server could not be
     * reached.
     */
    private int status;
    /**
     * Each field stays empty unless its request returned 200, and empty text makes onPostExecute
     * leave that table as it is.
     */
    private String divisions = "", cylinders = "";

    public GetStateCounty(Context context, ICountyAddressServerRequest iCountyAddressServerRequest) {
        this.context = context;
        this.iCountyAddressServerRequest = iCountyAddressServerRequest;
    }

    public void getStateCountyApi() {
        execute();
    }

    @Override
    protected String doInBackground(Void... voids) {
        String company = Constants.DOMAIN_URL + "api/v2/companies/" + Constants.COMPANY_ID;
        StringBuilder reply = new StringBuilder();
        if (ServerRequest.send(context, company + "/divisions", "GET", null, reply) == 200)
            divisions = reply.toString();
        // The builder is reused, so it is cleared between calls; send appends to it rather than
        // replacing its content.
        reply.setLength(0);
        if (ServerRequest.send(context, company + "/propane_cylinders", "GET", null, reply) == 200)
            cylinders = reply.toString();
        reply.setLength(0);
        // The states reply is returned whatever its status, so an error body or "" reaches the
        // callback unless the status is 401.
        status = ServerRequest.send(context, company + "/states", "GET", null, reply);
        return reply.toString();
    }

    @Override
    protected void onPostExecute(String result) {
        try {
            if (!divisions.isEmpty()) {
                // A malformed divisions text throws here and jumps to the catch, which also skips
                // the cylinders update.
                JSONArray list = new JSONArray(divisions);
                DivisionDao divisionDao = new DivisionDao(context);
                // The table is cleared only after the text has parsed as an array, so malformed
                // text keeps the old rows.
                divisionDao.deleteAll();
                for (int i = 0; i < list.length(); i++)
                    divisionDao.insert(Parsing.getDivision(list.getJSONObject(i)));
            }
            if (!cylinders.isEmpty()) {
                JSONArray list = new JSONArray(cylinders);
                PropaneCylinderDao propaneCylinderDao = new PropaneCylinderDao(context);
                propaneCylinderDao.deleteAll();
                for (int i = 0; i < list.length(); i++)
                    propaneCylinderDao.insert(Parsing.getPropaneCylinder(list.getJSONObject(i)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The callback gets the result whether or not the two stored lists were updated.
        if (iCountyAddressServerRequest != null)
            iCountyAddressServerRequest.onAddressReceived(status == 401 ? context.getString(R.string.unprocess_entity) : result);
    }
}
