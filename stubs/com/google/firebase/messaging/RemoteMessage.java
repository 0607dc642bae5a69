/* Stand-in for Firebase Cloud Messaging (see FirebaseMessaging): a received message, made from the
   extras of its intent: "gcm.notification.title", "gcm.notification.body" and
   "gcm.notification.click_action" form the notification; every other string extra is data. */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private static final String NOTIFICATION = "gcm.notification.";

    private final Map<String, String> data = new HashMap<>();
    private final Notification notification;

    public RemoteMessage(Bundle bundle) {
        for (String key : bundle.keySet()) {
            // Only gcm.notification. keys are kept out of the data here, while the real
            // RemoteMessage also leaves out other gcm. and google. keys and from, message_type and
            // collapse_key.
            if (!key.startsWith(NOTIFICATION) && bundle.get(key) instanceof String) data.put(key, bundle.getString(key));
        }
        boolean hasNotification = bundle.containsKey(NOTIFICATION + "title") || bundle.containsKey(NOTIFICATION + "body");
        notification = hasNotification ? new Notification(bundle.getString(NOTIFICATION + "title"),
                bundle.getString(NOTIFICATION + "body"), bundle.getString(NOTIFICATION + "click_action")) : null;
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String title;
        private final String body;
        private final String clickAction;

        Notification(String title, String body, String clickAction) {
            this.title = title;
            this.body = body;
            this.clickAction = clickAction;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }

        public String getClickAction() {
            return clickAction;
        }
    }
}
