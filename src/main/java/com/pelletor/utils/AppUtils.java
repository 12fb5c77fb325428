package com.pelletor.utils;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.PendingIntent;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.os.Build;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.util.Patterns;

import com.pelletor.retrofit.ServerCallHelper;
import com.pelletor.utils.appsReceiver.AlarmReceiver;
import com.pelletor.utils.database.DatabaseHelper;
import com.pelletor.utils.database.GcmNotificationDatabase;
import com.pelletor.utils.prefs.PrefsManager;
import com.pelletor.utils.signinNotificationReceiver.SigninNotificationAlarmReceiver;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.regex.Pattern;

public class AppUtils {

    public static int retryCount = 0;

    static ArrayList<String> contactIds;

    public static String getVersionCode(Context context) {
        String versionCode = "0";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = String.valueOf(packageInfo.versionCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static ArrayList<String> getAccountEmails(Context context) {

        Pattern emailPattern = Patterns.EMAIL_ADDRESS;

        ArrayList<String> accountEmailList = new ArrayList<String>();

        AccountManager manager = AccountManager.get(context);

        Account[] accounts = manager.getAccounts();


        for (Account account : accounts) {

            if (emailPattern.matcher(account.name).matches()){

                if(!accountEmailList.contains(account.name)) {

                    Logger.logWarning("account.name","======="+account.name);

                    accountEmailList.add(account.name);
                }
            }
        }


        return accountEmailList;


    }

    public static String getSdkVersionInfo() {
        String release = Build.VERSION.RELEASE;
        int sdkVersion = Build.VERSION.SDK_INT;
        return "SDK: " + sdkVersion + " (" + release +")";
    }
    public static String getAppDataUsage(Context context,String packageName){
        if (isPackageInstalled(context, packageName)){
            PackageManager pm = context.getPackageManager();
            List<ApplicationInfo> packages = pm.getInstalledApplications(0);
            for(ApplicationInfo packageInfo : packages) {
                if(packageInfo.packageName.equalsIgnoreCase(packageName)){

                    int Uid = packageInfo.uid;
                    String package_name = packageInfo.packageName;

                    double Recived =  (double) TrafficStats.getUidRxBytes(Uid) / (1024 * 1024);
                    double Send =  (double) TrafficStats.getUidTxBytes(Uid) / (1024 * 1024);
                    double total = Recived+Send;
                    if(total > 0){
                        Logger.logWarning("package_name", "===" + package_name + " received : " +  Recived + " send : " + Send +" total : "+ total);
                        Logger.logWarning(package_name,String.format("%.2f", total) + " MB");
                    }

                    return String.valueOf(total);

                }

            }

        }

        return "";
    }

    public static String getAppLabel(Context context,String packageName){
        PackageManager pm = context.getPackageManager();
        List<ApplicationInfo> packages = pm.getInstalledApplications(0);
        for(ApplicationInfo packageInfo : packages) {
            if(packageName.equalsIgnoreCase(packageInfo.packageName))
                return pm.getApplicationLabel(packageInfo).toString();
        }

        return "";
    }

    public static boolean isPackageInstalled(Context context,String packageName) {

        PackageManager pm = context.getPackageManager();

        List<ApplicationInfo> packages = pm.getInstalledApplications(0);

        for(ApplicationInfo packageInfo : packages) {
            if(packageInfo.packageName.equalsIgnoreCase(packageName))
                return true;
        }
        return false;
    }

    public static void launchApp(Context context, String packageName) {

        PackageManager pm = context.getPackageManager();

        try {

            Intent launchIntent = pm.getLaunchIntentForPackage(packageName);
            launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            context.startActivity(launchIntent);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static String getTopPackageName(Context context) {

        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        return am.getRunningTasks(1).get(0).topActivity.getPackageName();

    }

    public static void logTimeStamp(long time) {

        @SuppressWarnings("deprecation")
        Date date = new Date(time);
        Logger.logDebug("TimeStamp","Date : " + date.toString());
    }

    public static long getForegroundTime(Context mContext,ArrayList<String> appPackages) {

        Logger.logWarning("==================","=============================");

        Logger.logDebug("retention", "inside Get Usage Data");

        long foregroundTime = 0;

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.MONTH, 0);
        calendar.set(Calendar.YEAR, 2015);
        long start = calendar.getTimeInMillis();
        Calendar calendarEnd = Calendar.getInstance();
        calendarEnd.set(Calendar.DAY_OF_MONTH, 1);
        calendarEnd.set(Calendar.MONTH, 0);
        calendarEnd.set(Calendar.YEAR, 2099);

        long end = calendarEnd.getTimeInMillis();

        final UsageStatsManager usageStatsManager = (UsageStatsManager) mContext.getSystemService(Context.USAGE_STATS_SERVICE);

        List<UsageStats> stats = usageStatsManager
                .queryUsageStats(UsageStatsManager.INTERVAL_YEARLY,
                        start, end);

        // return the foreground time of the first listed package found in the stats.
        for (String aPackage : appPackages) {
            Iterator<UsageStats> it = stats.iterator();


            while (it.hasNext()) {
                UsageStats stat = it.next();
                if (stat.getPackageName().equalsIgnoreCase(aPackage)) {
                    logTimeStamp(stat.getFirstTimeStamp());
                    logTimeStamp(stat.getLastTimeStamp());
                    logTimeStamp(stat.getLastTimeUsed());

                    Logger.logDebug("OfferApplication", "TotalTimeInForeGround : " + new Gson().toJson(stat));

                    Logger.logDebug("retention", "get usage api call " + stat.getTotalTimeInForeground());
                    return foregroundTime = millisToSeconds(stat.getTotalTimeInForeground());

                }
            }

        }
        Logger.logWarning("queryUsageStats", "===" + new Gson().toJson(stats));
        return foregroundTime;
    }

    public static long millisToSeconds(long millis) {
        return millis / 1000;

    }

    public static boolean hasUsageStatsPermission(Context context) {
        AppOpsManager appOps = (AppOpsManager)
                context.getSystemService(Context.APP_OPS_SERVICE);
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                android.os.Process.myUid(), context.getPackageName());
        return (mode == AppOpsManager.MODE_ALLOWED);
    }


    public static String formatDateTime(Date date) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("Asia/Calcutta"));
        String formattedTime = sdf.format(date);

        return formattedTime;
    }

