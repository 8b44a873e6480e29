// Stand-in for Firebase Cloud Messaging: enabling auto-init hands a locally made token to the
// app's messaging service (the one declared for "com.google.firebase.MESSAGING_EVENT").
package com.google.firebase.messaging;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;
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
        try {
            // No context is passed in, as with the real SDK; take the running application's.
            Context context = (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context.getPackageName());
            List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, 0);
            if (services == null || services.isEmpty()) {
                return;
            }
            FirebaseMessagingService service = (FirebaseMessagingService) Class
                    .forName(services.get(0).serviceInfo.name).newInstance();
            service.deliverToken(context, token);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
