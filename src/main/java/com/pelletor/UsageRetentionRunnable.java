package com.pelletor;

import com.pelletor.retrofit.ServerCallHelper;
import com.pelletor.utils.AppUtils;
import com.pelletor.utils.ConnectivityChecker;
import com.pelletor.utils.prefs.PrefsManager;

import java.util.ArrayList;
import java.util.Date;

/**
 * Runs 5 s after the in-app reminder's retention click on API 21+: reports the first five seconds and moves
 * the foreground-time baseline forward.
 */
class UsageRetentionRunnable implements Runnable {

    final InAppActivity activity;
    final String packageName;
    final String startTime;

    UsageRetentionRunnable(InAppActivity activity, String packageName, String startTime) {
        this.activity = activity;
        this.packageName = packageName;
        this.startTime = startTime;
    }

    @Override
    public void run() {
        ArrayList<String> packages = new ArrayList<>();
        packages.add(packageName);
        long current = AppUtils.getForegroundTime(activity.getApplicationContext(), packages);
        if (ConnectivityChecker.getInstance(activity.getApplicationContext()).isNetworkAvailable()) {
            new ServerCallHelper(activity.getApplicationContext()).sendAppUsage(packageName, String.valueOf(5),
                    startTime, AppUtils.formatDateTime(new Date()), false);
        }
        PrefsManager.getInstance(activity.getApplicationContext()).setLong("previousUsageRetention", current);
    }
}
