// Stand-in for Firebase Cloud Messaging: enabling auto-init hands a locally made token to the
// app's messaging service (the one declared for "com.google.firebase.MESSAGING_EVENT");
// deliverMessage(data) stands for the push connection handing that service a message the
// company's server sent (the real SDK has no such call: messages arrive from Google's servers).
package com.google.firebase.messaging;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;
import java.util.Map;
import java.util.UUID;

public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private static final String token = UUID.randomUUID().toString();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public void setAutoInitEnabled(boolean enabled) {
        if (!enabled) {
            return;
        }
        FirebaseMessagingService service = service();
        if (service != null) {
            service.deliverToken(application(), token);
        }
    }

    /** Delivers a data message (e.g. title, body, type) to the app's messaging service, as a push would. */
    public void deliverMessage(Map<String, String> data) {
        FirebaseMessagingService service = service();
        if (service != null) {
            service.deliverMessage(application(), new RemoteMessage(data));
        }
    }

    private static Context application() {
        try {
            // No context is passed in, as with the real SDK; take the running application's.
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** A new instance of the service the app declares for MESSAGING_EVENT, or null when it declares none. */
    private static FirebaseMessagingService service() {
        Context context = application();
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context.getPackageName());
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, 0);
        if (services == null || services.isEmpty()) {
            return null;
        }
        try {
            return (FirebaseMessagingService) Class.forName(services.get(0).serviceInfo.name).newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
