package com.welnelor.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.welnelor.Activity.HomeActivity;
import com.welnelor.Constants;
import com.welnelor.Dao.NotificationDao;
import com.welnelor.Model.Notification;
import com.welnelor.callback.INotifiactionUpdate;
import com.welnelor.chiligas.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * The app's messaging service. A new token is kept in gcm_pref with the device id and announced
 * with the "tokenReceiver" broadcast, which HomeActivity turns into the device_tokens request. A
 * message (data: title, body, type) is stored as unread, shown as a system notification whose tap
 * opens HomeActivity on the notifications (or, for a coupon message, the coupons), and the unread
 * count on the bell is updated.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    public static final String TYPE_COUPON = "coupon";
    private static final String CHANNEL_ID = "notifications";

    @Override
    public void onNewToken(String token) {
        getSharedPreferences(Constants.GCM_PREF, Context.MODE_PRIVATE).edit()
                .putString(Constants.GCM_DEVICE_TOKEN, token)
                .putString(Constants.DEVICE_ID, Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID))
                .commit();
        Intent intent = new Intent("tokenReceiver");
        intent.putExtra("token", token);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        String title = data.get("title");
        String body = data.get("body");
        String type = data.get("type");

        Notification notification = new Notification();
        notification.setMessage(body);
        notification.setType(type);
        notification.setCreatedAt(new SimpleDateFormat("MMM dd, yyyy hh:mm a", Locale.US).format(new Date()));
        new NotificationDao(this).insertNotification(notification);

        sendNotification(title, body, type);

        // HomeActivity's receiver refreshes what the type names: "1", "3", "4" the order history,
        // "2" the profile, "card_connect" the credit card item.
        if (!TYPE_COUPON.equalsIgnoreCase(type)) {
            sendBroadcast(new Intent(HomeActivity.MyBroadcastNotificationReceiver.ACTION).putExtra("type", type));
        }

        // HomeActivity posts the badge update to its UI thread itself.
        INotifiactionUpdate iNotifiactionUpdate = HomeActivity.getInstance();
        if (iNotifiactionUpdate != null) {
            iNotifiactionUpdate.onNotifiactionUpdate();
        }
    }

    private void sendNotification(String title, String body, String type) {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (TYPE_COUPON.equalsIgnoreCase(type)) {
            intent.putExtra("type", type);
            intent.putExtra("menuFragment", TYPE_COUPON);
        } else {
            intent.putExtra("type", "notification");
            intent.putExtra("data", body);
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.notifications), NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.icon_notofi_inactive)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        manager.notify(Constants.NOTIFICATION_ID, builder.build());
    }
}
