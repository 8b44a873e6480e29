// Stand-in for Firebase Cloud Messaging: the service class the app's messaging service extends.
// It gets the token (onNewToken) and the pushed messages (onMessageReceived).
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    void deliverToken(Context context, String token) {
        attachBaseContext(context);
        onCreate();
        onNewToken(token);
    }

    void deliverMessage(Context context, RemoteMessage message) {
        attachBaseContext(context);
        onCreate();
        onMessageReceived(message);
    }

    public void onNewToken(String token) {
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
