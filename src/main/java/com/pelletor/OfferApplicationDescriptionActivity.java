/*
 * Shows the details of one offer and runs what happens when the user taps its action button.
 * onResume reads the offer id and notification extras from the launching Intent, sends analytics
 * or marks a notification read, then requests the offer details from the server. populateViews
 * later fills the screen from the public offerData field, which nothing in this class assigns, so
 * it must be set before populateViews or any click handler runs. The action button goes through
 * handleInstallClick, which starts the install flow (a server call plus values stored in
 * preferences), opens the store page, or launches the installed app after a salted SHA-1 tracking
 * call and a usage/retention alarm. apiLevel is only set in onResume, so the click handlers depend
 * on onResume having run first.
 */
package com.pelletor;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelletor.adapter.OfferTypeAdapter;
import com.pelletor.gcm.GcmPayload;
import com.pelletor.model.AdUnit;
import com.pelletor.model.task.TaskResponse;
import com.pelletor.retrofit.RetrofitServiceFactory;
import com.pelletor.retrofit.ServerCallHelper;
import com.pelletor.utils.AdLoader;
import com.pelletor.utils.AppUtils;
import com.pelletor.utils.ConnectivityChecker;
import com.pelletor.utils.FontCache;
import com.pelletor.utils.Logger;
import com.pelletor.utils.appsReceiver.AlarmReceiver;
import com.pelletor.utils.dialog.MessageDialog;
import com.pelletor.utils.loadingindicator.LoadingDialog;
import com.pelletor.utils.prefs.PrefsManager;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Date;

import scaling.view.ScreenScaler;

/**
 * Registers itself as the click listener for the back layout and the install button; onClick tells
 * them apart by view id.
 */
public class OfferApplicationDescriptionActivity extends Activity implements View.OnClickListener {

    private static final String TAG = OfferApplicationDescriptionActivity.class
            .getSimpleName();

    RelativeLayout hiddenViewLayout, backButtonLayout, buttonOverlayContainer,retainOverlayContainer;
    LinearLayout mainViewLayout, ratingLayout, appSizeLayout;
    TextView appNameHeadingView, appNameTitleView, appTypeView, appAmountView, appDescriptionView, ratingContentView, ratingValueView
            , appSizeContentView, appSizeValueView,buttonArrowView,retainArrowView,installArrowView;
    ImageView appIconView,exclusiveBadge;
    ListView offerListView;
    Button installButton,installOverlayButton;
    FrameLayout adContainer;
    /**
     * Holds Build.VERSION.SDK_INT, assigned at the end of onResume. It is compared with 21 in
     * onClick and with 18 in handleInstallClick, and stays 0 until the first onResume.
     */
    private int apiLevel;

    ImageView dot1, dot2, dot3, dot4;

    OfferTypeAdapter offerAdapter;

    /**
     * Taken from the "ep" Intent extra on every onResume. It is passed to fetchOfferDetails and
     * stored under "epStr" by startInstallFlow.
     */
    private String offerId;
    int retryCount;


    RelativeLayout descOverlayLayout,mainInstallOverlay;
    LinearLayout descOverlayContent,descOverlayInstallContent;

    /**
     * Starts true and is only cleared, in populateViews, when the offer has no ad data or when
     * loading the ad throws.
     */
    boolean adLoadSucceeded = true;
    Tracker tracker;

    public static int launchCount = 1;


    /**
     * Passed to startActivityForResult when the usage-access settings screen is opened, and
     * matched in onActivityResult to resume the click flow.
     */
    public final int usageRequestCode = 1111;
    private static final String[] permissionList = new String[]{
            Manifest.permission.PACKAGE_USAGE_STATS
    };

    /**
     * Shared offer state read by populateViews, handleInstallClick, startInstallFlow and
     * scheduleRetentionCheck, each of which dereferences getOutput() with no null check.
     */
    public TaskResponse offerData;

