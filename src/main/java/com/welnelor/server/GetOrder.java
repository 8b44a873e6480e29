/*
 * Downloads one page of a customer's orders with a GET and writes each one into the local order
 * store as already synced. Each array element must hold an "order" object, which Gson maps onto
 * OrderDelivery, and an integer "id"; the two timestamps are optional. The raw reply is passed on
 * afterwards, whether or not parsing worked.
 */
package com.welnelor.server;

import android.content.Context;

import com.google.gson.Gson;
import com.welnelor.Constants;
import com.welnelor.Dao.OrderDeliveryDao;
import com.welnelor.Model.OrderDelivery;
import com.welnelor.Utils.ServerType;
import com.welnelor.callback.IServerRequest;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches one page of the customer's orders into OrderDeliveryDao. Each entry carries the order
 * as SyncServices uploaded it ("order") plus the server's id and timestamps.
 */
public class GetOrder {

    private final Context context;
    private final int customerId;
    private final IServerRequest iServerRequest;
    private final int page;
    private final boolean isProgress;

    public GetOrder(Context context, int customerId, IServerRequest iServerRequest, int page, boolean isProgress) {
        this.context = context;
        this.customerId = customerId;
        this.iServerRequest = iServerRequest;
        this.page = page;
        this.isProgress = isProgress;
    }

    public void getOrderApi() {
        // For customerId 7 and page 2 this builds DOMAIN_URL + "api/v2/customers/7/orders?page=2".
        String url = Constants.DOMAIN_URL + "api/v2/customers/" + customerId + "/orders?page=" + page;
        new ServerRequest(context, url, ServerType.ServerRequestType.GET, null, response -> {
            try {
                JSONArray orders = new JSONArray(response);
                OrderDeliveryDao orderDeliveryDao = new OrderDeliveryDao(context);
                for (int i = 0; i < orders.length(); i++) {
                    JSONObject item = orders.getJSONObject(i);
                    // A missing "order" object or a non-integer "id" throws here and ends the
                    // loop, and the rows inserted before it stay stored.
                    OrderDelivery order = new Gson().fromJson(item.getJSONObject("order").toString(), OrderDelivery.class);
                    order.setServerId(item.getInt("id"));
                    // Set to 1, the same value SyncServices sets after an upload succeeds, so the
                    // row counts as already on the server.
                    order.setIsSync(1);
                    order.setCreatedAt(item.optString("created_at"));
                    order.setUpdatedAt(item.optString("updated_at"));
                    // Rows are added without clearing the table first, so orders from earlier
                    // pages stay stored.
                    orderDeliveryDao.insertOrderDelivery(order);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This is called even after a parse error, with the unparsed reply text.
            if (iServerRequest != null)
                iServerRequest.onReceived(response);
        }, isProgress, false).execute();
    }
}
