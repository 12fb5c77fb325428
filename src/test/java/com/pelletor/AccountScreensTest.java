/*
 * Robolectric tests drive the profile, refer-to-earn, invite, more/web page and notification
 * screens against a local BackendServer that is started fresh for each test. Before each test,
 * AppRun.startBackend points the app's base URL at that server and clears the PrefsManager
 * singleton. AppRun.signIn then signs MOBILE up and stores the session in prefs, so every screen
 * opens already signed in. Assertions read either the screen's views or the server's record for
 * the user through backend.user(MOBILE), polling with AppRun.await because replies arrive later on
 * the main looper. The nested PhoneBook provider serves fixed rows for contacts and call-log
 * queries.
 */
package com.pelletor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    /**
     * The same number keys the record signIn creates and every backend.user(...) lookup in the
     * tests.
     */
    private static final String MOBILE = "9811122233";
    private BackendServer backend;

    /**
     * startBackend has to run before signIn, because the sign-up call goes to the base URL that
     * startBackend sets; a new server per test keeps one test's user data out of the next.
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
     * Returns "" when the latest dialog has no textViewMessage, so await conditions that call
     * startsWith get false instead of failing on null.
     */
    private static String shownMessage() {
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.textViewMessage);
        return message == null ? "" : message.getText().toString();
    }

    @Test
    public void profileIsFetchedSavedAndItsEmailVerifiedByTheMailLink() throws Exception {
        // The server's age of "31" marks when the profile fetch has landed, since the age field
        // shows it only after the reply fills the form.
        backend.user(MOBILE).age = "31";
        // The permission is held already (the splash asked for it): the device's account emails are offered.
        android.accounts.AccountManager accounts = android.accounts.AccountManager.get(RuntimeEnvironment.getApplication());
        // With an account of type "com.google" present and GET_ACCOUNTS granted, the profile
        // offers that address as item 0 of the email field's adapter.
        shadowOf(accounts).addAccount(new android.accounts.Account("first@mail.example.com", "com.google"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.GET_ACCOUNTS);
        MyProfileActivity profile = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        AppRun.await(() -> "31".equals(profile.ageInput.getText().toString()));
        assertEquals("first@mail.example.com", profile.emailInput.getAdapter().getItem(0));

        profile.emailInput.setText("asha@mail.example.com");
        // An age of "0" makes save show the "Invalid Age" dialog; the later save with "32" is the
        // one the server is awaited for.
        profile.ageInput.setText("0");
        profile.findViewById(R.id.buttonSaveProfile).performClick();
        assertEquals("Invalid Age", shownMessage());
        profile.ageInput.setText("32");
        profile.findViewById(R.id.buttonFemaleProfile).performClick();
        profile.findViewById(R.id.buttonSaveProfile).performClick();
        AppRun.await(() -> "32".equals(backend.user(MOBILE).age));
        assertEquals("asha@mail.example.com", backend.user(MOBILE).email);

        // The server mails a link for this address; the confirmation dialog appears only once its
        // reply is back, hence the await.
        profile.verifyEmail("asha@mail.example.com");
        AppRun.await(() -> shownMessage().startsWith("A verification link has been sent"));
        // The link of the mail, as the mailbox shows it, is opened.
        String link = com.google.gson.JsonParser.parseString(new String(new java.net.URL(backend.url()
                + "/mail?email=asha@mail.example.com").openStream().readAllBytes())).getAsJsonObject().get("link").getAsString();
        // A plain GET of the mailed link is what marks the email verified on the server; the body
        // is not needed, so the stream is only closed.
        new java.net.URL(link).openStream().close();
        // A second profile screen is built so that "Verified" comes from a fresh fetch rather than
        // from the first screen's state.
        MyProfileActivity again = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        TextView verified = again.findViewById(R.id.textViewVerify);
        AppRun.await(() -> "Verified".equals(verified.getText().toString()));
    }

    @Test
    public void referToEarnShowsTheCodeSharesItAndOpensTheInvite() {
        // The extra carries a push payload as JSON; its unique_id "r5" is the key under which the
        // server records the read as "1".
        Intent push = new Intent().putExtra("notificationData", "{\"flag\":5,\"unique_id\":\"r5\"}");
        ReferToEarnActivity refer = Robolectric.buildActivity(ReferToEarnActivity.class, push).setup().get();
        AppRun.await(() -> refer.codeText.getText().length() > 0);
        AppRun.await(() -> "1".equals(backend.user(MOBILE).notificationReads.get("r5")));
        // The code shown must equal the referralCode the server holds for this user.
        assertEquals(backend.user(MOBILE).referralCode, refer.codeText.getText().toString());

        refer.shareButton.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        refer.inviteButton.performClick();
        // Invite first asks for two permissions in one request; allowPermissions answers it, and
        // only then does the screen start InviteFriendsActivity.
        assertEquals(2, shadowOf(refer).getLastRequestedPermission().requestedPermissions.length);
        AppRun.allowPermissions(refer);
        assertEquals(InviteFriendsActivity.class.getName(), AppRun.nextScreen(refer));
        // Back does not simply pop this screen: it starts the dashboard and finishes the refer
        // screen.
        refer.onBackPressed();
        assertEquals(DashBoarScreenActivity.class.getName(), AppRun.nextScreen(refer));
        assertTrue(refer.isFinishing());
    }

    /** The phone's contacts and call log, as their providers would give them. */
    public static class PhoneBook extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            String path = uri.toString();
            if (path.contains("call_log")) {
                MatrixCursor calls = new MatrixCursor(new String[]{"_id", "number", "name"});
                calls.addRow(new Object[]{1, "9800000001", "Ravi"});
                return calls;
            }
            if (path.contains("/emails")) {
                return new MatrixCursor(new String[]{"data1"});
            }
            if (path.endsWith("/phones")) {
                MatrixCursor phones = new MatrixCursor(new String[]{"contact_id", "data1", "display_name"});
                phones.addRow(new Object[]{"7", "9800000002", "Meena"});
                return phones;
            }
            MatrixCursor contacts = new MatrixCursor(new String[]{"_id", "has_phone_number"});
            contacts.addRow(new Object[]{"7", "1"});
            return contacts;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Writes are not served: insert gives null, and delete and update report zero rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void inviteSendsTheRecentAndPhoneBookNumbers() {
        // Registering the same class under both authorities sends contacts and call-log queries to
        // PhoneBook, which tells them apart by URI.
        ProviderInfo contacts = new ProviderInfo();
        contacts.authority = "com.android.contacts";
        Robolectric.buildContentProvider(PhoneBook.class).create(contacts);
        ProviderInfo calls = new ProviderInfo();
        calls.authority = "call_log";
        Robolectric.buildContentProvider(PhoneBook.class).create(calls);

        InviteFriendsActivity invite = Robolectric.buildActivity(InviteFriendsActivity.class).setup().get();
        assertNull(invite.getSupportActionBar());
        ListView list = invite.findViewById(R.id.listViewInviteFriends);
        // The two rows match the one call-log number and the one phone-book number the provider
        // returns.
        assertEquals(2, list.getAdapter().getCount());
        // The tap goes through the window, so the checkbox must really be under the touch point;
        // only the first row is checked.
        AppRun.tap(list.getChildAt(0).findViewById(R.id.checkBoxInvite));
        AppRun.tap(invite.findViewById(R.id.buttonInvite));
        // Only the checked number is sent: the server ends up with exactly one contact, the
        // phone-book number.
        AppRun.await(() -> backend.user(MOBILE).contacts.size() == 1);
        assertTrue(backend.user(MOBILE).contacts.contains("9800000002"));
    }

    @Test
    public void moreShowsTheServersPagesTakesFeedbackAndOpensTheWebPages() {
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        TextView about = more.findViewById(R.id.textViewAboutUsContent);
        // The about text is filled from the server's reply, so it is awaited rather than read at
        // once.
        AppRun.await(() -> about.getText().toString().equals("Pelletor rewards you for trying apps."));

        ((EditText) more.findViewById(R.id.editTextFeedbackMore)).setText("Great app");
        more.findViewById(R.id.buttonSubmitMore).performClick();
        // The server stores this text with a "feedback: " prefix, apart from rating text sent from
        // the dashboard.
        AppRun.await(() -> backend.user(MOBILE).feedback.contains("feedback: Great app"));

        more.findViewById(R.id.textViewEmailContent).performClick();
        assertEquals("mailto:support@pelletor.example", AppRun.nextIntent(more).getDataString());
        more.findViewById(R.id.relativeLayoutTermsNConditionMore).performClick();
        // The terms row starts an intent whose extras carry the page title and what the web screen
        // loads.
        Intent page = AppRun.nextIntent(more);
        assertEquals("TERMS & CONDITIONS", page.getStringExtra("title"));

        // Building WebViewActivity from that same intent checks that its extras alone make it load
        // the terms page.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        assertEquals("http://app.example/tnc.html", shadowOf(web.webView).getLastLoadedUrl());
        web.findViewById(R.id.relativeLayoutBackBtnTnC).performClick();
        assertTrue(web.isFinishing());
    }

    @Test
    public void notificationsShowTheEmptyLayoutUntilARefresh() {
        NotificationsActivity notifications = Robolectric.buildActivity(NotificationsActivity.class).setup().get();
        assertEquals(View.VISIBLE, notifications.noNotificationLayout.getVisibility());
        // onRefresh is called directly instead of by a pull gesture; three seconds of main-looper
        // time let its delayed work run before the list is checked for 10 entries.
        notifications.onRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, notifications.noNotificationLayout.getVisibility());
        assertEquals(10, notifications.notificationList.getAdapter().getCount());
    }
}
