/* Stand-in for Firebase Cloud Messaging (see FirebaseMessaging): the service that receives
   messages. Nothing delivers them here but a caller that starts the service and calls
   onMessageReceived. */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
