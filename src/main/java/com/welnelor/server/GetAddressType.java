/*
 * Sends one GET for the company's address types and gives the raw reply to the callback without
 * parsing or storing it.
 */
package com.welnelor.server;

import android.content.Context;

import com.welnelor.Constants;
import com.welnelor.Utils.ServerType;
import com.welnelor.callback.IServerRequest;

/** Fetches the address types, a JSON array of {"address_type": ...}, for the callback. */
public class GetAddressType {

    private final Context context;
    private final IServerRequest iServerRequest;

    public GetAddressType(Context context, IServerRequest iServerRequest) {
        this.context = context;
        this.iServerRequest = iServerRequest;
    }

    public void getAddressTypeApi() {
        // The URL combines DOMAIN_URL and COMPANY_ID; no body is sent and no dialog is managed
        // here.
        new ServerRequest(context, Constants.DOMAIN_URL + "api/v2/companies/" + Constants.COMPANY_ID + "/address_types",
                ServerType.ServerRequestType.GET, null, iServerRequest, false, false).execute();
    }
}
