/*
 * Stand-in for Google Play services' GcmListenerService (GCM; not served by Maven Central).
 * A push arrives the way Play services delivers it: the service is started with the action
 * "com.google.android.c2dm.intent.RECEIVE" and the message as extras, "from" holding the sender
 * or topic (e.g. "/topics/global"); onMessageReceived(from, data) is then called, on the thread
 * that started the service, with the other extras as data.
 */
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public abstract class GcmListenerService extends Service {

    public static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";

    public void onMessageReceived(String from, Bundle data) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_RECEIVE.equals(intent.getAction())) {
            Bundle data = intent.getExtras() != null ? new Bundle(intent.getExtras()) : new Bundle();
            String from = data.getString("from");
            data.remove("from");
            data.remove("message_type");
            onMessageReceived(from, data);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