    int position = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initViews looks up views. applyTypefaces must run
        // after initViews because it uses the fields initViews fills.
        setContentView(R.layout.activity_offer_application_description);
        new ScreenScaler(this, (ViewGroup) findViewById(R.id.root), 1134, 720, false);
        initViews();
        applyTypefaces();
    }

    private void initViews() {
        // Casts the Application, so this activity only works inside an AnalyticsApplication; any
        // other Application type throws ClassCastException here.
        tracker = ((AnalyticsApplication) getApplication()).getTracker();
        offerListView = (ListView) findViewById(R.id.listViewOfferTypesOfferDetails);
        backButtonLayout = (RelativeLayout) findViewById(R.id.relativeLayoutBackBtnOfferDetails);
        hiddenViewLayout = (RelativeLayout) findViewById(R.id.relativeLayoutHiddenView);
        mainViewLayout = (LinearLayout) findViewById(R.id.linearLayoutMainView);
        ratingLayout = (LinearLayout) findViewById(R.id.linearLayoutAppRatingOfferDetails);
        appSizeLayout = (LinearLayout) findViewById(R.id.linearLayoutAppSizeOfferDetails);
        appNameHeadingView = (TextView) findViewById(R.id.textViewAppNameHeadingOfferDetails);
        appNameTitleView = (TextView) findViewById(R.id.textViewAppNameTitleOfferDetails);
        appTypeView = (TextView) findViewById(R.id.textViewAppTypeOfferDetails);
        appAmountView = (TextView) findViewById(R.id.textViewAppAmountOfferDetails);
        appDescriptionView = (TextView) findViewById(R.id.textViewAppDescriptionOfferDetails);
        ratingContentView = (TextView) findViewById(R.id.textViewRatingContentOfferDetails);
        ratingValueView = (TextView) findViewById(R.id.textViewRatingValueOfferDetails);
        appSizeContentView = (TextView) findViewById(R.id.textViewAppSizeContentOfferDetails);
        appSizeValueView = (TextView) findViewById(R.id.textViewAppSizeValueOfferDetails);
        buttonArrowView = (TextView) findViewById(R.id.textViewBelowOfferButtonArrow);
        retainArrowView = (TextView) findViewById(R.id.textViewBelowOfferRetainArrow);
        installArrowView = (TextView) findViewById(R.id.textViewBelowOfferInstallArrow);
        appIconView = (ImageView) findViewById(R.id.imageViewAppIconOfferDetails);
        installButton = (Button) findViewById(R.id.buttonInstallOfferDetails);
        descOverlayLayout = (RelativeLayout) findViewById(R.id.relativeLayoutOverLayDesc);
        descOverlayContent = (LinearLayout) findViewById(R.id.linearLayoutDescOverLay);
        descOverlayInstallContent = (LinearLayout) findViewById(R.id.linearLayoutDescOverLayInstall);
        installOverlayButton = (Button) findViewById(R.id.buttonInstallOverLay);
        mainInstallOverlay = (RelativeLayout) findViewById(R.id.relativeLayoutMainInstallOverLay);
        buttonOverlayContainer = (RelativeLayout) findViewById(R.id.relativeLayoutButtonOverLay);
        retainOverlayContainer = (RelativeLayout) findViewById(R.id.relativeLayoutRetainOfferOverLay);

        dot1 = (ImageView) findViewById(R.id.imageViewDot1Desc);
        dot2 = (ImageView) findViewById(R.id.imageViewDot2Desc);
        dot3 = (ImageView) findViewById(R.id.imageViewDot3Desc);
        dot4 = (ImageView) findViewById(R.id.imageViewDot4Desc);
        adContainer = (FrameLayout) findViewById(R.id.flAdContainer);
        exclusiveBadge = (ImageView) findViewById(R.id.ivExclusiveDesc);

        //default state
        installButton.setClickable(false);
        installButton.setEnabled(false);

        backButtonLayout.setOnClickListener(this);
        installButton.setOnClickListener(this);

        // The first-time flag is written as false just before it is read with a default of true.
        // The read therefore sees the stored false, and the branch hides the tutorial overlay.
        PrefsManager.getInstance(this).setBoolean("isFirstTimeOffer", false);
        boolean firstOffer = PrefsManager.getInstance(this).getBoolean("isFirstTimeOffer", true);
        if (!firstOffer) {
            descOverlayLayout.setVisibility(View.GONE);
        }

        descOverlayLayout.setOnTouchListener(new OfferTutorialTimer(this,this));
    }

    /**
     * Resets all four dots to unfilled and then fills the given one, so after a call with one of
     * the four dots exactly one is filled.
     */
    void highlightDot(ImageView dot) {
        dot1.setBackgroundResource(R.drawable.unfilled);
        dot2.setBackgroundResource(R.drawable.unfilled);
        dot3.setBackgroundResource(R.drawable.unfilled);
        dot4.setBackgroundResource(R.drawable.unfilled);
        dot.setBackgroundResource(R.drawable.filled);
    }

    /**
     * Fades out each of the three overlay containers that is currently visible, then fades in the
     * requested one. Hidden containers are set INVISIBLE rather than GONE, so they keep their
     * layout space. If the target is one of the three and already visible, it is first hidden and
     * then made visible again with the fade-in, which replaces the fade-out animation.
     */
    void showOverlay(RelativeLayout overlay) {
        Animation fadeOut = AnimationUtils.loadAnimation(OfferApplicationDescriptionActivity.this,
                R.anim.fade_out);

        if (retainOverlayContainer.getVisibility() == View.VISIBLE) {
            retainOverlayContainer.startAnimation(fadeOut);
            retainOverlayContainer.setVisibility(View.INVISIBLE);
        }

        if (buttonOverlayContainer.getVisibility() == View.VISIBLE) {
            buttonOverlayContainer.startAnimation(fadeOut);
            buttonOverlayContainer.setVisibility(View.INVISIBLE);
        }

        if (mainInstallOverlay.getVisibility() == View.VISIBLE) {
            mainInstallOverlay.startAnimation(fadeOut);
            mainInstallOverlay.setVisibility(View.INVISIBLE);
        }

        Animation fadeIn = AnimationUtils.loadAnimation(OfferApplicationDescriptionActivity.this,
                R.anim.fade_in_splash);
        overlay.setVisibility(View.VISIBLE);
        overlay.startAnimation(fadeIn);

    }


    /**
     * Requests a typeface from FontCache for each view on every call, so it can run again safely
     * after the views are recreated.
     */
    public void applyTypefaces() {
        appNameHeadingView.setTypeface(FontCache.getMontserratLightAlt(this));
        appNameTitleView.setTypeface(FontCache.getMontserratSemiBoldAlt(this));
        appTypeView.setTypeface(FontCache.getMontserratLightAlt(this));
        appAmountView.setTypeface(FontCache.getMontserratLight(this));
        appDescriptionView.setTypeface(FontCache.getMontserratLight(this));
        ratingContentView.setTypeface(FontCache.getMontserratLightAlt(this));
        ratingValueView.setTypeface(FontCache.getMontserratLightAlt(this));
        appSizeContentView.setTypeface(FontCache.getMontserratLightAlt(this));
        appSizeValueView.setTypeface(FontCache.getMontserratLightAlt(this));
        buttonArrowView.setTypeface(FontCache.getMontserratLightAlt(this));
        retainArrowView.setTypeface(FontCache.getMontserratLightAlt(this));
        installArrowView.setTypeface(FontCache.getMontserratLightAlt(this));
        installButton.setTypeface(FontCache.getMontserratLightAlt(this));
    }

    /**
     * Fills every detail view from offerData.getOutput(), sets the button label and enabled state
     * from offer status and type, builds the offer-type list and optionally loads an ad. offerData
     * must already hold a response.
     */
    void populateViews()
    {
        appNameHeadingView.setText("" + offerData.getOutput().getOfferName());
        appNameTitleView.setText("" + offerData.getOutput().getOfferName());

        appTypeView.setText("" + offerData.getOutput().getCategory());
        appAmountView.setText(Html.fromHtml("&#x20b9; " + offerData.getOutput().getTotalValue()));
        appDescriptionView.setText("" + offerData.getOutput().getOfferDescription());
        ratingValueView.setText("" + offerData.getOutput().getAppRating());
        appSizeValueView.setText("" + offerData.getOutput().getAppSize());
        Picasso.with(getApplicationContext()).load(offerData.getOutput().getItemImage()).fit().into(appIconView);

        // Only CPAT offers show the exclusive badge, whose image comes from getExImage. Every
        // other type hides it with GONE.
        if (offerData.getOutput().getOfferType().equalsIgnoreCase("CPAT")) {
            exclusiveBadge.setVisibility(View.VISIBLE);
            Picasso.with(this).load(offerData.getOutput().getExImage()).into(exclusiveBadge);
        } else {
            exclusiveBadge.setVisibility(View.GONE);
        }

        // Status 0 means the offer has not been acted on yet: the label depends on the type and
        // the button is enabled. A type outside the four listed keeps whatever label the button
        // already had, but is still enabled.
        if (offerData.getOutput().getOfferStatus() == 0) {
            if (offerData.getOutput().getOfferType().equalsIgnoreCase("CPL")) {
                installButton.setText("CLICK HERE FOR REGISTRATION");
            } else if (offerData.getOutput().getOfferType().equalsIgnoreCase("CPI")) {
                installButton.setText("CLICK HERE FOR INSTALLATION");
            } else if (offerData.getOutput().getOfferType().equalsIgnoreCase("CPR")) {
                installButton.setText("CLICK TO INSTALL AND REGISTER");
            } else if (offerData.getOutput().getOfferType().equalsIgnoreCase("CPAT")) {
                installButton.setText("INSTALL AND PURCHASE");
            }
            installButton.setClickable(true);
            installButton.setEnabled(true);
        } else {
            // For a non-zero status only CPL is disabled, as "REGISTERED". CPAT offers a purchase,
            // and any other type, for example CPI with status 1, shows "BROWSE" and stays
            // clickable.
            if (offerData.getOutput().getOfferType().equalsIgnoreCase("CPL")) {
                installButton.setText("REGISTERED");
                installButton.setClickable(false);
                installButton.setEnabled(false);
            } else if (offerData.getOutput().getOfferType().equalsIgnoreCase("CPAT")) {
                installButton.setText("MAKE PURCHASE NOW");
                installButton.setClickable(true);
                installButton.setEnabled(true);
            } else {
                installButton.setText("BROWSE");
                installButton.setClickable(true);
                installButton.setEnabled(true);
            }
        }

        // An empty size or rating string hides the whole row instead of showing a blank value.
        if (offerData.getOutput().getAppSize().equals("")) {
            appSizeLayout.setVisibility(View.GONE);
        } else {
            appSizeLayout.setVisibility(View.VISIBLE);
        }

        if (offerData.getOutput().getAppRating().equals("")) {
            ratingLayout.setVisibility(View.GONE);
        } else {
            ratingLayout.setVisibility(View.VISIBLE);
        }

        // Creates a new adapter on each populate, so a reload replaces the list contents rather
        // than appending to them.
        offerAdapter = new OfferTypeAdapter(this, offerData.getOutput().getData());
        offerListView.setAdapter(offerAdapter);

        if (offerData.getOutput().getAdMobData()!=null) {

            // An ad is requested only when dispFlag equals 1. Any other value leaves
            // adLoadSucceeded unchanged.
            if (offerData.getOutput().getAdMobData().getDispFlag() == 1) {

                Logger.logDebug("offerDesc", "mobileads : " + new Gson().toJson(offerData.getOutput().getAdMobData()));
                try {
                    // Only the first AdUnit in getAdData() is used. An empty list throws
                    // IndexOutOfBoundsException, which the catch turns into adLoadSucceeded =
                    // false.
                    new AdLoader().loadAd(offerData.getOutput().getAdMobData().getAppId(), ((AdUnit) offerData.getOutput().getAdMobData().getAdData().get(0)).getAdUnitId(), this, (FrameLayout) findViewById(R.id.adView));

                } catch (Exception ex) {
                    adLoadSucceeded = false;
                    Logger.logDebug("Offers page Excep", "ex : " + ex.getMessage());
                }

            }
        }
        else
        {
            adLoadSucceeded=false;
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.relativeLayoutBackBtnOfferDetails:
                finish();
                break;

                case R.id.buttonInstallOfferDetails:

                    // Disables the button at once so repeat taps cannot start the flow again. It
                    // is enabled again only when populateViews runs after a details reload.
                    installButton.setClickable(false);
                    installButton.setEnabled(false);
                    // API 21 or higher maps to isLollipop = true. The usage-stats permission
                    // result is only logged here; the real check happens inside
                    // handleInstallClick.
                    if(apiLevel >= 21)
                     {
                         Logger.logWarning("canGetUsage()", "canGetUsage()" + AppUtils.hasUsageStatsPermission(this));

                            Logger.logDebug("retention", "APIlevel higher than 20");
                            handleInstallClick(true);
                     }
                        else
                        {
                            Logger.logDebug("retention", "APIlevel lower than 21");
                            handleInstallClick(false);
                        }
                    break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the usage-access request is handled. The flow resumes only on RESULT_OK; any other
        // result leaves the install button disabled until the next reload.
        switch (requestCode) {
            case usageRequestCode:
                if (resultCode == Activity.RESULT_OK)
                {
                    // On resume the Lollipop decision comes from AppUtils.isLollipopOrAbove()
                    // rather than from apiLevel.
                    handleInstallClick(AppUtils.isLollipopOrAbove());
                }
                break;
        }
    }


    /**
     * Branches first on offer status, then on offer type, on whether the package is installed and
     * on the retention flag. Status 0 starts the offer through the server. A non-zero status
     * either launches the installed app with tracking and usage checks, or opens its store page.
     */
    public void handleInstallClick(boolean isLollipop) {

        Logger.logDebug("retention", "insideOfferInstallAndP'ending");

        // For a new offer the analytics label joins the stored deviceId with the offer name.
        // Nothing is sent to the offer server when there is no network, only a message dialog.
        if (offerData.getOutput().getOfferStatus() == 0) {
            tracker.send(new HitBuilders.EventBuilder().setCategory("Offer Description").setAction("Install Clicked")
                    .setLabel(PrefsManager.getInstance(this).getString("deviceId", "")
                            + " Offer Name : " + offerData.getOutput().getOfferName()).build());
            if (!ConnectivityChecker.getInstance(getApplicationContext()).isNetworkAvailable()) {
                new MessageDialog(this)
                        .showMessage("Network error: Can't connect to servers. Please verify your Internet connection.");
            } else {
                // CPL (registration) offers go straight to sendInstallOffer with false and skip
                // the notification-listener check used for the other types.
                if (offerData.getOutput().getOfferType().equalsIgnoreCase("CPL")) {
                    LoadingDialog.show(this, "Loading...");
                    new ServerCallHelper(OfferApplicationDescriptionActivity.this)
                            .sendInstallOffer(offerData.getOutput().getEp().toString(), false);
                } else {
                    // On API 18 or higher the install flow needs the notification listener to be
                    // enabled, and the user is asked first if it is not. Below 18 the check is
                    // skipped entirely.
                    if (apiLevel >= 18) {

                        Logger.logDebug("MainActivity", "Check : " + AppUtils.isNotificationListenerEnabled(this));
                        if (!AppUtils.isNotificationListenerEnabled(this)) {
                            showNotificationDialog();
                        } else {
                            startInstallFlow();
                        }
                    } else {
                        startInstallFlow();
                    }
                }
            }
        } else {


            // For a non-zero status, CPL offers do nothing here. populateViews has already
            // disabled their button in that case.
            if (!offerData.getOutput().getOfferType().equalsIgnoreCase("CPL")) {
                String sha1 = null;
                if (AppUtils.isPackageInstalled(getApplicationContext(), offerData.getOutput().getPackageName())) {
                    try {
                        // salted signature sent along with the tracking call
                        sha1 = sha1Hex("SIGNING_SALT_PLACEHOLDER:" + offerData.getOutput().getEp());
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    ServerCallHelper buttonTrackingCaller = new ServerCallHelper(getApplicationContext());

                    // The retention and non-retention branches run the same steps. They differ
                    // only in the isRetentionOffer flag passed to scheduleRetentionCheck and in
                    // their log lines.
                    if (offerData.getOutput().getRetActive() == 1) {
                        if (isLollipop) {

                            // Without usage access the settings screen is opened and this call
                            // stops; the tracking and launch steps run later through
                            // onActivityResult. If no activity handles that settings action, the
                            // steps run at once without the permission.
                            if (!AppUtils.hasUsageStatsPermission(this)) {
                                Intent intent = new Intent("android.settings.USAGE_ACCESS_SETTINGS");
                                try {
                                    startActivityForResult(intent, usageRequestCode);
                                } catch (ActivityNotFoundException e) {
                                    buttonTrackingCaller.sendButtonTracking(offerData.getOutput().getEp(), sha1, "offer_details");
                                    scheduleRetentionCheck(isLollipop,true);
                                    AppUtils.launchApp(getApplicationContext(), offerData.getOutput().getPackageName());
                                }
                            } else {

                                // Order matters: tracking is sent first, then
                                // scheduleRetentionCheck records the app's current foreground
                                // time, and only then is the app launched, so the recorded usage
                                // is taken before this launch.
                                buttonTrackingCaller.sendButtonTracking(offerData.getOutput().getEp(), sha1, "offer_details");
                                scheduleRetentionCheck(isLollipop,true);
                                AppUtils.launchApp(getApplicationContext(), offerData.getOutput().getPackageName());
                            }
                        } else {

                            buttonTrackingCaller.sendButtonTracking(offerData.getOutput().getEp(), sha1, "offer_details");
                            scheduleRetentionCheck(isLollipop,true);
                            AppUtils.launchApp(getApplicationContext(), offerData.getOutput().getPackageName());
                        }
                    } else {
                        Logger.logDebug("OfferApplication", "non retention");
                        if (isLollipop) {

                            if (!AppUtils.hasUsageStatsPermission(this)) {
                                Intent intent = new Intent("android.settings.USAGE_ACCESS_SETTINGS");
                                try {
                                    startActivityForResult(intent, usageRequestCode);
                                } catch (ActivityNotFoundException e) {
                                    // Same fallback as the retention branch, but the alarm is
                                    // scheduled as a non-retention offer.
                                    buttonTrackingCaller.sendButtonTracking(offerData.getOutput().getEp(), sha1, "offer_details");
                                    scheduleRetentionCheck(isLollipop,false);
                                    AppUtils.launchApp(getApplicationContext(), offerData.getOutput().getPackageName());
                                }
                            } else {
                                Logger.logDebug("OfferApplication", "api higher than 20 non ret");
                                buttonTrackingCaller.sendButtonTracking(offerData.getOutput().getEp(), sha1, "offer_details");
                                scheduleRetentionCheck(isLollipop,false);
                                AppUtils.launchApp(getApplicationContext(), offerData.getOutput().getPackageName());
                            }
                        } else {
                            Logger.logDebug("OfferApplication", "api higher than below 20 non ret");
                            buttonTrackingCaller.sendButtonTracking(offerData.getOutput().getEp(), sha1, "offer_details");
                            scheduleRetentionCheck(isLollipop,false);
                            AppUtils.launchApp(getApplicationContext(), offerData.getOutput().getPackageName());
                        }
                    }
                } else {
                    // The package is not installed, so the store listing for the package name is
                    // opened. Any failure, such as no app handling market URIs, is only printed.
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("market://details?id=" + offerData.getOutput().getPackageName()));
                        startActivity(intent);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Builds a two-button dialog. "Enable" is handled by OpenNotificationSettingsListener, "Not
     * Now" by DialogConfirmListener, and any dismissal by DialogDismissListener, each of which
     * receives this activity.
     */
    private void showNotificationDialog() {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(OfferApplicationDescriptionActivity.this);
        final AlertDialog dialog = dialogBuilder.create();
        dialog.setTitle("Enable Notifications");
        dialog.setMessage("Please enable notifications for this app so that we can make your experience much better.");
        dialog.setButton2("Enable", new OpenNotificationSettingsListener(this,dialog));
        dialog.setButton("Not Now", new DialogConfirmListener(this,dialog));
        dialog.setOnDismissListener(new DialogDismissListener(this));
        dialog.show();
    }

    /**
     * Shows the loading dialog and sends the install call with true (the CPL path sends false). It
     * then stores the offer's package, name, type, data usage, ep, retention flag and value in
     * preferences under separate keys.
     */
    final void startInstallFlow() {
        LoadingDialog.show(this, "Loading...");
        new ServerCallHelper(OfferApplicationDescriptionActivity.this)
                .sendInstallOffer(offerData.getOutput().getEp().toString(), true);
        Logger.logDebug("OfferDetails", "PackageName : "+offerData.getOutput().getPackageName());
        // Two sets of keys are written: the *Notification names and epStr, and the *InApp names
        // together with offerType and avgDataUsage. Both sets are overwritten on every install, so
        // only the most recent offer is kept.
        PrefsManager.getInstance(this).setString("packageNameNotification", offerData.getOutput().getPackageName() );
        PrefsManager.getInstance(this).setString("appNameNotification", offerData.getOutput().getOfferName());
        PrefsManager.getInstance(this).setString("epStr", offerId);

        Logger.logDebug("OfferDesc","DetailsForInAPP : "+offerData.getOutput().getOfferName()+offerData.getOutput().getPackageName()+offerData.getOutput().getOfferType()+offerData.getOutput().getAvgDataUsage()+offerData.getOutput().getEp()+offerData.getOutput().getRetActive());

        PrefsManager.getInstance(this).setString("appNameInApp", offerData.getOutput().getOfferName());
        PrefsManager.getInstance(this).setString("packageNameInApp", offerData.getOutput().getPackageName());
        PrefsManager.getInstance(this).setString("offerType", offerData.getOutput().getOfferType());
        PrefsManager.getInstance(this).setObject("avgDataUsage", Double.valueOf(offerData.getOutput().getAvgDataUsage()));
        PrefsManager.getInstance(this).setString("epInApp", offerData.getOutput().getEp());
        PrefsManager.getInstance(this).setInt("retActiveInApp", offerData.getOutput().getRetActive());

        PrefsManager.getInstance(this).setString("offerValueInApp", offerData.getOutput().getTotalValue());

    }

    /**
     * Stores the current time under "dts" for every offer. Below Lollipop it only posts a
     * DelayedAlarmTask after 500 ms. On Lollipop and above it records the package's current
     * foreground time and schedules an AlarmReceiver alarm.
     */
    private void scheduleRetentionCheck(boolean isLollipop,boolean isRetentionOffer) {

            String startDate = AppUtils.formatDateTime(new Date());
            PrefsManager.getInstance(this).setString("dts", startDate);
        if (!isLollipop) {
            Logger.logDebug("retention", "startALarm for lower than 21 "+isRetentionOffer);
            new Handler().postDelayed(new DelayedAlarmTask(this,isRetentionOffer), 500L);
        }
        else
        {
            ArrayList<String> packageNames = new ArrayList<>();
            packageNames.add(offerData.getOutput().getPackageName());

            // Takes a baseline foreground time for the single offered package and stores it as
            // "previousUsageRetention" for a later usage comparison.
            long previousUsage = AppUtils.getForegroundTime(getApplicationContext(),packageNames);
            PrefsManager.getInstance(this).setLong("previousUsageRetention", previousUsage);
            Logger.logDebug("retention", "start alarm for  higher version");
            AlarmReceiver alarm = new AlarmReceiver();
            // The delay is 3*60*1000L = 180000 ms, which is three minutes.
            alarm.scheduleOfferAlarm(this,offerData.getOutput().getPackageName(), true,3*60*1000L,isRetentionOffer);

            if (isRetentionOffer) {
                // Only retention offers get the extra UsageRetentionTask. It runs 5*1000L = 5000
                // ms later and receives the same startDate string that was stored under "dts".
                new Handler().postDelayed(new UsageRetentionTask(this,startDate), 5*1000L);
            }
        }
    }


    /**
     * Disables the button, shows the hidden layout in place of the main view, then requests the
     * offer details. The request uses the stored "cokkiesInfo" string, the app version code and
     * the offer id, and OfferDetailsCallback receives the result.
     */
    public void fetchOfferDetails(String offerID) {

        installButton.setClickable(false);
        installButton.setEnabled(false);
        hiddenViewLayout.setVisibility(View.VISIBLE);
        mainViewLayout.setVisibility(View.GONE);

        RetrofitServiceFactory.createLoggingApiService(
                PrefsManager.getInstance(getApplicationContext()).getString("cokkiesInfo",""))
                .apiCallOfferDetails(
                AppUtils.getVersionCode(getApplicationContext()),
                offerID
                ,
                new OfferDetailsCallback(OfferApplicationDescriptionActivity.this));
    }



    /**
     * Returns the SHA-1 of the text's bytes in the platform default charset as 40 lowercase hex
     * characters, because the 20 digest bytes each become two digits.
     */
    public String sha1Hex(String text) throws NoSuchAlgorithmException, UnsupportedEncodingException {

        Logger.logWarning("text", "" + text);

        MessageDigest md;
        md = MessageDigest.getInstance("SHA-1");
        byte[] sha1hash;
        md.update(text.getBytes());
        sha1hash = md.digest();
        return toHex(sha1hash);
    }

    // two lowercase hex digits per byte: high nibble first, then low nibble
    private String toHex(byte[] buf) {
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < buf.length; i++) {
            // Shifting first widens the byte to an int with its sign, and the mask keeps only the
            // four bits wanted. For (byte)0xF0, which is -16, -16 >>> 4 is 0x0FFFFFFF, and & 0x0F
            // gives 15, written as 'f'.
            int halfbyte = (buf[i] >>> 4) & 0x0F;
            int two_halfs = 0;
            // Runs exactly twice per byte: two_halfs is 0 on the first test and passes, then 1 and
            // stops. For byte 0xA3 the high nibble 10 becomes 'a' and the low nibble 3 becomes
            // '3', giving "a3".
            do {
                if ((0 <= halfbyte) && (halfbyte <= 9))
                    result.append((char) ('0' + halfbyte));
                else
                    result.append((char) ('a' + (halfbyte - 10)));
                halfbyte = buf[i] & 0x0F;
            } while (two_halfs++ < 1);
        }
        return result.toString();
    }


    @Override
    protected void onResume() {
        super.onResume();
        tracker.setScreenName("Offer Description");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
        // Intent extras are re-read on every resume. The offer is therefore refetched after
        // returning from usage-access settings, the store or the launched app.
        offerId = getIntent().getStringExtra("ep");
        Intent notificationIntent = getIntent();
        String notificationData = notificationIntent.getStringExtra("notificationData");
        GcmPayload gcmPayload = new GcmPayload();
        // Gson returns null for null input, so when there is no notificationData extra gcmPayload
        // is null. The GcmPayload created on the line above is always replaced.
        gcmPayload = new Gson().fromJson(notificationData, GcmPayload.class);
        String notificationType = notificationIntent.getStringExtra("type");
        String packageName = notificationIntent.getStringExtra("packageToInstall");
        String notificationDate = notificationIntent.getStringExtra("notificationDate");
        // Only one action runs. GA notifications log an install-drop event with no date,
        // RetentionGA logs a retention event with the notification date, and otherwise a parsed
        // payload's uniqueId is marked read.
        if(notificationType!=null && notificationType.equalsIgnoreCase("GA")) {
            Logger.logDebug("offerApplication","Type GA");
            trackInstallEvent(OfferApplicationDescriptionActivity.this,packageName,"Dropped Offer Users","Install_drop","");
        } else if (notificationType!=null && notificationType.equalsIgnoreCase("RetentionGA")){
            trackInstallEvent(OfferApplicationDescriptionActivity.this,packageName,"Retention Users","Retention_notifications",notificationDate);
        } else if (gcmPayload != null){
            Logger.logWarning("notificationData", "===" + gcmPayload.getUniqueId());
            ServerCallHelper serverCallHelper = new ServerCallHelper(getApplicationContext());
            serverCallHelper.markNotificationRead("1",gcmPayload.getUniqueId(),false);
        }
        Logger.logWarning("OfferId==", "" + offerId);
        if (!ConnectivityChecker.getInstance(getApplicationContext()).isNetworkAvailable()) {
            new MessageDialog(this)
                    .showMessage("Network error: Can't connect to servers. Please verify your Internet connection.");
        } else {
            // Without a network nothing is fetched, so the button stays disabled and offerData
            // keeps its earlier value.
            fetchOfferDetails(offerId);
        }
        // Reschedules the app's alarm on every resume, whether or not the network is available.
        AppUtils.rescheduleAlarm(this);

        // apiLevel is assigned last, after the fetch has started, and the click handlers read it
        // later.
        apiLevel = Build.VERSION.SDK_INT;
    }

    /**
     * Callback received when a permissions request has been completed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        if (requestCode == 100) {

            if(offerData.getOutput().getPackageName()!=null)
            {

            }

        }
    }


    /**
     * Builds the label from deviceId and package name, ending in " -- 1". For example "d -- p --
     * 1", or with a non-empty date "d -- p -- NotificationTime : X -- ActionTime : Y -- 1". An
     * empty date selects the shorter form.
     */
    private void trackInstallEvent(Context context, String packageName,
                                   String category, String action, String date) {
        String nowDate = AppUtils.formatDateTime(new Date());
        if (!date.equalsIgnoreCase("")) {
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory(category)
                    .setAction(action)
                    .setLabel(PrefsManager.getInstance(context).getString("deviceId","") + " -- " + packageName + " -- NotificationTime : " + date + " -- ActionTime : " + nowDate + " -- 1").build());
        } else {
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory(category)
                    .setAction(action)
                    .setLabel(PrefsManager.getInstance(context).getString("deviceId", "") + " -- " + packageName + " -- 1").build());
        }
    }


    /**
     * This and the remaining lifecycle overrides only delegate to the superclass and add no
     * behavior.
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
