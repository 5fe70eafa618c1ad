// Stand-in for the unserved library com.google.firebase.messaging (RemoteMessage): a push message,
// built from a Bundle so that a test can hand one to the app's FirebaseMessagingService.
// Keys read from the Bundle (all String extras):
//   "gcm.notification.title" -> getNotification().getTitle()
//   "gcm.notification.body"  -> getNotification().getBody()
//   getNotification() is null when neither of those two keys is present.
//   Every other String extra whose key does not start with "gcm." or "google." -> getData().
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    private static final String KEY_TITLE = "gcm.notification.title";
    private static final String KEY_BODY = "gcm.notification.body";

    private final Bundle bundle;
    private Map<String, String> data;
    private Notification notification;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle == null ? new Bundle() : bundle;
    }

    public Map<String, String> getData() {
        if (data == null) {
            Map<String, String> map = new HashMap<>();
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (value instanceof String && !key.startsWith("gcm.") && !key.startsWith("google.")) {
                    map.put(key, (String) value);
                }
            }
            data = map;
        }
        return data;
    }

    public Notification getNotification() {
        if (notification == null && (bundle.containsKey(KEY_TITLE) || bundle.containsKey(KEY_BODY))) {
            notification = new Notification(bundle.getString(KEY_TITLE), bundle.getString(KEY_BODY));
        }
        return notification;
    }

    public static class Notification {

        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
