/*
 * Turns incoming Firebase Cloud Messaging messages into local notifications and reminder updates.
 * A message with a notification payload is routed by its data keys: "premium" takes precedence
 * over "eventId", and any other message gets the default notification. Each route receives the
 * title, body and click action. Separately, a "packId" data key hands the whole data map to the
 * notification manager's reminder update, so one message can do both.
 */
package com.pelnotra.dog.services.fcm;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import com.pelnotra.dog.domain.manager.NotificationManagerCustom;

import java.util.Map;

public final class DogLogMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage message) {
        if (message.getNotification() != null) {
            String title = message.getNotification() != null ? message.getNotification().getTitle() : null;
            String text = message.getNotification() != null ? message.getNotification().getBody() : null;
            String clickAction = message.getNotification() != null ? message.getNotification().getClickAction() : null;

            Map<String, String> data = message.getData();
            if (data.containsKey("premium")) {
                NotificationManagerCustom.INSTANCE.showPremiumNotification(this, title, text,  clickAction);
            } else if (data.containsKey("eventId")) {
               NotificationManagerCustom.INSTANCE.showEventCommentNotification(this, title, text, clickAction, data);
            } else  {
               NotificationManagerCustom.showDefaultNotification(this, title, text,  clickAction);
            }
        }

        if (message.getData().containsKey("packId")) {
            NotificationManagerCustom notificationHelper = NotificationManagerCustom.INSTANCE;
            Map<String, String> data = message.getData();
            notificationHelper.updateReminder(this, data);
        }
    }

    /**
     * Only the base behaviour runs; the new token is neither stored nor sent here.
     */
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
    }
}
