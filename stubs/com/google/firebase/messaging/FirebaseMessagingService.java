// Stands in for Firebase Cloud Messaging's com.google.firebase.messaging.FirebaseMessagingService:
// the service that messages and new tokens are handed to (no messages arrive on their own here:
// a run or test builds a RemoteMessage and calls onMessageReceived).
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
