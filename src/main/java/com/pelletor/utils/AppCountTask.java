package com.pelletor.utils;

import android.content.Context;

import com.pelletor.retrofit.ServerCallHelper;
import com.pelletor.utils.prefs.PrefsManager;

import java.util.Date;

final class AppCountTask implements Runnable {

    final Context context;
    final String dts;

    AppCountTask(final Context context,
                 final String dts) {
        this.context = context;
        this.dts = dts;
    }

    @Override
    public void run() {

        String previousRetentionPackageName = PrefsManager.getInstance(context.getApplicationContext()).getString("packageName", "");
        int appCount = PrefsManager.getInstance(context.getApplicationContext()).getInt("appCount", 1);

        ServerCallHelper helper = new ServerCallHelper(context.getApplicationContext());

        helper.sendAppUsage(previousRetentionPackageName,String.valueOf(appCount * 5),
                dts,AppUtils.formatDateTime(new Date()),false);

        //reset date and appCount.
        PrefsManager.getInstance(context).setString("dts", "");

        PrefsManager.getInstance(context.getApplicationContext()).setInt("appCount", 1);
    }
}
