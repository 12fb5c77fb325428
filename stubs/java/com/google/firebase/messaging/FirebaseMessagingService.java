/*
 * Stand-in for Firebase Cloud Messaging's FirebaseMessagingService: a push is delivered as the service's start
 * intent (action com.google.firebase.MESSAGING_EVENT, the data as extras) and handed to onMessageReceived on one
 * worker thread, one push after another, as FCM delivers them.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class FirebaseMessagingService extends Service {

    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        if (intent != null && "com.google.firebase.MESSAGING_EVENT".equals(intent.getAction())) {
            Bundle extras = intent.getExtras();
            final RemoteMessage message = new RemoteMessage(extras == null ? new Bundle() : extras);
            // As FCM does, messages are handled in turn on one worker thread, not the main one.
            WORKER.execute(new Runnable() {
                @Override
                public void run() {
                    onMessageReceived(message);
                    stopSelf(startId);
                }
            });
        } else {
            stopSelf(startId);
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
