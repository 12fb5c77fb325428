package com.pelletor.utils;

import android.content.Context;

import com.pelletor.retrofit.ServerCallHelper;
import com.pelletor.utils.prefs.PrefsManager;

import java.util.Date;

/**
 * Below API 21, without retention: reports the counted browse time (five seconds a tick), then resets the
 * start time and the count.
 */
final class UploadRunnable implements Runnable {

    final Context context;
    final String dts;

    UploadRunnable(final Context context, final String dts) {
        this.context = context;
        this.dts = dts;
    }

    @Override
    public void run() {
        String packageName = PrefsManager.getInstance(context.getApplicationContext()).getString("packageName", "");
        int appCount = PrefsManager.getInstance(context.getApplicationContext()).getInt("appCount", 1);
        new ServerCallHelper(context.getApplicationContext()).sendBrowseUsage(packageName,
                String.valueOf(appCount * 5), dts, AppUtils.formatDateTime(new Date()));
        PrefsManager.getInstance(context).setString("dts", "");
        PrefsManager.getInstance(context.getApplicationContext()).setInt("appCount", 1);
    }
}
