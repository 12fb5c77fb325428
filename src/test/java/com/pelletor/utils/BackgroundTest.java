/*
 * Drives the app's background entry points inside Robolectric against a local backend: push
 * services, broadcast receivers, alarms, the notification listener and the location fetcher. A
 * user is signed in before each test, and the backend is stopped after it. Each test hands an
 * intent or event straight to a component, then checks what lands in the shadow notification and
 * alarm managers, the prefs, the local databases or the backend's recorded state. Work that runs
 * later is reached either by advancing the main looper with idle or by AppRun.await on a
 * condition.
 */
package com.pelletor.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.service.notification.StatusBarNotification;

import backend.BackendServer;

import com.pelletor.AppRun;
import com.pelletor.WalletActivity;
import com.pelletor.callback.EventListener;
import com.pelletor.gcm.GcmBroadcastReceiver;
import com.pelletor.gcm.GcmMessageHandler;
import com.pelletor.utils.FCMServices.MyFcmListenerService;
import com.pelletor.utils.FCMServices.MyInstanceIDListenerService;
import com.pelletor.utils.appsReceiver.AlarmReceiver;
import com.pelletor.utils.database.DatabaseHelper;
import com.pelletor.utils.database.RetentionDatabase;
import com.pelletor.utils.deleteNotificationBroadcast.DeleteNotificationReceiver;
import com.pelletor.utils.location.LocationFetcher;
import com.pelletor.utils.notificationService.NotificationService;
import com.pelletor.utils.prefs.PrefsManager;
import com.pelletor.utils.referrerData.InstallReferrerReceiver;
import com.pelletor.utils.retentionNotificationReceivers.RetentionAlarmReceiver;
import com.pelletor.utils.signinNotificationReceiver.SigninNotificationAlarmReceiver;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {

    /**
     * The signed-in user's number; backend.user(MOBILE) reads that user's recorded state.
     */
    private static final String MOBILE = "9822233344";
    private BackendServer backend;
    private Application app;

    @Before
    public void signIn() throws Exception {
        // The backend has to be running before signIn, which is given it.
        backend = AppRun.startBackend();
        AppRun.signIn(backend, MOBILE);
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopBackend() {
        // JUnit runs this after every test, failed ones included, so no server is left running.
        backend.stop();
    }

    private PrefsManager prefs() {
        return PrefsManager.getInstance(app);
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private AlarmManager alarms() {
        return (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
    }

    /**
     * Advances Robolectric's main looper by the given time, running posted and delayed work that
     * falls due within it.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Delivers one push as a MESSAGING_EVENT to a freshly created service, with a fixed title and
     * text and the given data extra (null stays a null extra). It then waits until the service
     * stops itself, which is taken to mean that handling has finished.
     */
    private void push(String data) {
        MyFcmListenerService service = Robolectric.buildService(MyFcmListenerService.class).create().get();
        service.onStartCommand(new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("from", "sender")
                .putExtra("title", "Wallet credited").putExtra("text", "Rs 10 added").putExtra("data", data), 0, 1);
        AppRun.await(() -> shadowOf(service).isStoppedBySelf());
    }

    /**
     * Makes the package appear installed in Robolectric's package manager, with an ApplicationInfo
     * carrying the same name.
     */
    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void pushPostsTheNotificationForItsFlagAndItsDismissalIsReported() {
        push("{\"flag\":3,\"img\":\"\",\"unique_id\":\"n7\"}");
        Notification posted = shadowOf(notifications()).getAllNotifications().get(0);
        assertEquals("Wallet credited", shadowOf(posted).getContentTitle().toString());
        // A content intent can hold a stack of intents; the last one is the screen opened on a
        // tap.
        Intent target = shadowOf(posted.contentIntent).getSavedIntents()[shadowOf(posted.contentIntent).getSavedIntents().length - 1];
        assertEquals(WalletActivity.class.getName(), target.getComponent().getClassName());

        // The delete intent is handed to DeleteNotificationReceiver by hand, as dismissing the
        // notification would send it.
        Intent dismissed = shadowOf(posted.deleteIntent).getSavedIntent();
        new DeleteNotificationReceiver().onReceive(app, dismissed);
        idle(1);
        // The backend's /notificationRead stores the status it is sent for each unique_id; this
        // waits for n7 to be stored as 0.
        AppRun.await(() -> "0".equals(backend.user(MOBILE).notificationReads.get("n7")));
    }

    @Test
    public void twoPushesArrivingTogetherArePostedBoth() {
        MyFcmListenerService service = Robolectric.buildService(MyFcmListenerService.class).create().get();
        // Both intents go to one service instance with start ids 1 and 2, and each names a picture
        // served by the backend's /img/ route.
        for (int id = 1; id <= 2; id++) {
            service.onStartCommand(new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("title", "Offer " + id)
                    .putExtra("data", "{\"flag\":3,\"img\":\"" + backend.url() + "/img/a.png\",\"unique_id\":\"t" + id + "\"}"), 0, id);
        }
        AppRun.await(() -> shadowOf(notifications()).getAllNotifications().size() == 2);
    }

    @Test
    public void pushWithoutReadableDataPostsNothingAndOneWithoutItsPicturePostsTheText() throws Exception {
        // A missing data extra and unparsable JSON are each expected to post nothing.
        push(null);
        push("{flag");
        assertEquals(0, shadowOf(notifications()).size());
        // No img key at all; this one is expected to post.
        push("{\"flag\":3,\"unique_id\":\"n8\"}");
        // A server started on a free port and stopped at once yields a URL that nothing answers,
        // so the picture download fails. The push is still expected to post its text, making two
        // with n8.
        BackendServer gone = BackendServer.start(0);
        gone.stop();
        push("{\"flag\":3,\"img\":\"" + gone.url() + "/img/a.png\",\"unique_id\":\"n9\"}");
        assertEquals(2, shadowOf(notifications()).size());
    }

    @Test
    public void pushWithFlagNineOpensTheAppFromItsStart() {
        push("{\"flag\":9,\"img\":\"\",\"unique_id\":\"p9\"}");
        Notification posted = shadowOf(notifications()).getAllNotifications().get(0);
        Intent[] stack = shadowOf(posted.contentIntent).getSavedIntents();
        Intent target = stack[stack.length - 1];
        // Flag 9 routes the tap to PollingService, here an activity.
        assertEquals(PollingService.class.getName(), target.getComponent().getClassName());
        // setup runs the activity lifecycle with the tap's intent, which is expected to start
        // SplashScreenActivity with the push data in notificationData.
        PollingService tap = Robolectric.buildActivity(PollingService.class, target).setup().get();
        Intent start = shadowOf(tap).getNextStartedActivity();
        assertEquals(com.pelletor.SplashScreenActivity.class.getName(), start.getComponent().getClassName());
        assertTrue(start.getStringExtra("notificationData").contains("p9"));
    }

    @Test
    public void gcmPushTakesTheSameRouteThroughItsReceiver() {
        Intent gcm = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("title", "Hello")
                .putExtra("text", "Refer now").putExtra("data", "{\"flag\":5,\"img\":\"\",\"unique_id\":\"g1\"}");
        // setClass makes the broadcast explicit to the receiver; idle lets it be delivered.
        app.sendOrderedBroadcast(gcm.setClass(app, GcmBroadcastReceiver.class), null);
        idle(1);
        // The receiver is expected to start GcmMessageHandler. Robolectric records a started
        // service but does not run it.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(GcmMessageHandler.class.getName(), started.getComponent().getClassName());

        // Because Robolectric only records the start, the handler is built and started by hand
        // with the recorded intent.
        GcmMessageHandler handler = Robolectric.buildIntentService(GcmMessageHandler.class, started).create().get();
        handler.onStartCommand(started, 0, 1);
        AppRun.await(() -> shadowOf(notifications()).size() == 1);
    }

    @Test
    public void retentionPushStartsTheDailyReminderWhichPostsAndStopPushEndsIt() {
        install("com.example.news");
        // unique_notif_flag 27, together with a package, retention days and ep, is expected to add
        // the package to RetentionDatabase and to set at least one alarm.
        push("{\"flag\":1,\"img\":\"\",\"unique_id\":\"r1\",\"unique_notif_flag\":27,"
                + "\"pkg_name\":\"com.example.news\",\"ret_days\":\"3\",\"ret_day_no\":\"0\",\"ep\":\"ep103\"}");
        assertNotNull(new RetentionDatabase(app).getEntryByPackage("com.example.news"));
        assertTrue(shadowOf(alarms()).getScheduledAlarms().size() >= 1);

        // Fires the reminder by hand for the package; it should post a notification whose title
        // starts with Browse.
        new RetentionAlarmReceiver().onReceive(app, new Intent().putExtra("packageName", "com.example.news"));
        assertTrue(shadowOf(notifications()).getAllNotifications().stream()
                .anyMatch(n -> shadowOf(n).getContentTitle().toString().startsWith("Browse")));

        // unique_notif_flag 24 for the same package is expected to remove its row.
        push("{\"flag\":1,\"img\":\"\",\"unique_id\":\"r2\",\"unique_notif_flag\":24,\"pkg_name\":\"com.example.news\"}");
        assertNull(new RetentionDatabase(app).getEntryByPackage("com.example.news"));
    }

    @Test
    public void aDayBrowsedBeforeItsReminderGetsNone() {
        install("com.example.news");
        push("{\"flag\":1,\"img\":\"\",\"unique_id\":\"r3\",\"unique_notif_flag\":27,"
                + "\"pkg_name\":\"com.example.news\",\"ret_days\":\"3\",\"ret_day_no\":\"0\",\"ep\":\"ep103\"}");
        String now = AppUtils.formatDateTime(new Date());
        // Reports usage of the package for today, which is expected to create today's row in
        // RetentionDaysDatabase. After that, the day's reminder posts nothing.
        new com.pelletor.retrofit.ServerCallHelper(app).sendAppUsage("com.example.news", "5", now, now, false);
        AppRun.await(() -> new com.pelletor.utils.database.RetentionDaysDatabase(app)
                .getRetentionDay("com.example.news", AppUtils.formatDate(new Date())) != null);

        new RetentionAlarmReceiver().onReceive(app, new Intent().putExtra("packageName", "com.example.news"));
        assertTrue(shadowOf(notifications()).getAllNotifications().stream()
                .noneMatch(n -> shadowOf(n).getContentTitle().toString().startsWith("Browse")));
    }

    @Test
    public void tokenRefreshIsStoredAndRegisteredForAVerifiedUser() {
        MyInstanceIDListenerService service = Robolectric.buildService(MyInstanceIDListenerService.class).create().get();
        // An INSTANCE_ID_EVENT is expected to store the current token under deviceToken and send
        // it to the backend's /pushToken, which keeps it as pushToken.
        service.onStartCommand(new Intent("com.google.firebase.INSTANCE_ID_EVENT"), 0, 1);
        String token = FirebaseInstanceId.getInstance().getToken();
        assertEquals(token, prefs().getString("deviceToken", ""));
        AppRun.await(() -> token.equals(backend.user(MOBILE).pushToken));
    }

    @Test
    public void signInReminderIsSetThenPostsAndTheDashboardCancelsIt() {
        // Scheduling uses the constructor that takes a context. onReceive is called on a
        // no-argument instance, as a broadcast receiver is created.
        new SigninNotificationAlarmReceiver(app).scheduleAlarm();
        assertNotNull(shadowOf(alarms()).getNextScheduledAlarm());
        new SigninNotificationAlarmReceiver().onReceive(app, new Intent());
        assertEquals(1, shadowOf(notifications()).size());

        // The alarm is scheduled again so there is one to cancel; cancelSigninAlarm must leave
        // none.
        new SigninNotificationAlarmReceiver(app).scheduleAlarm();
        AppUtils.cancelSigninAlarm(app);
        assertNull(shadowOf(alarms()).getNextScheduledAlarm());
    }

    @Test
    public void abandonedInstallGetsAReminderAMinuteAfterTheDownloadGoes() {
        // The app to remind about is read from these two prefs.
        prefs().setString("packageNameNotification", "com.example.quickcart");
        prefs().setString("appNameNotification", "Quick Cart");
        NotificationService listener = Robolectric.buildService(NotificationService.class).create().get();
        // A notification from the downloads provider package is removed, as happens when a
        // download ends.
        StatusBarNotification download = new StatusBarNotification("com.android.providers.downloads", null, 1, null,
                0, 0, 0, new Notification(), android.os.Process.myUserHandle(), 0L);
        listener.onNotificationRemoved(download);
        // 61 seconds covers the one-minute delay, so the reminder has posted. The entry is then
        // cleared to empty; the default x would only come back if the key were missing.
        idle(61);
        assertEquals("Complete the install !!",
                shadowOf(shadowOf(notifications()).getAllNotifications().get(0)).getContentTitle().toString());
        assertEquals("", prefs().getString("packageNameNotification", "x"));
    }

    @Test
    public void installReferrerSplitsAReferralCodeFromTheRestAndIsSentOnce() {
        // The first eight characters, PC123456, become the referral code, and the rest,
        // utm_source=mail, becomes the other referrer.
        new InstallReferrerReceiver().onReceive(app, new Intent("com.android.vending.INSTALL_REFERRER")
                .putExtra("referrer", "PC123456utm_source=mail"));
        assertEquals("PC123456", prefs().getString("referrerCode", ""));
        assertEquals("utm_source=mail", prefs().getString("otherReferrerCode", ""));
        AppRun.await(() -> prefs().getBoolean("installSourceSent", false));
        // The backend stores code|other per device id, so PC123456|utm_source=mail shows that both
        // parts were sent.
        assertTrue(backend.referrers.containsValue("PC123456|utm_source=mail"));

        // A later referrer must not overwrite the stored other referrer.
        new InstallReferrerReceiver().onReceive(app, new Intent().putExtra("referrer", "aff_code=42"));
        assertEquals("utm_source=mail", prefs().getString("otherReferrerCode", ""));

        // On another install, a code shorter than eight characters is the whole referrer.
        prefs().setBoolean("installSourceSent", false);
        new InstallReferrerReceiver().onReceive(app, new Intent().putExtra("referrer", "PC1234"));
        // PC1234| shows the whole referrer sent as the code, with an empty other part.
        AppRun.await(() -> backend.referrers.containsValue("PC1234|"));
    }

    @Test
    public void offerUsageIsReportedWhenTheUserComesBackAndRetriedAfterAFailure() throws Exception {
        prefs().setString("dts", AppUtils.formatDateTime(new Date()));
        new AlarmReceiver().scheduleOfferAlarm(app, "com.example.quickcart", false, 5000, true);
        assertNotNull(shadowOf(alarms()).getNextScheduledAlarm());

        // The port is taken from the end of the URL, so the backend can be restarted at the same
        // address the app already uses.
        int port = Integer.parseInt(backend.url().substring(backend.url().lastIndexOf(':') + 1));
        backend.stop();
        // With the backend down, the report is expected to fail and stay as one entry in
        // DatabaseHelper's pending queue.
        AppUtils.rescheduleAlarm(app);
        idle(2);
        DatabaseHelper queue = new DatabaseHelper(app);
        AppRun.await(() -> {
            Cursor pending = queue.getPendingAppRetentionEntries();
            boolean failed = pending.getCount() == 1;
            // The cursor is closed on every poll so none is left open.
            pending.close();
            return failed;
        });

        // The new server starts with empty users and sessions, so the user signs in again before
        // the queued entry is resent.
        backend = BackendServer.start(port);
        AppRun.signIn(backend, MOBILE);
        AppUtils.syncAppStatusEntries(app);
        AppRun.await(() -> backend.user(MOBILE).usageSeconds.get("com.example.quickcart") != null);
        // The backend sums durations per package, so exactly 5 means the entry arrived once, not
        // twice.
        assertEquals(Long.valueOf(5), backend.user(MOBILE).usageSeconds.get("com.example.quickcart"));
    }

    @Test
    public void locationBecomesTheNearestCityThroughTheGeocoder() {
        WalletActivity activity = Robolectric.buildActivity(WalletActivity.class).get();
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The GPS provider is enabled so that the fetcher can use it and the simulated fix is
        // delivered.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Two slots let the anonymous listener pass results out, since it can only capture
        // effectively final locals.
        String[] city = new String[2];
        LocationFetcher fetcher = new LocationFetcher(activity);
        fetcher.setAddressListener(new EventListener() {
            public void onEvent(String address, String value, Double latitude, Double longitude) {
                city[0] = address;
                city[1] = value;
            }

            public void onDismiss() {
            }
        });
        fetcher.requestLocationSettings();
        idle(1);
        // The backend's geocoder answers with the seeded city at the least squared distance from
        // these coordinates, expected here to be Pune.
        Location pune = new Location(LocationManager.GPS_PROVIDER);
        pune.setLatitude(18.52);
        pune.setLongitude(73.86);
        shadowOf(manager).simulateLocation(pune);
        AppRun.await(() -> city[0] != null);
        // value carries the city alone, and address carries the city and the state.
        assertEquals("Pune", city[1]);
        assertEquals("Pune, Maharashtra", city[0]);
    }
}
