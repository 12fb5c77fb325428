/*
 * Robolectric tests drive the offer screens against a backend that each test starts before it runs
 * and stops after, and each test signs in the fixed number first. The first test follows one offer
 * from its details page, through the store link and a simulated install, to the server completing
 * and paying it on the next launch, and on to the reminder that opens the installed app. The other
 * tests check the day-by-day task timeline of a row, the status tab opening the app and reporting
 * the click and usage, and a phone that cannot turn usage access on. installApp registers a
 * package with a launcher activity in the shadow package manager, and overlay reads the lock
 * overlay of one task row.
 */
package com.pelletor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;

import com.pelletor.utils.prefs.PrefsManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OfferFlowTest {

    /**
     * The number each test signs in with, and the key for reading that user's record back from the
     * backend.
     */
    private static final String MOBILE = "9812345678";
    private BackendServer backend;

    @Before
    public void signIn() throws Exception {
        // Each test gets its own backend instance, so offer status, balance and history set in one
        // test do not reach the next.
        backend = AppRun.startBackend();
        AppRun.signIn(backend, MOBILE);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void offerDetailsShowTheTasksAndInstallGoesToTheStoreThenTheInAppReminderFollows() {
        OfferApplicationDescriptionActivity details = Robolectric.buildActivity(OfferApplicationDescriptionActivity.class,
                new Intent().putExtra("ep", "ep101")).setup().get();
        // The install button being enabled is the signal that the offer details have loaded, so
        // the assertions below only run after that.
        AppRun.await(() -> details.installButton.isEnabled());
        assertEquals("Quick Cart", details.appNameHeadingView.getText().toString());
        // Offer "ep101" carries two tasks, and both are rows of the task list.
        assertEquals(2, ((ListView) details.findViewById(R.id.listViewOfferTypesOfferDetails)).getAdapter().getCount());
        // The task below the first is locked until the first is completed.
        assertEquals(android.view.View.GONE, overlay(details, 0));
        assertEquals(android.view.View.VISIBLE, overlay(details, 1));

        // Tapping install and confirming the dialog should produce a store intent for the offer's
        // package.
        details.installButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(AppRun.nextIntent(details).getDataString().startsWith("market://details?id=com.example.quickcart"));
        // The tap alone already moves the offer to "Pending" on the server, before any install
        // happens.
        assertEquals("Pending", backend.user(MOBILE).offerStatus.get("ep101"));
        // The package name kept in preferences is what the later reminder and launch steps are
        // checked against.
        assertEquals("com.example.quickcart", PrefsManager.getInstance(details).getString("packageNameInApp", ""));

        // The returned component is the launcher activity that later launch intents must target.
        android.content.ComponentName main = installApp("com.example.quickcart");

        // The next start reports the installed apps: the server completes the offer and pays it.
        SplashScreenActivity start = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        AppRun.allowPermissions(start);
        // Once the offer is "Completed", the balance must be exactly 30, since the delta passed to
        // assertEquals is 0.
        AppRun.await(() -> "Completed".equals(backend.user(MOBILE).offerStatus.get("ep101")));
        assertEquals(30, backend.user(MOBILE).balance, 0);
        // The paid offer is read from the second history entry, which must name the app.
        assertEquals("Quick Cart", backend.user(MOBILE).history.get(1).get("app_name").getAsString());
        assertEquals(ProfileActivityNew.class.getName(), AppRun.nextScreen(start));
        OfferApplicationDescriptionActivity paid = Robolectric.buildActivity(OfferApplicationDescriptionActivity.class,
                new Intent().putExtra("ep", "ep101")).setup().get();
        AppRun.await(() -> paid.installButton.isEnabled());
        // After payment the overlays swap: the first task now shows its overlay and the second is
        // no longer locked.
        assertEquals(android.view.View.VISIBLE, overlay(paid, 0));
        assertEquals(android.view.View.GONE, overlay(paid, 1));
        DashBoarScreenActivity dashboard = Robolectric.buildActivity(DashBoarScreenActivity.class).setup().get();
        // With the app installed but never opened, the dashboard sends the user to the in-app
        // reminder.
        assertEquals(InAppActivity.class.getName(), AppRun.nextScreen(dashboard));

        InAppActivity reminder = Robolectric.buildActivity(InAppActivity.class).setup().get();
        assertTrue(((TextView) reminder.findViewById(R.id.textViewInApp)).getText().toString()
                .startsWith("You haven't opened Quick Cart"));
        ((Button) reminder.findViewById(R.id.buttonBrowseNow)).performClick();
        // Browse now must launch the app's own launcher activity and close the reminder.
        assertEquals(main, AppRun.nextIntent(reminder).getComponent());
        assertTrue(reminder.isFinishing());
    }

    @Test
    public void aTaskTimelineLaysEachDayOnOneLineAndShowsTheUpcomingDays() {
        OfferApplicationDescriptionActivity details = Robolectric.buildActivity(OfferApplicationDescriptionActivity.class,
                new Intent().putExtra("ep", "ep101")).setup().get();
        // One task whose rewards are on day 2, with a history string of three characters.
        java.util.List<com.pelletor.model.task.TaskItem> tasks = java.util.Arrays.asList(new com.google.gson.Gson().fromJson(
                "[{\"task_name\":\"Use\",\"task_value\":10,\"rewards\":{\"day_no\":2,\"reward\":3,\"history\":\"100\"}}]",
                com.pelletor.model.task.TaskItem[].class));
        // With a null convertView and a null parent, the adapter inflates a fresh row.
        android.view.View row = new com.pelletor.adapter.OfferTypeAdapter(details, tasks).getView(0, null, null);
        // The width is fixed at exactly 658 px, and a raw height spec of 0 means UNSPECIFIED mode,
        // so the row takes the height its content asks for.
        row.measure(android.view.View.MeasureSpec.makeMeasureSpec(658, android.view.View.MeasureSpec.EXACTLY), 0);
        android.view.ViewGroup days = row.findViewById(R.id.llDayStatus);
        // For this data the timeline shows three day views.
        assertEquals(3, days.getChildCount());
        // Staying under 120 px shows that a day's content fits on one line rather than wrapping.
        assertTrue(days.getChildAt(0).getMeasuredHeight() < 120);
        // The third day is still upcoming and must show its status icon with a drawable set.
        android.widget.ImageView upcoming = days.getChildAt(2).findViewById(R.id.ivStatusNormal);
        assertEquals(android.view.View.VISIBLE, upcoming.getVisibility());
        assertTrue(upcoming.getDrawable() != null);

        // On day 3, a day 2 that was not rewarded has failed.
        tasks = java.util.Arrays.asList(new com.google.gson.Gson().fromJson(
                "[{\"task_name\":\"Use\",\"task_value\":10,\"rewards\":{\"day_no\":3,\"reward\":3,\"history\":\"100\"}}]",
                com.pelletor.model.task.TaskItem[].class));
        days = new com.pelletor.adapter.OfferTypeAdapter(details, tasks).getView(0, null, null).findViewById(R.id.llDayStatus);
        // With day_no 3 and the same history, the second day's text reports the failure.
        assertEquals("Failed to get reward", ((TextView) days.getChildAt(1).findViewById(R.id.tvDetails)).getText().toString());
    }

    /** Installs an offer app, with its launcher activity, as the store would. */
    private static android.content.ComponentName installApp(String packageName) {
        // The ApplicationInfo carries the same package name as the PackageInfo.
        PackageInfo installed = new PackageInfo();
        installed.packageName = packageName;
        installed.applicationInfo = new android.content.pm.ApplicationInfo();
        installed.applicationInfo.packageName = installed.packageName;
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).installPackage(installed);
        // The activity is named after the package plus ".Main"; tests compare launch intents
        // against this component.
        android.content.ComponentName main = new android.content.ComponentName(packageName, packageName + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        // A MAIN/LAUNCHER filter lets a launch-intent lookup for the package resolve to this
        // activity.
        android.content.IntentFilter launcher = new android.content.IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
        return main;
    }

    private static int overlay(OfferApplicationDescriptionActivity details, int task) {
        ListView list = details.findViewById(R.id.listViewOfferTypesOfferDetails);
        // A new row is built from the adapter each time, so the value reflects the adapter's
        // current data rather than a view already on screen.
        return list.getAdapter().getView(task, null, list).findViewById(R.id.relativeLayoutOverLay).getVisibility();
    }

    @Test
    public void browseOnTheStatusTabOpensTheAppTracksTheClickAndPingsTheFirstUsage() {
        // The offer is put into "Pending" on the server directly, which skips the install flow.
        backend.user(MOBILE).offerStatus.put("ep101", "Pending");
        android.content.ComponentName main = installApp("com.example.quickcart");

        DashBoarScreenActivity dashboard = Robolectric.buildActivity(DashBoarScreenActivity.class).setup().get();
        // The dashboard must have set secondCallback before loadOfferWall(true) is called.
        AppRun.await(() -> dashboard.secondCallback != null);
        dashboard.loadOfferWall(true);
        ListView status = dashboard.findViewById(R.id.listViewOfferStatus);
        // The status tab should list exactly the one pending offer.
        AppRun.await(() -> status.getAdapter() != null && status.getAdapter().getCount() == 1);
        android.view.View row = status.getAdapter().getView(0, null, status);
        row.findViewById(R.id.textViewInstallOfferStatus).performClick();

        assertEquals(main, AppRun.nextIntent(dashboard).getComponent());
        // The click is reported with "offer_status" in its third field.
        AppRun.await(() -> backend.clicks.stream().anyMatch(c -> "offer_status".equals(c[2])));
        // Moving the main looper forward six seconds lets the first-usage ping run; the server
        // must then hold 5 seconds of usage for the package.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6));
        AppRun.await(() -> Long.valueOf(5).equals(backend.user(MOBILE).usageSeconds.get("com.example.quickcart")));
        android.app.AlarmManager alarms = (android.app.AlarmManager) dashboard.getSystemService(android.content.Context.ALARM_SERVICE);
        // An alarm must be left scheduled after the first ping.
        assertTrue(shadowOf(alarms).getNextScheduledAlarm() != null);
    }

    @Test
    public void onAPhoneWithoutAUsageAccessScreenANonRetentionOfferOpensItsApp() {
        // Offer "ep103" is used because it is not a retention offer.
        OfferApplicationDescriptionActivity details = Robolectric.buildActivity(OfferApplicationDescriptionActivity.class,
                new Intent().putExtra("ep", "ep103")).setup().get();
        AppRun.await(() -> details.installButton.isEnabled());
        details.installButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(AppRun.nextIntent(details).getDataString().startsWith("market://details?id=com.example.news"));
        android.content.ComponentName main = installApp("com.example.news");
        // Usage access is off, and this phone has no screen to turn it on.
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // The usage-stats app-op is set to ignored for this app, so usage access reads as off.
        shadowOf((android.app.AppOpsManager) app.getSystemService(android.content.Context.APP_OPS_SERVICE)).setMode(
                android.app.AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), app.getPackageName(), android.app.AppOpsManager.MODE_IGNORED);
        // With activity checking on, Robolectric throws ActivityNotFoundException for any intent
        // that nothing resolves, so the usage access settings screen cannot open.
        shadowOf(app).checkActivities(true);

        OfferApplicationDescriptionActivity pending = Robolectric.buildActivity(OfferApplicationDescriptionActivity.class,
                new Intent().putExtra("ep", "ep103")).setup().get();
        AppRun.await(() -> pending.installButton.isEnabled());
        // A second tap on install now opens the installed app directly instead of going to the
        // store.
        pending.installButton.performClick();
        assertEquals(main, AppRun.nextIntent(pending).getComponent());

        InAppActivity reminder = Robolectric.buildActivity(InAppActivity.class).setup().get();
        ((Button) reminder.findViewById(R.id.buttonBrowseNow)).performClick();
        // The reminder's browse button also opens the same launcher activity.
        assertEquals(main, AppRun.nextIntent(reminder).getComponent());
    }
}
