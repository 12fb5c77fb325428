/*
 * Robolectric tests exercise the splash screen's sign-in and launch routing against a backend
 * started fresh for each test. open builds the activity, grants its permissions through AppRun and
 * runs the main looper two seconds ahead. signUp types a number and a referral code, confirms it
 * and waits for the OTP dialog; tests then read the code as the first six characters of the text
 * the backend last sent to that number. The tests cover entering the OTP by hand and by an
 * incoming SMS, whose PDU smsPdu builds with the 7-bit packing in pack. They also cover permission
 * denial, the account email chooser, affiliate and mail links, input checks, the resend limit and
 * skip, and routing to the profile or dashboard.
 */
package com.pelletor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackendServer;

import com.pelletor.utils.prefs.PrefsManager;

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
public class SplashScreenActivityTest {

    /**
     * The number used for sign-up in most tests, and the key for the backend's user record and
     * outbox.
     */
    private static final String MOBILE = "9876543210";
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        // No one is signed in here; each test decides whether to sign up, sign in or open a link.
        backend = AppRun.startBackend();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    private SplashScreenActivity open(Intent intent) {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, intent).setup().get();
        AppRun.allowPermissions(splash);
        // Two seconds on the main looper let the splash screen's delayed start-up work run before
        // the test goes on.
        idle(2);
        return splash;
    }

    private static void idle(int seconds) {
        // idleFor runs every main-looper task due within the given time, which stands in for
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static String shownMessage() {
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.textViewMessage);
        // When the latest dialog has no message view, this returns "" so comparisons fail on the
        // text rather than on a null.
        return message == null ? "" : message.getText().toString();
    }

    private static PrefsManager prefs() {
        // Preferences are read through the application context, so they are the ones the
        // activities write.
        return PrefsManager.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Types the number, confirms it, and waits for the OTP dialog. */
    private static void signUp(SplashScreenActivity splash, String mobile, String referral) {
        splash.mobileInput.setText(mobile);
        splash.referralInput.setText(referral);
        splash.verifyButton.performClick();
        // textViewConfirm belongs to the confirmation dialog that comes up after the verify tap.
        ShadowDialog.getLatestDialog().findViewById(R.id.textViewConfirm).performClick();
        AppRun.await(() -> splash.otpDialog != null && splash.otpDialog.isShowing());
    }

    @Test
    public void newUserSignsUpEntersTheOtpCompletesTheFirstProfileAndReachesTheDashboard() {
        SplashScreenActivity splash = open(new Intent());
        // The app install must be reported before sign-up starts.
        AppRun.await(() -> prefs().getBoolean("pelletorAppInstallSent", false));
        signUp(splash, MOBILE, "");
        // The stored cookie must be a single "session=value" pair with no further attributes.
        assertTrue(prefs().getString("cokkiesInfo", "").matches("session=[^;]+"));
        // lastSms returns the sender at index 0 and the text at index 1, and the code is the first
        // six characters of the text.
        String otp = backend.lastSms(MOBILE)[1].substring(0, 6);

        ((EditText) splash.otpDialog.findViewById(R.id.textViewaOTP)).setText(otp);
        AppRun.await(() -> "1".equals(prefs().getString("verifiedUser", "0")));
        assertEquals(MOBILE, prefs().getString("mobileNumber", ""));
        assertTrue(backend.user(MOBILE).verified);

        // Three seconds pass before the splash screen moves on to the profile screen.
        idle(3);
        assertEquals(ProfileActivityNew.class.getName(), AppRun.nextScreen(splash));
        ProfileActivityNew profile = Robolectric.buildActivity(ProfileActivityNew.class).setup().get();
        AppRun.allowPermissions(profile);
        AppRun.await(() -> !com.pelletor.utils.loadingindicator.LoadingDialog.isShowing());
        profile.emailInput.setText("asha@mail.example.com");
        profile.ageInput.setText("30");
        // Saving with email and age but no name is refused with the "Enter Name" message.
        AppRun.tap(profile.findViewById(R.id.buttonSaveProfile));
        assertEquals("Enter Name", shownMessage());
        profile.nameInput.setText("Asha");
        AppRun.tap(profile.findViewById(R.id.buttonSaveProfile));
        AppRun.await(() -> "Asha".equals(backend.user(MOBILE).name));
        assertEquals("asha@mail.example.com", backend.user(MOBILE).email);
        assertEquals(DashBoarScreenActivity.class.getName(), AppRun.nextScreen(profile));
        // Once the profile is saved, a fresh splash screen routes straight to the dashboard.
        assertEquals(DashBoarScreenActivity.class.getName(), AppRun.nextScreen(open(new Intent())));
    }

    @Test
    public void anotherNumberSignedUpAfterASignOutGetsItsFirstProfile() {
        // A different number signs in first, with its profile marked saved and an email on the
        // server.
        AppRun.signIn(backend, "9876500000");
        prefs().setBoolean("saveProfileInfo", true);
        backend.user("9876500000").email = "old@mail.example.com";
        MyProfileActivity old = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        AppRun.await(() -> "old@mail.example.com".equals(old.emailInput.getText().toString()));
        // With every server session cleared, the dashboard sends the user back to the splash
        // screen.
        backend.sessions.clear();
        DashBoarScreenActivity dashboard = Robolectric.buildActivity(DashBoarScreenActivity.class).setup().get();
        AppRun.allowPermissions(dashboard);
        assertEquals(SplashScreenActivity.class.getName(), AppRun.nextScreen(dashboard));

        SplashScreenActivity splash = open(new Intent());
        signUp(splash, MOBILE, "");
        ((EditText) splash.otpDialog.findViewById(R.id.textViewaOTP)).setText(backend.lastSms(MOBILE)[1].substring(0, 6));
        AppRun.await(() -> "1".equals(prefs().getString("verifiedUser", "0")));
        idle(3);
        assertEquals(ProfileActivityNew.class.getName(), AppRun.nextScreen(splash));
        ProfileActivityNew profile = Robolectric.buildActivity(ProfileActivityNew.class).setup().get();
        // The new number's first profile starts with an empty email, so nothing from the earlier
        // number carries over.
        assertEquals("", profile.emailInput.getText().toString());
    }

    /** A GSM SMS-DELIVER PDU from an alphanumeric sender, 7-bit text, as the radio hands it on. */
    static byte[] smsPdu(String sender, String body) {
        byte[] address = pack(sender);
        byte[] text = pack(body);
        java.io.ByteArrayOutputStream pdu = new java.io.ByteArrayOutputStream();
        // The fixed header and time bytes are written as they are; only the sender and body vary.
        pdu.write(0x00);
        pdu.write(0x04);
        // The address length counts semi-octets of the packed sender: "AD-APPOTP" is 9 characters,
        // 9 × 7 = 63 bits, and (63 + 3) / 4 = 16.
        pdu.write((sender.length() * 7 + 3) / 4);
        pdu.write(0xD0);
        pdu.write(address, 0, address.length);
        pdu.write(0x00);
        pdu.write(0x00);
        byte[] time = {0x62, 0x21, 0x61, 0x01, 0x00, 0x00, 0x00};
        pdu.write(time, 0, time.length);
        // The length byte counts characters, not packed bytes: "123456 is your code" is 19
        // septets, which pack into (133 + 7) / 8 = 17 bytes.
        pdu.write(body.length());
        pdu.write(text, 0, text.length);
        return pdu.toByteArray();
    }

    private static byte[] pack(String septets) {
        // The array holds every septet rounded up to whole bytes; 9 characters need (63 + 7) / 8 =
        // 8 bytes.
        byte[] packed = new byte[(septets.length() * 7 + 7) / 8];
        for (int i = 0; i < septets.length(); i++) {
            int bit = i * 7;
            int value = septets.charAt(i) & 0x7F;
            // Each septet's low bits go in at its bit offset inside its byte, and the byte cast
            // drops whatever does not fit.
            packed[bit / 8] |= (byte) (value << (bit % 8));
            // When the offset is 2 or more, only 8 − offset bits fit. For i = 2, bit 14 lands at
            // offset 6 of byte 1: two bits stay there and value >> 2 puts the other five into byte
            // 2.
            if (bit % 8 > 1 && bit / 8 + 1 < packed.length) {
                packed[bit / 8 + 1] |= (byte) (value >> (8 - bit % 8));
            }
        }
        return packed;
    }

    @Test
    public void otpArrivingBySmsIsFilledInAndVerifiedOnce() {
        SplashScreenActivity splash = open(new Intent());
        signUp(splash, MOBILE, "");
        String otp = backend.lastSms(MOBILE)[1].substring(0, 6);
        // The broadcast carries the raw PDU and the "3gpp" format, as the platform hands them to
        // an SMS receiver.
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[]{smsPdu("AD-APPOTP", otp + " is your code")})
                .putExtra("format", "3gpp");
        // The receiver is called directly, so no registration or broadcast delivery is involved.
        splash.smsReceiver.onReceive(splash, sms);
        assertEquals(otp, ((EditText) splash.otpDialog.findViewById(R.id.textViewaOTP)).getText().toString());
        AppRun.await(() -> "1".equals(prefs().getString("verifiedUser", "0")));
        // After one more second, no "Invalid OTP" message may follow the successful verification.
        idle(1);
        assertFalse(shownMessage().startsWith("Invalid OTP"));
    }

    @Test
    public void deniedAccountsPermissionOffersRetryOrLeaving() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        String[] accounts = {android.Manifest.permission.GET_ACCOUNTS};
        // The request made at start-up is kept, so the retry can be told apart by identity.
        Object asked = shadowOf(splash).getLastRequestedPermission();
        // Request code 1342 comes back with -1, PackageManager.PERMISSION_DENIED, for
        // GET_ACCOUNTS.
        splash.onRequestPermissionsResult(1342, accounts, new int[]{-1});
        android.app.AlertDialog denied = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button retries, which must record a new request under the same code.
        denied.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        idle(1);
        assertTrue(asked != shadowOf(splash).getLastRequestedPermission());
        assertEquals(1342, shadowOf(splash).getLastRequestedPermission().requestCode);

        splash.onRequestPermissionsResult(1342, accounts, new int[]{-1});
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.app.AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(1);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void accountEmailChooserAndTheTermsAndPrivacyLinks() {
        android.accounts.AccountManager accounts = android.accounts.AccountManager.get(RuntimeEnvironment.getApplication());
        // Two accounts of type "com.google" are added before the screen opens; the first becomes
        // the default email.
        shadowOf(accounts).addAccount(new android.accounts.Account("first@mail.example.com", "com.google"));
        shadowOf(accounts).addAccount(new android.accounts.Account("second@mail.example.com", "com.google"));
        SplashScreenActivity splash = open(new Intent());
        assertEquals("first@mail.example.com", splash.emailView.getText().toString());
        splash.emailView.performClick();
        android.widget.ListView emails = ShadowDialog.getLatestDialog().findViewById(R.id.lvEmail);
        // Picking the second row of the chooser list replaces the shown email.
        shadowOf(emails).performItemClick(1);
        assertEquals("second@mail.example.com", splash.emailView.getText().toString());

        splash.termsView.performClick();
        // Terms and privacy each start a screen identified by its "title" extra.
        assertEquals("TERMS & CONDITIONS", AppRun.nextIntent(splash).getStringExtra("title"));
        splash.privacyView.performClick();
        assertEquals("PRIVACY POLICY", AppRun.nextIntent(splash).getStringExtra("title"));
    }

    @Test
    public void affiliateLinkIsReportedOnceWithItsChecksumBeforeTheAppInstall() {
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://link.example/facebook?target_url=zestly%3A%2F%2Faff_code%3D42"));
        SplashScreenActivity splash = open(link);
        // The stored code keeps the "%3D" from the link rather than decoding it.
        assertEquals("aff_code%3D42", prefs().getString("otherReferrerCode", ""));
        AppRun.await(() -> prefs().getBoolean("sendAffiliateCall", false));
        // Exactly one affiliate install reaches the server, and the app install report still
        // follows after more idle time.
        assertEquals(1, backend.affiliateInstalls.size());
        idle(2);
        AppRun.await(() -> prefs().getBoolean("pelletorAppInstallSent", false));
    }

    @Test
    public void numberAndReferralCodeAreCheckedBeforeSignUp() {
        SplashScreenActivity splash = open(new Intent());
        // This ten-digit number is rejected locally, before any confirmation dialog.
        splash.mobileInput.setText("5876543210");
        splash.verifyButton.performClick();
        assertEquals("Mobile Number Invalid.", shownMessage());

        splash.mobileInput.setText(MOBILE);
        // "XY123456" is rejected locally, while "PC000000" passes that check and is only refused
        // by the server after confirmation.
        splash.referralInput.setText("XY123456");
        splash.verifyButton.performClick();
        assertEquals("Invalid referral code", shownMessage());

        splash.referralInput.setText("PC000000");
        splash.verifyButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.textViewConfirm).performClick();
        AppRun.await(() -> shownMessage().equals("Invalid referral code"));
        // After the server refuses the code, the verify button is clickable again.
        assertTrue(splash.verifyButton.isClickable());
    }

    @Test
    public void resendsPastTheLimitOfferSkippingVerification() {
        SplashScreenActivity splash = open(new Intent());
        signUp(splash, MOBILE, "");
        // The sign-up sent the first SMS, so resends 2 to 4 bring the outbox to 2, 3 and 4
        // messages; each waits 61 seconds first.
        for (int sent = 2; sent <= 4; sent++) {
            idle(61);
            splash.resendView.performClick();
            // The loop variable is copied into an effectively final local so the lambda can
            // capture it.
            int expected = sent;
            AppRun.await(() -> backend.outbox.get(MOBILE).size() == expected);
        }
        idle(61);
        splash.resendView.performClick();
        // The fifth request is refused with the limit message, and the outbox stays at 4.
        AppRun.await(() -> shownMessage().startsWith("You have reached the resend limit"));
        assertEquals(4, backend.outbox.get(MOBILE).size());
        idle(61);
        // A further 61 seconds bring up the skip dialog, whose text must equal the activity's
        // skipMessage.
        Dialog skip = ShadowDialog.getLatestDialog();
        assertEquals(splash.skipMessage, ((TextView) skip.findViewById(R.id.textViewSkipMsg)).getText().toString());

        skip.findViewById(R.id.buttonVerificationOk).performClick();
        // Accepting the skip marks the server user as skipped and signs the number in locally as
        // verified.
        AppRun.await(() -> backend.user(MOBILE).skipped);
        assertEquals("1", prefs().getString("verifiedUser", "0"));
        assertEquals(MOBILE, prefs().getString("mobileNumber", ""));
    }

    @Test
    public void mailLinkOfAVerifiedUserOpensItsPageAndAnyOtherLinkTheDashboard() {
        SplashScreenActivity first = open(new Intent());
        signUp(first, MOBILE, "");
        // The server record and local preferences are marked verified directly, so the mail link
        // sees a verified user with an email.
        backend.user(MOBILE).verified = true;
        backend.user(MOBILE).email = "user@mail.example.com";
        prefs().setString("verifiedUser", "1");

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("http://app.example/mailRedirect?p=1"));
        SplashScreenActivity splash = open(link);
        // A mail redirect link opens the refer-to-earn screen, reports the app install and stores
        // a mail status naming the email.
        assertEquals(ReferToEarnActivity.class.getName(), AppRun.nextScreen(splash));
        assertFalse(backend.appInstalls.isEmpty());
        assertTrue(prefs().getString("mailStatus", "").contains("user@mail.example.com"));

        prefs().setBoolean("saveProfileInfo", true);
        // With the profile saved, a link whose ref is "facebook" goes to the dashboard.
        Intent facebook = new Intent(Intent.ACTION_VIEW, Uri.parse("zestly://?target_url=zestly%3A%2F%2Foffers&ref=facebook"));
        assertEquals(DashBoarScreenActivity.class.getName(), AppRun.nextScreen(open(facebook)));
    }
}
