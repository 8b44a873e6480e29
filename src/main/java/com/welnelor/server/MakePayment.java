/*
 * Builds the payment fields once in the constructor. makePaymentApi wraps them as {"payment":
 * {...}} and POSTs them to the company's payments endpoint. The reply goes straight to the
 * caller's callback through ServerRequest, with a progress dialog shown in the meantime.
 */
package com.welnelor.server;

import android.content.Context;

import com.welnelor.Constants;
import com.welnelor.Utils.ServerType;
import com.welnelor.callback.IServerRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Charges a saved card. The reply (paid or declined, with the processor's message) goes to the
 * callback as it came; a rejected session comes as getString(R.string.unprocess_entity).
 */
public class MakePayment {

    private final Context context;
    private final IServerRequest iServerRequest;
    /**
     * This object is filled once in the constructor, and every makePaymentApi call wraps this same
     * object, so repeated calls post the same fields.
     */
    private final JSONObject payment = new JSONObject();

    public MakePayment(Context context, IServerRequest iServerRequest, String cardId, String amount, String notes, int orderId) {
        this.context = context;
        this.iServerRequest = iServerRequest;
        try {
            payment.put("card_id", cardId);
            payment.put("amount", amount);
            payment.put("notes", notes);
            // The order id is sent as a JSON number, while card id, amount and notes go as
            // strings; for example, an amount of "25.00" stays text.
            payment.put("order_id", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void makePaymentApi() {
        String url = Constants.DOMAIN_URL + "api/v2/companies/" + Constants.COMPANY_ID + "/payments";
        JSONObject body = new JSONObject();
        try {
            body.put("payment", payment);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The arguments true and false show a progress dialog that the user cannot dismiss until
        // the reply comes.
        new ServerRequest(context, url, ServerType.ServerRequestType.POST, body, iServerRequest, true, false).execute();
    }
}
