/*
 * Deferred task posted by DeleteNotificationReceiver. When run, it asks the server helper to mark
 * the notification with the captured id as read, passing "0" and false as the other arguments.
 */
package com.pelletor.utils.deleteNotificationBroadcast;

import com.pelletor.retrofit.ServerCallHelper;

class DeleteNotificationRunnable implements Runnable {

    final ServerCallHelper apiClient;
    final String uniqueId;
    final DeleteNotificationReceiver receiver;

    DeleteNotificationRunnable(DeleteNotificationReceiver deleteNotificationReceiver, ServerCallHelper apiClient,String uniqueId){
        receiver = deleteNotificationReceiver;
        this.apiClient = apiClient;
        this.uniqueId = uniqueId;
    }


    @Override
    public void run() {
        apiClient.markNotificationRead("0", uniqueId, false);
    }
}
