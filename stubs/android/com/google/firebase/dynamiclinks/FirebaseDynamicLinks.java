// Stand-in for Firebase Dynamic Links: the link is the data URI of the intent that opened the app.
package com.google.firebase.dynamiclinks;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseDynamicLinks {

    private static final FirebaseDynamicLinks INSTANCE = new FirebaseDynamicLinks();

    public static FirebaseDynamicLinks getInstance() {
        return INSTANCE;
    }

    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        if (intent.getData() == null) {
            return Tasks.forResult(null);
        }
        return Tasks.forResult(new PendingDynamicLinkData(intent.getData()));
    }
}
