package com.pelletor.utils;

import android.content.Context;

import com.pelletor.retrofit.ServerCallHelper;
import com.pelletor.utils.prefs.PrefsManager;

import java.util.ArrayList;
import java.util.Date;

final class UsageRetentionFallbackTask implements Runnable {

    final Context context;
    final String dts;

    UsageRetentionFallbackTask(
            final Context context,
            final String dts) {
        this.context = context;
        this.dts = dts;

    }

    @Override
    public void run() {


        String previousRetentionPackageName = PrefsManager.getInstance(context.getApplicationContext()).getString("packageName", "");
        ArrayList<String> appPackages = new ArrayList<>();
        appPackages.add(previousRetentionPackageName);
        long previousUsage = PrefsManager.getInstance(context).getLong("previousUsageRetention",0L);
        long currentUsage = AppUtils.getForegroundTime(context,appPackages);

        long totalUsage = currentUsage - previousUsage;


        Logger.logDebug("retention_time","Utils pre : "+ previousUsage +" curr : "+currentUsage+" tot : "+totalUsage);



        if ( totalUsage >5){

            ServerCallHelper helper = new ServerCallHelper(context);

            helper.sendBrowseUsage(previousRetentionPackageName,String.valueOf(totalUsage),
                    dts,AppUtils.formatDateTime(new Date()));

            PrefsManager.getInstance(context).setLong("previousUsageRetention",0L);
            PrefsManager.getInstance(context).setString("dts","");

        }



    }
}
