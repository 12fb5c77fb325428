package com.pelletor;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelletor.utils.AppUtils;
import com.pelletor.utils.Logger;
import com.pelletor.utils.appsReceiver.AlarmReceiver;
import com.pelletor.utils.prefs.PrefsManager;
import com.pelletor.retrofit.ServerCallHelper;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Date;

import scaling.view.ScreenScaler;

/**
 * Reminder banner for an installed or pending offer. Every offer field comes from preferences, so
 * whatever saved them must run before this activity starts.
 */
public class InAppActivity extends Activity {
    /**
     * Must stay a final constant initialised inline, because the switch in onActivityResult uses
     * it as a case label.
     */
    public final int usageRequestCode = 1111;

    TextView messageView;
    Button browseButton;
    ImageView cancelImage;
    Tracker tracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this has to run before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touching outside does not close the banner; only its own controls do.
        setFinishOnTouchOutside(false);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.overlay_in_app);
        new ScreenScaler(this, (ViewGroup) findViewById(R.id.RelativeLayoutInAppNotif), 1134, 720, false);

        tracker = ((AnalyticsApplication) getApplication()).getTracker();
        tracker.setScreenName("InAppBanner");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());

        messageView = (TextView) findViewById(R.id.textViewInApp);
        browseButton = (Button) findViewById(R.id.buttonBrowseNow);
        cancelImage = (ImageView) findViewById(R.id.imageViewCancel);

        // Missing keys become empty strings, so the text still renders, just with blank name or
        // value.
        String appName = PrefsManager.getInstance(this).getString("appNameInApp", "");
        String packageName = PrefsManager.getInstance(this).getString("packageNameInApp", "");
        String offerValue = PrefsManager.getInstance(this).getString("offerValueInApp", "");
        String offerType = PrefsManager.getInstance(this).getString("offerType", "");
        String message;
        String buttonName;
        // Any offer type other than CPI, including an empty one, gets the registration wording.
        if (offerType.equalsIgnoreCase("CPI")) {
            message = "You haven't opened " + appName + ". Do it now to earn your reward, otherwise your offer will remain pending and you will lose Rs " + offerValue;
            buttonName = "BROWSE NOW";
        } else {
            message = "You haven't registered on " + appName + ". Do it now to earn your reward, otherwise your offer will remain pending and you will lose Rs " + offerValue;
            buttonName = "REGISTER NOW";
        }
        messageView.setText(message);
        browseButton.setText(buttonName);
        browseButton.setOnClickListener(new InAppBannerClickListener(this, appName, packageName));
        cancelImage.setOnClickListener(new InAppCancelClickListener(this, appName));

    }

    /**
     * CPL offers do nothing here. Other offers either launch the installed app and arm a retention
     * check, or open its store page.
     */
    public void verifyAndSubmitOffer(String packageName) {
        String ep = PrefsManager.getInstance(InAppActivity.this).getString("epInApp", "");
        int retActive = PrefsManager.getInstance(InAppActivity.this).getInt("retActiveInApp", 0);
        String offerType = PrefsManager.getInstance(InAppActivity.this).getString("offerType", "");
        if (!offerType.equalsIgnoreCase("CPL")) {
            if (AppUtils.isPackageInstalled(getApplicationContext(), packageName)) {
                // If hashing throws, this stays null and null is what gets sent for tracking.
                String hashString = null;
                try {
                    String hash = "YOUR_HASH_SALT:" + ep;
                    hashString = AppUtils.sha1(hash);
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                final ServerCallHelper serverCallHelper = new ServerCallHelper(getApplicationContext());
                if (retActive == 1) {
                    // From Lollipop on, foreground time comes from usage stats, so usage access is
                    // requested first.
                    if (AppUtils.isLollipopOrAbove()) {
                        if (!AppUtils.hasUsageStatsPermission(InAppActivity.this)) {
                            Intent usageIntent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                            try {
                                startActivityForResult(usageIntent, usageRequestCode);
                            } catch (ActivityNotFoundException e) {
                                serverCallHelper.sendButtonTracking(ep, hashString, "in_app_banner");
                                scheduleRetentionCheck(true, packageName);
                                AppUtils.launchApp(getApplicationContext(), packageName);
                                finish();
                            }
                        } else {
                            serverCallHelper.sendButtonTracking(ep, hashString, "in_app_banner");
                            scheduleRetentionCheck(true, packageName);
                            AppUtils.launchApp(getApplicationContext(), packageName);
                            finish();
                        }
                    } else {
                        serverCallHelper.sendButtonTracking(ep, hashString, "in_app_banner");
                        scheduleRetentionCheck(true, packageName);
                        AppUtils.launchApp(getApplicationContext(), packageName);
                        finish();
                    }
                } else {
                    Logger.logDebug("OfferApplication", "non retention");
                    if (AppUtils.isLollipopOrAbove()) {
                        if (!AppUtils.hasUsageStatsPermission(InAppActivity.this)) {
                            Intent usageIntent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                            // The result comes back through onActivityResult, which reruns this
                            // method.
                            try {
                                startActivityForResult(usageIntent, usageRequestCode);
                            } catch (ActivityNotFoundException e) {
                                serverCallHelper.sendButtonTracking(ep, hashString, "in_app_banner");
                                scheduleRetentionCheck(false, packageName);
                                AppUtils.launchApp(getApplicationContext(), packageName);
                                finish();
                            }
                        } else {
                            Logger.logDebug("OfferApplication", "api higher than 20 non ret");
                            serverCallHelper.sendButtonTracking(ep, hashString, "in_app_banner");
                            scheduleRetentionCheck(false, packageName);
                            AppUtils.launchApp(getApplicationContext(), packageName);
                            finish();
                        }
                    } else {
                        Logger.logDebug("OfferApplication", "api higher than below 20 non ret");
                        serverCallHelper.sendButtonTracking(ep, hashString, "in_app_banner");
                        scheduleRetentionCheck(false, packageName);
                        AppUtils.launchApp(getApplicationContext(), packageName);
                        finish();
                    }
                }
            } else {
                // Not installed: open the store listing for the package.
                try {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                    browserIntent.setData(Uri.parse("market://details?id=" + packageName));
                    startActivity(browserIntent);
                    // The banner only closes if the store intent started.
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Records the click time in "dts", then arms the follow-up check for the package.
     */
    private void scheduleRetentionCheck(boolean isRetentionActive, String packageName) {
        Date curDate = new Date();
        String dts = AppUtils.formatDateTime(curDate);
        PrefsManager.getInstance(InAppActivity.this).setString("dts", dts);
        // Below Lollipop there are no usage stats, so only a short delayed runnable is posted.
        if (!AppUtils.isLollipopOrAbove()) {
            Logger.logDebug("retention", "startALarm for lower than 21 " + isRetentionActive);
            Handler handler = new Handler();
            handler.postDelayed(new InAppRetentionRunnable(InAppActivity.this, packageName, isRetentionActive), 500);
        } else {
            ArrayList<String> packageNames = new ArrayList<String>();
            packageNames.add(packageName);
            long usageTime = AppUtils.getForegroundTime(getApplicationContext(), packageNames);
            // Baseline usage is saved before the app is launched, so it excludes this session.
            PrefsManager.getInstance(InAppActivity.this).setLong("previousUsageRetention", usageTime);
            Logger.logDebug("retention", "start alarm for  higher version");
            AlarmReceiver alarmReceiver = new AlarmReceiver();
            // 60 * 1000 * 3 = 180000 ms, a three minute delay.
            alarmReceiver.scheduleOfferAlarm(InAppActivity.this, packageName, true, (60 * 1000) * 3, isRetentionActive);
            if (isRetentionActive) {
                Handler handler = new Handler();
                // Only retention offers get the extra usage check five seconds later.
                handler.postDelayed(new UsageRetentionRunnable(InAppActivity.this, packageName, dts), 5000);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String packageName = PrefsManager.getInstance(InAppActivity.this).getString("packageNameInApp", "");
        switch (requestCode) {
            // Runs whatever the result code. If access is still missing, the settings screen opens
            // again.
            case usageRequestCode:
                verifyAndSubmitOffer(packageName);
                break;

            default:
                break;
        }
    }
}