    public static String formatDate(Date date) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        sdf.setTimeZone(TimeZone.getTimeZone("Asia/Calcutta"));
        String formattedTime = sdf.format(date);

        return formattedTime;
    }

    public static Date parseDateTime(String datetime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("Asia/Calcutta"));
        Date date = null;
        try {
            date = sdf.parse(datetime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public static void syncRetentionEntries(final Context mContext){

        DatabaseHelper mDbHelper = new DatabaseHelper(mContext);

        final Cursor cursor = mDbHelper.getPendingAppRetentionEntries();

        Logger.logDebug("Utils", "Cursor Value : " + cursor.getCount());


        if (cursor.getCount() != 0 && !mDbHelper.allPendingFailed("appRetention")) {


            while (cursor.moveToNext()) {


                Logger.logDebug("Utils","Cursor inside while.");
                String timeStamp = cursor.getString(0);
                String packageName = cursor.getString(1);
                String duration = cursor.getString(2);
                String datetime = cursor.getString(6);
                int attempts = cursor.getInt(3);

                Logger.logDebug("Network_switch_receiver", "timeStamp : " + timeStamp + " packageName : " + packageName + " appUsage : " + duration + " attempts : " + attempts);


                if(attempts <= 5){

                    attempts++;
                    mDbHelper.updateIntColumn("attempts", attempts, timeStamp, "appRetention");

                    ServerCallHelper hp = new ServerCallHelper(mContext);

                    hp.sendAppUsage(packageName, duration,datetime ,
                            timeStamp, true);
                    break;

                }
            }

        }
        else{

            cleanDatabaseEntries(mContext);
            syncGcmEntries(mContext);

        }
        cursor.close();
        Logger.logDebug("Utils", "breaking loop");
    }


    public static void syncAppStatusEntries(final Context mContext){

        DatabaseHelper mDbHelper = new DatabaseHelper(mContext);

        final Cursor cursor = mDbHelper.getPendingAppStatusEntries();

        Logger.logDebug("Utils", "App status Cursor Value : " + cursor.getCount());


        if (cursor.getCount() != 0 && !mDbHelper.allPendingFailed("appStatus")) {


            while (cursor.moveToNext()) {


                String timeStamp = cursor.getString(0);
                String packageName = cursor.getString(1);
                String currentAction = cursor.getString(2);
                String callbackTime = cursor.getString(4);
                int attempts = cursor.getInt(3);

                Logger.logDebug("Network_switch_receiver", "timeStamp : " + timeStamp + " packageName : " + packageName + " currentAction : " + currentAction +
                        "callbackTime : "+callbackTime+" attempts : " + attempts);


                // request signature: SHA-1 over the secret, client tag, package name and timestamp
                String verSign = "";

                try {
                    verSign = sha1("SIGNING_SECRET_PLACEHOLDER:" + "okhttp/2.4.0:" +
                            packageName + ":" + timeStamp);
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                if(attempts <= 5){

                    attempts++;
                    mDbHelper.updateIntColumn("attempts", attempts, timeStamp, "appStatus");

                    ServerCallHelper hp = new ServerCallHelper(mContext);

                    hp.sendAppStatus(packageName, currentAction,
                            timeStamp, verSign, true);
                    break;

                }
            }

        }
        else {
            syncRetentionEntries(mContext);
        }
        cursor.close();
        Logger.logDebug("Utils", "breaking loop");
    }

    public static void syncGcmEntries(final Context mContext){

        GcmNotificationDatabase mDbHelper = new GcmNotificationDatabase(mContext);

        final Cursor cursor = mDbHelper.getPendingGcmNotifications();

        Logger.logDebug("Utils", "Cursor Value : " + cursor.getCount());


        if (cursor.getCount() != 0 && !mDbHelper.allPendingFailed("GcmNotification")) {


            while (cursor.moveToNext()) {


                Logger.logDebug("Utils","Cursor inside while.");
                String statusflag = cursor.getString(1);
                String uniqueId = cursor.getString(2);

                int attempts = cursor.getInt(3);

                Logger.logDebug("Network_switch_receiver", "statusflag : " + statusflag + "uniqueID : " + uniqueId + " attempts : " + attempts);


                if(attempts <= 5){

                    attempts++;
                    mDbHelper.updateGcmIntColumn("attempts", attempts, uniqueId, "GcmNotification");

                    ServerCallHelper hp = new ServerCallHelper(mContext);

                    hp.markNotificationRead(statusflag, uniqueId, true);
                    break;

                }
            }

        }
        else{

            purgeGcmEntries(mContext);

        }
        cursor.close();
        Logger.logDebug("Utils", "breaking loop");
    }

    private static void purgeGcmEntries(Context mContext) {

        GcmNotificationDatabase mDbHelper = new GcmNotificationDatabase(mContext);

        mDbHelper.deleteSentGcmNotifications();
    }


    public static void cleanDatabaseEntries(Context mContext){

        Logger.logDebug("Utils","Cleaning data base entries");
        DatabaseHelper mDbHelper = new DatabaseHelper(mContext);

        mDbHelper.deleteSentAppStatus();

        mDbHelper.deleteSentAppRetention();

    }

    public static String sha1(String text) throws NoSuchAlgorithmException, UnsupportedEncodingException  {
        MessageDigest md;
        md = MessageDigest.getInstance("SHA-1");
        byte[] sha1hash;
        md.update(text.getBytes());
        sha1hash = md.digest();
        return toHex(sha1hash);
    }

    private static String toHex(byte[] buf) {
        StringBuffer result = new StringBuffer();
        int len = buf.length;
        for (int i = 0; i < len; i++) {

            int high = buf[i] >>> 4 & 0xf;
            int flag=0;
            do{
                if ((high >= 0) && (high <= 9))
                    result.append((char) (high + 48));
                else {
                    result.append((char) ((high - 10) + 97));
                }
                high = buf[i] & 0xf;
                flag++;
            }while(flag<2);
        }

        return result.toString();
    }

    public static void rescheduleAlarm(Context context){
        boolean alarmUp = (PendingIntent.getBroadcast(context.getApplicationContext(), 0,
                new Intent(context.getApplicationContext(), AlarmReceiver.class),
                PendingIntent.FLAG_NO_CREATE) != null);

        Logger.logDebug("OfferDes", "alarmUp : " + alarmUp);
        if(alarmUp)
        {
            boolean isApiHigherLolipop = PrefsManager.getInstance(context.getApplicationContext()).getBoolean("isApiHigherThan20", false);
            boolean retentionActivated = PrefsManager.getInstance(context.getApplicationContext()).getBoolean("retentionActivated", false);

            AlarmManager alarmMgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);

            Intent intent = new Intent(context.getApplicationContext(), AlarmReceiver.class);

            PendingIntent alarmIntent = PendingIntent.getBroadcast(context.getApplicationContext(), 0, intent, PendingIntent.FLAG_NO_CREATE);

            if(alarmMgr!= null){
                Logger.logDebug("cancelAlarm","notnull");
                alarmMgr.cancel(alarmIntent);
                alarmIntent.cancel();

                String datetime = PrefsManager.getInstance(context).getString("dts", "");

                if (retentionActivated) {

                    if (isApiHigherLolipop) {

                        new Handler().postDelayed(new UsageRetentionTask(context, datetime), 1000);

                    } else {

                        new Handler().postDelayed(new AppCountTask(context, datetime), 1000);

                    }

                }
                else  {

                    if (isApiHigherLolipop) {

                        new Handler().postDelayed(new UsageRetentionFallbackTask(context,datetime), 1000);

                    } else {

                        new Handler().postDelayed(new UploadRunnable(context,datetime), 1000);

                    }

                }

            }
        }
    }

    public static boolean isNotificationListenerEnabled(Context context){

        try {
            return Settings.Secure.getString(context.getContentResolver(),
                    "enabled_notification_listeners").contains(context.getPackageName());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static int randomInRange(int min, int max) {
        Random r = new Random();
        return r.nextInt((max - min) + 1) + min;
    }

    public static boolean isWifiConnected(Context mContext) {

        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();

        return netInfo != null ? (netInfo.getType() == ConnectivityManager.TYPE_WIFI) :
                false;

    }

    public static void cancelSigninAlarm(Context mContext) {

        Intent intent = new Intent(mContext, SigninNotificationAlarmReceiver.class);

        boolean alarmUp = (PendingIntent.getBroadcast(mContext, 9999,
                intent,
                PendingIntent.FLAG_NO_CREATE) != null);

        Logger.logDebug("OfferDes", "alarmUp : " + alarmUp);
        if(alarmUp)
        {


            AlarmManager alarmMgr = (AlarmManager)mContext.getSystemService(Context.ALARM_SERVICE);

            PendingIntent alarmIntent = PendingIntent.getBroadcast(mContext, 9999, intent, PendingIntent.FLAG_NO_CREATE);

            if(alarmMgr!= null){
                Logger.logDebug("cancelAlarm","notnull");
                alarmMgr.cancel(alarmIntent);
                alarmIntent.cancel();
            }
        }


    }

    public static ArrayList<ArrayList<String>> loadContactIds(Context mContext) {

        contactIds = new ArrayList<>();

        Cursor phones = mContext.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null,null,null,
                ContactsContract.Contacts.DISPLAY_NAME + " COLLATE NOCASE");

        if (phones != null) {
            if(phones.getCount() > 0) {
                contactIds.clear();
                while (phones.moveToNext()) {

                    if (Integer.parseInt(phones.getString(phones.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))) > 0) {
                        String id = phones.getString(phones.getColumnIndex(ContactsContract.Contacts._ID));
                        contactIds.add(id);
                    }
                }

            }
            phones.close();
        }


        Logger.logDebug("inviteFriend","Ids : "+contactIds);

        return buildContactList(mContext);
    }

    public static ArrayList<ArrayList<String>> buildContactList(Context mContext) {

        ArrayList<String> emails = new ArrayList<>();
        ArrayList<String> ph_no = new ArrayList<>();


        ContentResolver cr = mContext.getContentResolver();

        Cursor phones = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,null,null,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC");

        Map<String, ArrayList<String>> contacts = new HashMap<>();

        // process contacts and add them to the map.
        if(null != phones) {
            if (phones.getCount() > 0) {
                while (phones.moveToNext()) {

                    String id = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));

                    if (contactIds.contains(id)) {

                        //There can be many emails
                        Cursor emailCursor = cr.query(
                                ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                                null,
                                ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?", new String[]{id}, null);


                        //there can be many phones.
                        String phone = "";
                        String no = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA));
                        ArrayList<String> contactsDetails = new ArrayList<>();

                        String email = "";

                        if (emailCursor.moveToNext()) {
                            String emailId = emailCursor.getString(emailCursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
                            email = emailId;


                        }

                        phone = no;

                        contactsDetails.add(phone);
                        contactsDetails.add(email);
                        emailCursor.close();

                        contacts.put(phone, contactsDetails);

                    }
                }

            }
            phones.close();
        }

        //get all contact values by draining the map.
        ArrayList<ArrayList<String>> contactsValues = drainContactValues(contacts);

        Logger.logDebug("Utils","contacts : "+new Gson().toJson(contactsValues));

        return contactsValues;
    }

    //get list of all values in the specified map and drain the map at the same time.
    public static ArrayList<ArrayList<String>> drainContactValues(Map<String, ArrayList<String>> map) {
        ArrayList<ArrayList<String>> contacts = new ArrayList<ArrayList<String>>();
        Iterator<Map.Entry<String, ArrayList<String>>> itr = map.entrySet()
                .iterator();
        while (itr.hasNext()) {
            ArrayList<String> value = itr.next().getValue();
            contacts.add(value);
            itr.remove();
        }
        return contacts;
    }

    public static boolean hasContacts(Context mContext) {

        Cursor phones = mContext.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null,null,null,
                ContactsContract.Contacts.DISPLAY_NAME + " COLLATE NOCASE");

        if (phones != null) {
            if(phones.getCount() > 0) {
                while (phones.moveToNext()) {

                    if (Integer.parseInt(phones.getString(phones.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))) > 0) {

                        phones.close();
                        return true;
                    }
                }
            }
            phones.close();
        }
        return false;
    }

    public static boolean isLollipopOrAbove() {

        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
    }

    public static void showSmsPermissionDialog(final Activity mActivity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);

        builder.setTitle("Enable SMS Permissions");


        builder.setMessage("Make sure you have sufficient permissions enabled on your device to move further, if not then please TURN ON SMS permissions for this app. \n"+
                "You can do this by going into Settings -> Apps -> Sample Application -> Permissions. \n" +
                "Try again after doing this.");

        builder.setNegativeButton("Ok", new NoOpClickListener());
        builder.show();

    }

}
