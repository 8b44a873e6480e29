// Stand-in for Firebase Cloud Messaging: a received message; only its data payload is carried.
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {

    private final Map<String, String> data;

    RemoteMessage(Map<String, String> data) {
        this.data = Collections.unmodifiableMap(new HashMap<>(data));
    }

    public Map<String, String> getData() {
        return data;
    }
}
