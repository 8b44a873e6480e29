// Stand-in for Firebase Cloud Messaging: the service class the app's messaging service extends.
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

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
