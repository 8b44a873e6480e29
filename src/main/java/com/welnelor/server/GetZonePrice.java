/*
 * Fetches the zone price of one delivery address using a progress dialog owned by the caller.
 * ServerRequest is therefore given isProgress false, so it does not create a second dialog. The
 * dialog is shown before the request starts and dismissed when the reply arrives; the reply is
 * passed on unparsed.
 */
package com.welnelor.server;

import android.app.ProgressDialog;
import android.content.Context;

import com.welnelor.Constants;
import com.welnelor.Utils.ServerType;
import com.welnelor.callback.IServerRequest;

/**
 * Fetches the zone prices of a delivery address ({"zone_price": {"price_differential": {fuel id:
 * value}, "fuel_additive_fee": ..., "out_of_fuel_fee": ..., "out_of_fuel_message": ...}}), dismisses
 * the caller's progress dialog and hands the reply on.
 */
public class GetZonePrice {

    private final Context context;
    private final IServerRequest iServerRequest;
    private final ProgressDialog dialog;
    private final int addressId;
    private final boolean isProgress;

    public GetZonePrice(Context context, IServerRequest iServerRequest, ProgressDialog dialog, int addressId, boolean isProgress) {
        this.context = context;
        this.iServerRequest = iServerRequest;
        this.dialog = dialog;
        this.addressId = addressId;
        this.isProgress = isProgress;
    }

    public void GetZonePriceApi() {
        // The dialog is shown only when asked for and not already up, so a caller that showed it
        // beforehand does not show it again.
        if (isProgress && dialog != null && !dialog.isShowing())
            dialog.show();
        String url = Constants.DOMAIN_URL + "api/v2/delivery_addresses/" + addressId + "/zone_price";
        new ServerRequest(context, url, ServerType.ServerRequestType.GET, null, response -> {
            // The dialog is dismissed whether or not isProgress was set, so a dialog the caller
            // showed itself is closed here too.
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
            if (iServerRequest != null)
                iServerRequest.onReceived(response);
        }, false, false).execute();
    }
}
