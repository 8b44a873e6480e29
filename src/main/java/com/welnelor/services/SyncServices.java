/*
 * Each start runs the upload on a new background thread so the network calls stay off the main
 * thread, then stops the service for that start id. The class-level lock makes overlapping starts
 * upload one after another, so a second run reads the table only after the first has recorded its
 * server ids. Orders that fail, or that get any other status, are left for a later start.
 */
package com.welnelor.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.google.gson.Gson;
import com.welnelor.Constants;
import com.welnelor.Dao.OrderDeliveryDao;
import com.welnelor.Model.OrderDelivery;
import com.welnelor.server.ServerRequest;

import org.json.JSONObject;

/**
 * Uploads the orders stored with is_sync 0 and marks each uploaded one with the server's id, then
 * stops. Orders the server does not take stay unsynced for the next start.
 */
public class SyncServices extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        new Thread(() -> {
            syncOrders();
            // stopSelf(startId) stops the service only when startId is the latest start received,
            // so a newer start keeps the service alive.
            stopSelf(startId);
        }).start();
        // The service is not restarted if the process is killed; unsent orders wait for the next
        // explicit start.
        return START_NOT_STICKY;
    }

    private void syncOrders() {
        synchronized (SyncServices.class) {
            OrderDeliveryDao orderDeliveryDao = new OrderDeliveryDao(this);
            for (OrderDelivery order : orderDeliveryDao.getAsyncOrders()) {
                try {
                    JSONObject body = new JSONObject().put("order", new JSONObject(new Gson().toJson(order)));
                    StringBuilder reply = new StringBuilder();
                    int status = ServerRequest.send(this, Constants.DOMAIN_URL + "api/v2/customers/"
                            + order.getCustomerId() + "/orders", "POST", body.toString(), reply);
                    // Both 200 and 201 count as saved. The reply must then hold an integer "id";
                    // otherwise the exception skips the update and the order stays unsynced.
                    if (status == 200 || status == 201) {
                        JSONObject saved = new JSONObject(reply.toString());
                        order.setServerId(saved.getInt("id"));
                        order.setIsSync(1);
                        order.setCreatedAt(saved.optString("created_at"));
                        order.setUpdatedAt(saved.optString("updated_at"));
                        // The row is found by its local id, and the server id and timestamps are
                        // written onto it.
                        orderDeliveryDao.updateServerId(order.getId(), order);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
