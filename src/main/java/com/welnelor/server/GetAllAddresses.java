/*
 * Each GetAllAddressesApi call sends one GET, optionally behind a progress dialog. The reply
 * handler replaces the stored addresses before calling the callback.
 */
package com.welnelor.server;

import android.app.ProgressDialog;
import android.content.Context;

import com.welnelor.Constants;
import com.welnelor.Dao.AddressDao;
import com.welnelor.Utils.Parsing;
import com.welnelor.Utils.ServerType;
import com.welnelor.callback.IAddressApiRequest;

import org.json.JSONArray;

/** Fetches the customer's delivery addresses into AddressDao, then hands the reply (a JSON array) on. */
public class GetAllAddresses {

    private final Context context;
    private final IAddressApiRequest iAddressApiRequest;
    private final ProgressDialog dialog;
    private final boolean isProgress;

    public GetAllAddresses(Context context, IAddressApiRequest iAddressApiRequest, ProgressDialog dialog, boolean isProgress) {
        this.context = context;
        this.iAddressApiRequest = iAddressApiRequest;
        this.dialog = dialog;
        this.isProgress = isProgress;
    }

    public void GetAllAddressesApi() {
        // The dialog is shown only when isProgress is set and a dialog was given.
        if (isProgress && dialog != null)
            dialog.show();
        new ServerRequest(context, Constants.DOMAIN_URL + "api/v2/delivery_addresses", ServerType.ServerRequestType.GET,
                null, response -> {
            // Dismissed whenever it is showing, even if this request did not show it.
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
            try {
                JSONArray addresses = new JSONArray(response);
                AddressDao addressDao = new AddressDao(context);
                // Clearing first makes the stored set match the reply; if parsing fails after this
                // point, the table keeps only the rows inserted before the failure.
                addressDao.deleteAll();
                for (int i = 0; i < addresses.length(); i++)
                    addressDao.insert(Parsing.getAddress(addresses.getJSONObject(i)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Called even when parsing failed, with the unparsed reply text.
            if (iAddressApiRequest != null)
                iAddressApiRequest.onAddressReceived(response);
        }, false, false).execute();
    }
}
