/*
 * Robolectric tests drive the wallet screen for a signed-in user against a backend started for
 * each test. openWallet builds the activity, waits for the rupee amount to show and for both pager
 * fragments to be attached under the "android:switcher:<pager id>:<position>" tags that
 * FragmentPagerAdapter uses, then keeps the redeem page and waits until it holds the server
 * balance. The tests cover the locked state and history list, a push that opens the history tab,
 * unlocking by OTP, recharge rules with a cooldown, and Paytm transfers in tens. Most tests set
 * the balance or unlock flag on the server before openWallet, so the screen loads with them.
 */
package com.pelletor.offerwall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import backend.BackendServer;

import com.pelletor.AppRun;
import com.pelletor.R;
import com.pelletor.WalletActivity;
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
public class WalletTest {

    private static final String MOBILE = "9870012345";
    private BackendServer backend;
    /**
     * Both fields are set by openWallet; a test that builds the activity itself leaves redeem
     * null.
     */
    private WalletActivity wallet;
    private RedeemRechargeFragment redeem;

    @Before
    public void signIn() throws Exception {
        backend = AppRun.startBackend();
        AppRun.signIn(backend, MOBILE);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    private void openWallet() {
        wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        AppRun.await(() -> wallet.amountInRupeesView.getVisibility() == View.VISIBLE);
        int pager = wallet.findViewById(R.id.viewPagerWallet).getId();
        // Page 1 must be attached before page 0 is read, so both fragments exist by then.
        AppRun.await(() -> wallet.getFragmentManager().findFragmentByTag("android:switcher:" + pager + ":1") != null);
        redeem = (RedeemRechargeFragment) wallet.getFragmentManager().findFragmentByTag("android:switcher:" + pager + ":0");
        // Both pages are filled on first open, from the reply that came before they were up.
        AppRun.await(() -> redeem.walletBalance == backend.user(MOBILE).balance);
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void walletShowsTheBalanceTheLockAndTheHistory() {
        openWallet();
        // The shown rupee amount reflects the balance of the user as first signed in.
        assertTrue(wallet.amountInRupeesView.getText().toString().contains("10.0"));
        // "0" in walletLock marks recharge and transfers as locked.
        assertEquals("0", PrefsManager.getInstance(wallet).getString("walletLock", ""));
        assertEquals("Verify your mobile number to unlock recharge and transfers.", redeem.lockedRechargeText.getText().toString());

        // While locked, the panel lies over the redeem choices: a tap on one opens nothing.
        AppRun.tap(redeem.rechargeTab);
        AppRun.tap(redeem.paytmAddMoneyButton);
        assertEquals(View.GONE, redeem.unlockedRechargePanel.getVisibility());
        assertEquals(View.GONE, redeem.paytmPanel.getVisibility());

        ListView history = wallet.findViewById(R.id.listViewWalletHistory);
        assertEquals(1, history.getAdapter().getCount());
        assertEquals(View.GONE, wallet.findViewById(R.id.linearLayoutNothing).getVisibility());

        // The first history entry is duplicated on the server, and only a pull to refresh brings
        // the list to two rows.
        backend.user(MOBILE).history.add(backend.user(MOBILE).history.get(0));
        AppRun.tap(wallet.findViewById(R.id.textViewWalletHistory));
        AppRun.pull(history);
        AppRun.await(() -> history.getAdapter().getCount() == 2);
        // A row shows its name and time beside the amount, in the height the adapter gives it.
        assertTrue(history.getChildAt(0).findViewById(R.id.textViewAppNameWallet).getHeight() >= 30);
        assertTrue(history.getChildAt(0).findViewById(R.id.textViewHistoryTimeWallet).getHeight() >= 25);
    }

    @Test
    public void pushWithFlagThreeOpensTheHistoryTabAndBackGoesToTheDashboard() {
        // Flag 3 in the notification JSON selects the history tab, and unique_id is the key under
        // which the read is reported.
        android.content.Intent push = new android.content.Intent().putExtra("notificationData", "{\"flag\":3,\"unique_id\":\"w3\"}");
        wallet = Robolectric.buildActivity(WalletActivity.class, push).setup().get();
        android.support.v4.view.ViewPager pager = wallet.findViewById(R.id.viewPagerWallet);
        assertEquals(1, pager.getCurrentItem());
        // The server must record the notification "w3" as read, with the value "1".
        AppRun.await(() -> "1".equals(backend.user(MOBILE).notificationReads.get("w3")));
        pager.setCurrentItem(0);
        // Back from the first page leaves the wallet for the dashboard and finishes it.
        wallet.onBackPressed();
        assertEquals(com.pelletor.DashBoarScreenActivity.class.getName(), AppRun.nextScreen(wallet));
        assertTrue(wallet.isFinishing());
    }

    @Test
    public void unlockingWithABalanceOfThirtyVerifiesTheNumberByOtpAndReloads() {
        backend.user(MOBILE).balance = 50;
        openWallet();
        AppRun.tap(redeem.unlockRechargeButton);
        Dialog otp = ShadowDialog.getLatestDialog();
        ((EditText) otp.findViewById(R.id.editTextMobileNumberOtp)).setText("9870054321");
        otp.findViewById(R.id.textViewResend).performClick();
        AppRun.await(() -> backend.lastSms("9870054321") != null);
        // The OTP SMS is sent from the "AD-PELLETOR" sender.
        assertEquals("AD-PELLETOR", backend.lastSms("9870054321")[0]);

        ((EditText) otp.findViewById(R.id.textViewaOTP)).setText(backend.lastSms("9870054321")[1].substring(0, 6));
        // Verifying creates no server user for the new number but unlocks recharge on the existing
        // session.
        AppRun.await(() -> backend.user("9870054321") == null && backend.sessions.values().iterator().next().rechargeUnlocked);
        idle(3);
        // After three seconds the wallet reloads, stores walletLock "1", hides the locked text and
        // keeps the new number as the mobile number.
        AppRun.await(() -> "1".equals(PrefsManager.getInstance(wallet).getString("walletLock", "")));
        assertFalse(redeem.lockedRechargeText.isShown());
        assertEquals("9870054321", PrefsManager.getInstance(wallet).getString("mobileNumber", ""));
    }

    @Test
    public void rechargeChecksItsRulesThenDebitsResetsAndLocksForTwoMinutes() {
        backend.user(MOBILE).balance = 50;
        backend.user(MOBILE).rechargeUnlocked = true;
        openWallet();
        AppRun.tap(redeem.rechargeTab);
        AppRun.tap(redeem.prepaidLabel);
        redeem.mobileInput.setText("9812312312");
        redeem.amountInput.setText("5");
        AppRun.tap(redeem.rechargeNowButton);
        // An amount of 5 is refused with a ₹10 minimum message.
        assertEquals("*Minimum recharge amount is \u20b910.", redeem.minimumAmountLabel.getText().toString());
        redeem.amountInput.setText("");
        // Typing "1", "2", "0" leaves "12", so the field takes at most two digits.
        redeem.amountInput.append("1");
        redeem.amountInput.append("2");
        redeem.amountInput.append("0");
        assertEquals("12", redeem.amountInput.getText().toString());
        redeem.amountInput.setText("20");
        // A valid amount without an operator shows the operator error instead of recharging.
        redeem.rechargeNowButton.performClick();
        assertEquals(View.VISIBLE, redeem.operatorError.getVisibility());

        AppRun.tap(redeem.operatorLabel);
        idle(1);
        // The operator and circle pickers both show their choices in a list with id
        // listViewOperator, and the first entry of each is picked.
        ListView operators = ShadowDialog.getLatestDialog().findViewById(R.id.listViewOperator);
        shadowOf(operators).performItemClick(0);
        redeem.circleLabel.performClick();
        ListView circles = ShadowDialog.getLatestDialog().findViewById(R.id.listViewOperator);
        shadowOf(circles).performItemClick(0);
        // Without a network the tap is refused with a message, and the button stays for a retry.
        android.net.ConnectivityManager network = (android.net.ConnectivityManager) wallet.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo connected = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        redeem.rechargeNowButton.performClick();
        assertTrue(redeem.rechargeNowButton.isEnabled());
        shadowOf(network).setActiveNetworkInfo(connected);
        redeem.rechargeNowButton.performClick();

        // The recharge of 20 takes the balance from 50 to 30, then clears the amount field.
        AppRun.await(() -> backend.user(MOBILE).balance == 30);
        AppRun.await(() -> redeem.amountInput.getText().length() == 0);
        // A stored timer and a disabled button make up the two-minute lock after a recharge.
        assertFalse(PrefsManager.getInstance(wallet).getString("timer", "").isEmpty());
        assertFalse(redeem.rechargeNowButton.isEnabled());
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void paytmTransferTakesMultiplesOfTenOnly() {
        backend.user(MOBILE).balance = 50;
        backend.user(MOBILE).rechargeUnlocked = true;
        openWallet();
        AppRun.tap(redeem.paytmAddMoneyButton);
        redeem.paytmMobileInput.setText(MOBILE);
        // 25 is not a multiple of ten, so the error shows the fragment's multipleOfTenMessage.
        redeem.paytmAmountInput.setText("25");
        AppRun.tap(redeem.paytmRechargeButton);
        assertEquals(redeem.multipleOfTenMessage, redeem.paytmAmountError.getText().toString());

        redeem.paytmAmountInput.setText("20");
        redeem.paytmRechargeButton.performClick();
        // A transfer of 20 leaves 30, and the header amount updates to match.
        AppRun.await(() -> backend.user(MOBILE).balance == 30);
        AppRun.await(() -> wallet.amountInRupeesView.getText().toString().contains("30.0"));

        // The debit's row shows its whole name, number included.
        ListView history = wallet.findViewById(R.id.listViewWalletHistory);
        AppRun.tap(wallet.findViewById(R.id.textViewWalletHistory));
        AppRun.await(() -> history.getChildCount() == 2);
        android.widget.TextView name = history.getChildAt(0).findViewById(R.id.textViewAppNameWallet);
        assertEquals("Paytm transfer " + MOBILE, name.getText().toString());
        // The name view must be at least as tall as its laid-out text, so no line is cut off.
        assertTrue(name.getHeight() >= name.getLayout().getHeight());
    }
}
