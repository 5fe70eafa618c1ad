// Stand-in for the unserved library com.google.firebase.messaging (FirebaseMessagingService): push is
// not rebuilt, so nothing delivers messages or tokens. It is a plain android.app.Service whose
// callbacks the app overrides; a test drives the app's handling by calling onMessageReceived(
// new RemoteMessage(bundle)) or onNewToken(token) on the service itself.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public FirebaseMessagingService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onNewToken(String token) {
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onDeletedMessages() {
    }

    public void onMessageSent(String msgId) {
    }

    public void onSendError(String msgId, Exception exception) {
    }
}
