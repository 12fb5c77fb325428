/*
 * Robolectric tests drive DashBoarScreenActivity against a fresh local BackendServer per test,
 * with the user signed in as MOBILE the same way as in AccountScreensTest. Most tests go through
 * open(), which answers the dashboard's permission requests and waits until the first reply has
 * set up the banners, the callbacks and a non-empty offer wall. The tests then act through
 * touches, pull-to-refresh or direct clicks, and check views, prefs or the server's record for the
 * user. Some tests turn dashboard.lastResponse back into JSON, edit it and feed it to
 * firstCallback or secondCallback, to see how the wall and the status list react to changed data
 * without another server round-trip.
 */
package com.pelletor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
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

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DashBoarScreenActivityTest {

    private static final String MOBILE = "9988776655";
    private BackendServer backend;

    /**
     * The server must be up with its URL set before signIn makes its sign-up call.
     */
    @Before
    public void signIn() throws Exception {
        backend = AppRun.startBackend();
        AppRun.signIn(backend, MOBILE);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /**
     * Answers the permission requests made during setup, then waits for bannerAdapter and
     * firstCallback to be set and for the wall to have rows, so callers can index rows at once.
     */
    private DashBoarScreenActivity open() {
        DashBoarScreenActivity dashboard = Robolectric.buildActivity(DashBoarScreenActivity.class).setup().get();
        AppRun.allowPermissions(dashboard);
        AppRun.await(() -> dashboard.bannerAdapter != null && dashboard.firstCallback != null);
        // The wall is filled on first open, from the reply that came before its tab was up.
        ListView wall = dashboard.findViewById(R.id.listViewOfferWall);
        AppRun.await(() -> wall.getAdapter().getCount() > 0);
        return dashboard;
    }

    /**
     * Builds a new row from the adapter with no recycled view, so rows that are not laid out can
     * still be checked; getChildAt only covers laid-out children.
     */
    private static View row(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return row;
    }

    @Test
    public void offerWallListsTheOffersWithTheReferAndEmailStripsAndTheBanners() {
        DashBoarScreenActivity dashboard = open();
        ListView wall = dashboard.findViewById(R.id.listViewOfferWall);
        // Row 0 is the refer strip, shown by its INVITE button, and the Quick Cart offer is at row
        // 2.
        assertEquals(5, wall.getAdapter().getCount());
        assertEquals("INVITE", ((TextView) row(wall, 0).findViewById(R.id.textViewInstall)).getText().toString());
        assertEquals("Quick Cart", ((TextView) row(wall, 2).findViewById(R.id.textViewAppName)).getText().toString());
        assertEquals(2, dashboard.bannerAdapter.getCount());
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.linearLayoutNoActivated).getVisibility());
        // The balance is changed on the server, and the pull reloads it; the wallet text shows it
        // as "25.0".
        backend.user(MOBILE).balance = 25;
        AppRun.pull(wall);
        AppRun.await(() -> dashboard.walletAmountText.getText().toString().contains("25.0"));

        // With two banners the pager flips on its own: after five seconds the item is 1 - shown,
        // so 0 becomes 1 and 1 becomes 0.
        int shown = dashboard.bannerPager.getCurrentItem();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1 - shown, dashboard.bannerPager.getCurrentItem());

        // The email strip placed above the refer strip moves it down; a reply without the email strip drops it.
        com.google.gson.JsonObject reply = new com.google.gson.Gson().toJsonTree(dashboard.lastResponse).getAsJsonObject();
        // The edited copy puts the refer strip at disp_pos 3 and the email strip at disp_pos 1;
        // after refilling, VERIFY is row 0, Quick Cart row 1 and INVITE row 3.
        reply.getAsJsonObject("output").getAsJsonObject("refer_earn_strip").addProperty("disp_pos", 3);
        reply.getAsJsonObject("output").getAsJsonObject("verify_email_strip").addProperty("disp_pos", 1);
        // Calling firstCallback directly reruns the wall's fill code with the edited reply.
        dashboard.firstCallback.onResponse(new com.google.gson.Gson().fromJson(reply, com.pelletor.model.ApiResponse.class));
        assertEquals("VERIFY", ((TextView) row(wall, 0).findViewById(R.id.textViewInstall)).getText().toString());
        assertEquals("INVITE", ((TextView) row(wall, 3).findViewById(R.id.textViewInstall)).getText().toString());
        assertEquals("Quick Cart", ((TextView) row(wall, 1).findViewById(R.id.textViewAppName)).getText().toString());
        // Without verify_email_strip in the reply, the next fill leaves Quick Cart at row 0.
        reply.getAsJsonObject("output").remove("verify_email_strip");
        dashboard.firstCallback.onResponse(new com.google.gson.Gson().fromJson(reply, com.pelletor.model.ApiResponse.class));
        assertEquals("Quick Cart", ((TextView) row(wall, 0).findViewById(R.id.textViewAppName)).getText().toString());
    }

    @Test
    public void installAndFillFormOnTheWallOpenTheStoreAndTheStatusTabListsThemAfterRefresh() {
        DashBoarScreenActivity dashboard = open();
        ListView wall = dashboard.findViewById(R.id.listViewOfferWall);
        // getChildAt takes a child index, so subtracting getFirstVisiblePosition turns adapter
        // position 2 into the laid-out child.
        AppRun.tap(wall.getChildAt(2 - wall.getFirstVisiblePosition()).findViewById(R.id.textViewInstall));
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming the dialog opens the store page for the offer and leaves "40" under
        // avgDataUsage in prefs.
        assertTrue(AppRun.nextIntent(dashboard).getDataString().startsWith("market://details?id=com.example.quickcart"));
        assertEquals("40", PrefsManager.getInstance(dashboard).getObject("avgDataUsage", String.class));

        View loanRow = wall.getChildAt(3 - wall.getFirstVisiblePosition());
        assertEquals("FILL FORM", ((TextView) loanRow.findViewById(R.id.textViewInstall)).getText().toString());
        // The FILL FORM offer is marked "Pending" for ep102 on the server, and a store link is
        // opened after that.
        AppRun.tap(loanRow.findViewById(R.id.textViewInstall));
        AppRun.await(() -> "Pending".equals(backend.user(MOBILE).offerStatus.get("ep102")));
        String link = AppRun.nextIntent(dashboard).getDataString();
        assertTrue(link, link.startsWith("market://details?id=com.example.loans"));

        // The status tab is page 1 of the pager; pulling its list loads the two offers taken so
        // far.
        AppRun.tap(dashboard.findViewById(R.id.textViewOfferStatus));
        assertEquals(1, dashboard.pager.getCurrentItem());
        ListView status = dashboard.findViewById(R.id.listViewOfferStatus);
        AppRun.pull(status);
        AppRun.await(() -> status.getAdapter() != null && status.getAdapter().getCount() == 2);

        // A later reply with no offers taken empties the list.
        com.google.gson.JsonObject reply = new com.google.gson.Gson().toJsonTree(dashboard.lastResponse).getAsJsonObject();
        // An empty offer_status array sent through secondCallback must empty the status list.
        reply.getAsJsonObject("output").add("offer_status", new com.google.gson.JsonArray());
        dashboard.secondCallback.onResponse(new com.google.gson.Gson().fromJson(reply, com.pelletor.model.ApiResponse.class));
        assertEquals(0, status.getAdapter().getCount());
    }

    @Test
    public void grantedLocationAndContactsSendTheCityAndThePhoneBook() {
        // The shared PhoneBook provider and an enabled GPS provider are set up before open(),
        // because the dashboard reads them once permissions are granted.
        android.content.pm.ProviderInfo contacts = new android.content.pm.ProviderInfo();
        contacts.authority = "com.android.contacts";
        Robolectric.buildContentProvider(AccountScreensTest.PhoneBook.class).create(contacts);
        android.location.LocationManager manager = (android.location.LocationManager)
                org.robolectric.RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);

        DashBoarScreenActivity dashboard = open();
        android.location.Location mumbai = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        mumbai.setLatitude(19.07);
        mumbai.setLongitude(72.88);
        // After this fix, the server's address becomes "Mumbai", the offerListLocation pref turns
        // true, and the phone-book number is sent as a contact.
        shadowOf(manager).simulateLocation(mumbai);
        AppRun.await(() -> "Mumbai".equals(backend.user(MOBILE).address));
        AppRun.await(() -> PrefsManager.getInstance(dashboard).getBoolean("offerListLocation", false));
        AppRun.await(() -> backend.user(MOBILE).contacts.contains("9800000002"));
    }

    @Test
    public void pushWithFlagTwoOpensTheStatusTabAndIsMarkedRead() {
        Intent push = new Intent().putExtra("notificationData", "{\"flag\":2,\"unique_id\":\"d2\"}");
        // This test skips open(): the flag-2 push shows the status tab right after setup, while
        // the read of "d2" reaches the server later.
        DashBoarScreenActivity dashboard = Robolectric.buildActivity(DashBoarScreenActivity.class, push).setup().get();
        assertEquals(1, dashboard.pager.getCurrentItem());
        AppRun.await(() -> "1".equals(backend.user(MOBILE).notificationReads.get("d2")));
    }

    @Test
    public void slidingMenuTogglesAndOpensTheWallet() {
        DashBoarScreenActivity dashboard = open();
        // Tapping the menu button opens the sliding menu; its wallet item starts WalletActivity
        // and finishes the dashboard.
        AppRun.tap(dashboard.findViewById(R.id.relativeLayoutMenuBtn));
        assertTrue(dashboard.getSlidingMenu().isMenuShowing());
        AppRun.tap(dashboard.findViewById(R.id.textViewWalletMenu));
        assertEquals(WalletActivity.class.getName(), AppRun.nextScreen(dashboard));
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void rateUsSendsLowRatingsAsFeedbackAndHighOnesToTheStore() {
        DashBoarScreenActivity dashboard = open();
        dashboard.findViewById(R.id.linearLayoutRateMenu).performClick();
        // A rating of 2 with text is sent as "rating: " feedback, closes the dialog and sets the
        // actionOnRateUS pref.
        Dialog rate = ShadowDialog.getLatestDialog();
        ((RatingBar) rate.findViewById(R.id.ratingBar)).setRating(2);
        ((EditText) rate.findViewById(R.id.editTextRating)).setText("Too few offers");
        ((Button) rate.findViewById(R.id.buttonSubmit)).performClick();
        AppRun.await(() -> backend.user(MOBILE).feedback.contains("rating: Too few offers"));
        AppRun.await(() -> !rate.isShowing());
        assertTrue(PrefsManager.getInstance(dashboard).getBoolean("actionOnRateUS", false));

        // Reopened directly, the dialog opens the store page for a rating of 5 alone, with no
        // submit click.
        dashboard.showRateUsDialog();
        ((RatingBar) ShadowDialog.getLatestDialog().findViewById(R.id.ratingBar)).setRating(5);
        assertEquals("market://details?id=com.pelletor", AppRun.nextIntent(dashboard).getDataString());
    }

    @Test
    public void bannerOpensItsOfferAndBackTwiceLeaves() {
        DashBoarScreenActivity dashboard = open();
        // Idling after the page change lets the second banner attach before its button is read.
        dashboard.bannerPager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        View banner = dashboard.bannerPager.getChildAt(1).findViewById(R.id.buttonCompleteAnyOffer);
        assertEquals("Try Quick Cart", ((Button) banner).getText().toString());
        banner.performClick();
        Intent detail = AppRun.nextIntent(dashboard);
        assertEquals(OfferApplicationDescriptionActivity.class.getName(), detail.getComponent().getClassName());
        // The banner's offer id travels in the "ep" extra to the detail screen.
        assertEquals("ep101", detail.getStringExtra("ep"));

        // The first back press leaves the dashboard running; only the second finishes it.
        dashboard.onBackPressed();
        assertFalse(dashboard.isFinishing());
        dashboard.onBackPressed();
        assertTrue(dashboard.isFinishing());
    }
}
