package com.pelletor;

import com.google.gson.Gson;
import com.pelletor.retrofit.ServerCallHelper;
import com.pelletor.utils.AppUtils;

import java.util.ArrayList;

/**
 * Reads the phone book off the main thread and uploads its numbers for refer-to-earn.
 */
class ContactsSyncRunnable implements Runnable {

    final DashBoarScreenActivity activity;

    ContactsSyncRunnable(DashBoarScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ArrayList<String> numbers = new ArrayList<>();
        for (ArrayList<String> contact : AppUtils.loadContactIds(activity)) {
            numbers.add(contact.get(0));
        }
        if (!numbers.isEmpty()) {
            new ServerCallHelper(activity).sendContacts(new Gson().toJson(numbers));
        }
    }
}
