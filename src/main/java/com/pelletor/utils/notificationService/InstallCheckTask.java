/*
 * Runs as a delayed check after a download notification disappears: if the stored package still
 * isn't installed, it asks the NotificationService to post a reminder. It then clears the three
 * preference keys the service reads, so no further check is scheduled until they are set again.
 */
package com.pelletor.utils.notificationService;

import com.pelletor.utils.AppUtils;
import com.pelletor.utils.Logger;
import com.pelletor.utils.prefs.PrefsManager;

class InstallCheckTask implements Runnable{


    final String packageName;
    final String packageToInstall;
    final NotificationService service;
    final String appName;

    InstallCheckTask( NotificationService service, String pack, String packageToInstall, String appName) {
        this.packageName = pack;
        this.packageToInstall = packageToInstall;
        this.service = service;
        this.appName = appName;
    }

    @Override
    public void run() {
        Logger.logDebug("NotificationService", "from pack : " + packageName + " packageToInstall : " + packageToInstall + " isValidPackage : " + AppUtils.isPackageInstalled(service.context, packageToInstall));
        boolean isValidPackage = AppUtils.isPackageInstalled(service.context, packageToInstall);
        if(!isValidPackage){
            service.showInstallIncompleteNotification(service.context, packageToInstall, appName);
        }
        // Cleared only after the notification call because showInstallIncompleteNotification still
        // reads epStr.
        PrefsManager.getInstance(service.context).setString("appNameNotification","");
        PrefsManager.getInstance(service.context).setString("packageNameNotification","");
        PrefsManager.getInstance(service.context).setString("epStr","");
    }
}
