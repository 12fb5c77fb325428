package com.pelletor;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelletor.adapter.HomePagerAdapter;
import com.pelletor.callback.EventListener;
import com.pelletor.callback.ResponseCallback;
import com.pelletor.gcm.GcmPayload;
import com.pelletor.model.ApiResponse;
import com.pelletor.model.OfferStatus;
import com.pelletor.model.OfferWallBanner;
import com.pelletor.retrofit.RetrofitServiceFactory;
import com.pelletor.retrofit.ServerCallHelper;
import com.pelletor.utils.AppUtils;
import com.pelletor.utils.ConnectivityChecker;
import com.pelletor.utils.DeviceUtils;
import com.pelletor.utils.FontCache;
import com.pelletor.utils.Logger;
import com.pelletor.utils.dialog.MessageDialog;
import com.pelletor.utils.location.LocationFetcher;
import com.pelletor.utils.prefs.PrefsManager;
import com.pelletor.utils.viewPagerAnimations.ViewPagerCustomDuration;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

import scaling.view.ScreenScaler;

/**
 * The offer wall tab selects pager page 0 and the offer status tab selects page 1. A notification
 * with flag 2 opens page 1 directly.
 */
public class DashBoarScreenActivity extends BaseActivity implements View.OnClickListener, EventListener {
    static final String TAG = DashBoarScreenActivity.class.getSimpleName();

    public ViewPagerCustomDuration bannerPager;
    DashboardPagerAdapter bannerAdapter;

    RelativeLayout menuButtonLayout;
    LinearLayout overlayBannerLayout;
    LinearLayout offerOverlayLayout;
    LinearLayout offerStatusOverlayLayout;
    LinearLayout dotsLayout;
    RelativeLayout walletMainOverlay;
    RelativeLayout updateMainOverlay;
    RelativeLayout offerMainOverlay;
    RelativeLayout offerStatusMainOverlay;

    ImageView dotOne;
    ImageView dotTwo;
    ImageView dotThree;

    RelativeLayout swipeToNextSlideLayout;
    Handler handler;
    LocationFetcher locationHelper;
    boolean autoScrollStarted;

    RelativeLayout offerWallLayout;
    RelativeLayout offerStatusLayout;
    LinearLayout walletButtonOfferLayout;

    TextView walletAmountText;
    TextView phocketChargeText;
    TextView referToText;
    TextView earnText;
    TextView referFriendToText;
    TextView referText;
    TextView offerWallText;
    TextView offerStatusText;
    TextView walletOverlayText;
    TextView belowUpdateArrowText;
    TextView belowOfferArrowText;

    TextView belowOfferStatusArrowText;
    TextView swipeMsgText;
    View offerWallView;
    View offerStatusView;
    Intent intent;
    HomePagerAdapter pagerAdapter;

    ResponseCallback firstCallback;
    ResponseCallback secondCallback;
    ApiResponse lastResponse;

    boolean backPressedOnce = false;
    RelativeLayout dashOverlay;
    LinearLayout walletOverlayLayout;
    boolean dashboardStarted;
    int selectedPage = 0;

    String city = "";
    SparseArray<Fragment> fragments = new SparseArray<>();
    ViewPager pager;

    private static final String[] contactsPermissions = new String[]{
            Manifest.permission.READ_CONTACTS
    };

    private static final String[] locationPermissions = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    private int sdkVersion;

    boolean sessionFlag;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dash_boar_screen);
        new ScreenScaler(this, (ViewGroup) findViewById(R.id.root), 1134, 720, false);
        AppUtils.retryCount = 0;
        selectMenuItem(AppUtils.retryCount);
        initViews();
        applyDashboardTypefaces();

        // The startup permission and location work repeats on every create until offerListLocation
        // is stored as true.
        boolean locationSentToServer = PrefsManager.getInstance(this).getBoolean("offerListLocation", false);

        if (!locationSentToServer) {
            Logger.logDebug("dashboard", "send location update");
            requestStartupPermissions();
        }

    }

    private boolean hasContactsPermission() {
        return hasPermission(Manifest.permission.READ_CONTACTS);
    }

    /**
     * Location is asked for first. Contacts are requested only from the location result (code
     * 1340) or when location is already granted, so only one request is issued at a time.
     */
    private void requestStartupPermissions() {

        sdkVersion = android.os.Build.VERSION.SDK_INT;

        // Runtime permissions apply only above LOLLIPOP_MR1 (API 22). On older versions they are
        // granted at install, so location and contacts work start at once.
        if (sdkVersion > android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {

            if (!hasLocationPermission()) {
                requestPermissions(locationPermissions, 1340);
            } else {
                startLocationUpdates();
                // contactsSaved defaults to true, so the contacts sync runs when the preference
                // was never written.
                boolean contactsSaved = PrefsManager.getInstance(this).getBoolean("contactsSaved", true);
                if (contactsSaved) {
                    if (!hasContactsPermission()) {
                        requestPermissions(contactsPermissions, 1342);
                    } else {
                        saveContactsInBackground();
                    }
                }
            }
        }
        else {
            startLocationUpdates();
            boolean contactsSaved = PrefsManager.getInstance(this).getBoolean("contactsSaved", true);
            if (contactsSaved) {
                saveContactsInBackground();
            }
        }

    }

    /**
     * Callback received when a permissions request has been completed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        Logger.logDebug("DashBoardActivity", "onrequestPerms");
        switch (requestCode) {
            // The contacts step runs whether or not location was granted, so a denied location
            // still leads on to the contacts request.
            case 1340: {
                if (hasLocationPermission()) {
                    Logger.logDebug("DashBoardActivity", "have location perms");
                    startLocationUpdates();
                }
                boolean contactsSaved = PrefsManager.getInstance(this).getBoolean("contactsSaved", true);
                if (contactsSaved) {
                    if (!hasContactsPermission()) {
                        requestPermissions(contactsPermissions, 1342);
                    } else {
                        saveContactsInBackground();
                    }
                }

                break;
            }

            case 1342: {
                Logger.logDebug("ReferToearn", "inside Requst");
                if (hasContactsPermission()) {
                    Logger.logDebug("ReferToearn", "Can get rqst");
                    saveContactsInBackground();
                }
            }

        }

    }

    private void startLocationUpdates() {
        locationHelper = new LocationFetcher(this);
        locationHelper.setAddressListener(new AddressResultListener(this));
        locationHelper.requestLocationSettings();
    }

    private boolean hasLocationPermission() {
        return hasPermission(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private void initViews() {

        tracker = ((AnalyticsApplication) getApplication()).getTracker();

        pager = (ViewPager) findViewById(R.id.pager);

        menuButtonLayout = (RelativeLayout) findViewById(R.id.relativeLayoutMenuBtn);
        offerWallLayout = (RelativeLayout) findViewById(R.id.relativeLayoutOfferWall);
        offerStatusLayout = (RelativeLayout) findViewById(R.id.relativeLayoutOfferStatus);
        dashOverlay = (RelativeLayout) findViewById(R.id.relativeLayoutMainOverLayDash);
        swipeToNextSlideLayout = (RelativeLayout) findViewById(R.id.relativeSwipeToNextSlide);
        walletButtonOfferLayout = (LinearLayout) findViewById(R.id.linearLayoutWalletBtnOffer);
        walletOverlayLayout = (LinearLayout) findViewById(R.id.linearLayoutWalletOverLay);
        overlayBannerLayout = (LinearLayout) findViewById(R.id.linearLayoutOverlayBanner);
        offerOverlayLayout = (LinearLayout) findViewById(R.id.linearLayoutOfferOverLay);
        dotsLayout = (LinearLayout) findViewById(R.id.linearLayoutDots);
        offerStatusOverlayLayout = (LinearLayout) findViewById(R.id.linearLayoutofferStatusOverLay);

        walletAmountText = (TextView) findViewById(R.id.textViewWalletAmountOffer);
        phocketChargeText = (TextView) findViewById(R.id.textViewPhocketCharge);
        referToText = (TextView) findViewById(R.id.textViewReferTo);
        earnText = (TextView) findViewById(R.id.textViewEarn);
        referFriendToText = (TextView) findViewById(R.id.textViewReferFriendTo);
        referText = (TextView) findViewById(R.id.textViewRefer);
        offerWallText = (TextView) findViewById(R.id.textViewOfferWall);
        offerStatusText = (TextView) findViewById(R.id.textViewOfferStatus);
        walletOverlayText = (TextView) findViewById(R.id.textViewWalletOverLayDash);
        belowUpdateArrowText = (TextView) findViewById(R.id.textViewBelowUpdateArrow);
        belowOfferArrowText = (TextView) findViewById(R.id.textViewBelowOfferArrow);
        belowOfferStatusArrowText = (TextView) findViewById(R.id.textViewBelowOfferStatusArrow);
        swipeMsgText = (TextView) findViewById(R.id.textViewSwipeMsg);

        offerWallView = findViewById(R.id.viewOfferWall);
        offerStatusView = findViewById(R.id.viewOfferStatus);

        dotOne = (ImageView) findViewById(R.id.imageViewDot1);
        dotTwo = (ImageView) findViewById(R.id.imageViewDot2);
        dotThree = (ImageView) findViewById(R.id.imageViewDot3);

        walletMainOverlay = (RelativeLayout) findViewById(R.id.relativeLayoutWalletMainOverLay);
        updateMainOverlay = (RelativeLayout) findViewById(R.id.relativeLayoutUpdateMainOverLay);
        offerMainOverlay = (RelativeLayout) findViewById(R.id.relativeLayoutOfferMainOverLay);
        offerStatusMainOverlay = (RelativeLayout) findViewById(R.id.relativeLayoutOfferStatusOverLayMain);

        bannerPager = (ViewPagerCustomDuration) findViewById(R.id.viewPagerSlideBanner);


        pagerAdapter = new HomePagerAdapter(getFragmentManager());
        pager.setAdapter(pagerAdapter);
        pager.setCurrentItem(0);
        // Keeps up to two pages on each side of the current one alive, so switching tabs does not
        // recreate their fragments.
        pager.setOffscreenPageLimit(2);

        PrefsManager.getInstance(DashBoarScreenActivity.this).setBoolean("isFirstTimeOfferWall", false);

        boolean isFirstTimeOfferWall = PrefsManager.getInstance(this).getBoolean("isFirstTimeOfferWall", true);

        if (!isFirstTimeOfferWall) {
            dashOverlay.setVisibility(View.GONE);
        } else {
            swipeToNextSlideLayout.setVisibility(View.VISIBLE);
            walletMainOverlay.setVisibility(View.VISIBLE);
            dotsLayout.setVisibility(View.VISIBLE);
        }

        dashOverlay.setOnTouchListener(new OfferWallSwipeListener(this, this));
        menuButtonLayout.setOnClickListener(this);
        offerWallLayout.setOnClickListener(this);
        offerStatusLayout.setOnClickListener(this);
        walletButtonOfferLayout.setOnClickListener(this);
        referText.setOnClickListener(this);

        pager.setOnPageChangeListener(new OfferWallPageListener(this));


        Gson gson = new Gson();
        // Gson returns null for a null string, so payload is null when the intent has no
        // notificationData extra.
        GcmPayload payload = gson.fromJson(getIntent().getStringExtra("notificationData"), GcmPayload.class);

        // Flag 2 opens page 1 and flag 7 shows the rate-us dialog. Any other flag only marks the
        // notification read below.
        if (payload != null && payload.getFlag() == 2) {
            pager.setCurrentItem(1);
        } else if (payload!=null && payload.getFlag() == 7) {
            showRateUsDialog();
        }
        if (payload != null) {
            Logger.logWarning("notificationData", "===" + payload.getUniqueId());
            new ServerCallHelper(getApplicationContext()).markNotificationRead("1", payload.getUniqueId(), false);
        }

    }

    void highlightDot(ImageView selectedDot) {

        dotOne.setBackgroundResource(R.drawable.unfilled);
        dotTwo.setBackgroundResource(R.drawable.unfilled);
        dotThree.setBackgroundResource(R.drawable.unfilled);

        selectedDot.setBackgroundResource(R.drawable.filled);
    }

    void showOverlay(RelativeLayout overlay) {

        Animation animOut = AnimationUtils.loadAnimation(this, R.anim.fade_out);

        // Visible overlays are faded out and made INVISIBLE, which keeps their layout space,
        // before the given one fades in.
        if (walletMainOverlay.getVisibility() == View.VISIBLE) {

            walletMainOverlay.startAnimation(animOut);
            walletMainOverlay.setVisibility(View.INVISIBLE);
        }

        if (updateMainOverlay.getVisibility() == View.VISIBLE) {

            updateMainOverlay.startAnimation(animOut);
            updateMainOverlay.setVisibility(View.INVISIBLE);
        }

        if (offerMainOverlay.getVisibility() == View.VISIBLE) {

            offerMainOverlay.startAnimation(animOut);
            offerMainOverlay.setVisibility(View.INVISIBLE);
        }

        Animation animIn = AnimationUtils.loadAnimation(this, R.anim.fade_in_splash);

        overlay.setVisibility(View.VISIBLE);
        overlay.startAnimation(animIn);

    }

    public void applyDashboardTypefaces() {
        phocketChargeText.setTypeface(FontCache.getMontserratLightAlt(this));
        offerStatusText.setTypeface(FontCache.getMontserratLightAlt(this));
        offerWallText.setTypeface(FontCache.getMontserratLightAlt(this));
        walletAmountText.setTypeface(FontCache.getMontserratLightAlt(this));
        walletOverlayText.setTypeface(FontCache.getMontserratLightAlt(this));
        belowUpdateArrowText.setTypeface(FontCache.getMontserratLightAlt(this));
        belowOfferStatusArrowText.setTypeface(FontCache.getMontserratLightAlt(this));
        belowOfferArrowText.setTypeface(FontCache.getMontserratLightAlt(this));
        swipeMsgText.setTypeface(FontCache.getMontserratLightAlt(this));
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);

        switch (view.getId()) {

            case R.id.relativeLayoutMenuBtn:
                toggleMenu();
                break;

            case R.id.relativeLayoutOfferWall:
                pager.setCurrentItem(0);
                break;

            case R.id.relativeLayoutOfferStatus:
                pager.setCurrentItem(1);
                break;

            case R.id.linearLayoutWalletBtnOffer:
                intent = new Intent(DashBoarScreenActivity.this, WalletActivity.class);
                startActivity(intent);
                // finish() removes the dashboard from the back stack. overridePendingTransition
                // must follow startActivity to apply the slide.
                finish();
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;

            case R.id.textViewRefer:
                intent = new Intent(DashBoarScreenActivity.this, ReferToEarnActivity.class);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            default:
                break;
        }
    }

    public void loadOfferWall(boolean fromSwipe) {

        phoneMenuText.setText(PrefsManager.getInstance(getApplicationContext()).getString("mobileNumber", ""));

        RetrofitServiceFactory.createLoggingApiService(PrefsManager.getInstance(getApplicationContext()).getString("cokkiesInfo", ""))
                .apiCallOfferWall(
                        AppUtils.getVersionCode(getApplicationContext()),
                        AppUtils.getSdkVersionInfo(),
                        new OfferWallCallback(this)
                );
    }

    void showBanners(OfferWallBanner output) {

        bannerAdapter = new DashboardPagerAdapter(this, getSupportFragmentManager(), output.getDispList());

        bannerPager.setAdapter(bannerAdapter);
        bannerPager.setClipToPadding(false);
        // With clipToPadding off, the 100 px right padding leaves the next banner partly visible
        // beside the current one.
        bannerPager.setPadding(0, 0, 100, 0);
        bannerPager.setScrollDurationFactor(7);
        // Every banner page stays attached, so swiping never rebuilds a banner.
        bannerPager.setOffscreenPageLimit(bannerAdapter.getCount());

        // Auto-scroll needs at least two banners. autoScrollStarted keeps repeated loads from
        // starting a second scroll chain.
        if (bannerAdapter.getCount() > 1) {

            if (!autoScrollStarted) {
                startAutoScroll();
            }
        }

        bannerPager.setOnPageChangeListener(new OfferWallPageIndicatorListener(this));
    }

    void showRateUsIfNeeded(ApiResponse re) {

        Logger.logDebug("Dashboard", "checking for rateus");
        // Stops at the first offer whose status flag is "1" or "3" (case-insensitive), and only
        // while sessionForRateUs is not set. Otherwise nothing is stored or scheduled.
        for (OfferStatus offerStatus : re.getOutput().getOfferStatus()) {
            Logger.logDebug("Dashboard", "offer Status : " + new Gson().toJson(offerStatus));

            if (offerStatus.getStatusFlag().equalsIgnoreCase(String.valueOf(1)) || offerStatus.getStatusFlag().equalsIgnoreCase(String.valueOf(3))) {
                if (!PrefsManager.getInstance(this).getBoolean("sessionForRateUs", false)){
                    Logger.logDebug("Dashboard", "found one completed offer");
                    PrefsManager.getInstance(this).setBoolean("showRateUs", true);
                    scheduleRateUsPrompt();
                    break;

                }
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume until sendAffiliateCall is stored as true.
        boolean sendAffiliateCall = PrefsManager.getInstance(this).getBoolean("sendAffiliateCall", false);
        if (!sendAffiliateCall) {
            sendAffiliateCallIfNeeded();
        }

        AppUtils.rescheduleAlarm(this);
        AppUtils.cancelSigninAlarm(this);
        // Reports queued while offline are retried from here.
        AppUtils.syncAppStatusEntries(this);
        // An offer app installed from the wall but not yet used gets the in-app reminder once.
        String inAppPackage = PrefsManager.getInstance(this).getString("packageNameInApp", "");
        if (!inAppPackage.isEmpty() && AppUtils.isPackageInstalled(this, inAppPackage)
                && !inAppPackage.equals(PrefsManager.getInstance(this).getString("inAppShownFor", ""))) {
            PrefsManager.getInstance(this).setString("inAppShownFor", inAppPackage);
            startActivity(new Intent(this, InAppActivity.class));
        }
    }

    private void sendAffiliateCallIfNeeded() {
        int sdkVersion = android.os.Build.VERSION.SDK_INT;
        String otherReferrer = PrefsManager.getInstance(this).getString("otherReferrerCode", "");

        // The affiliate install call is made only for a stored referrer that contains "aff_code".
        if (otherReferrer.contains("aff_code")) {
            if (sdkVersion > android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
                // On API 23 and above, the call is sent only when phone-state permission is
                // already granted. It is not requested here, so without it nothing is sent on this
                // resume.
                if (hasPhoneStatePermission()) {
                    sendInstallReferrer(this, PrefsManager.getInstance(this).getString("otherReferrerCode", ""));
                }
            } else {
                // Below API 23 the city is looked up first, and onEvent then sends the referrer
                // with that city.
                locationHelper = new LocationFetcher(this);
                locationHelper.setAddressListener(DashBoarScreenActivity.this);
                locationHelper.requestLocationSettings();
            }
        }

    }

    private boolean hasPhoneStatePermission() {
        return hasPermission(Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * Context.checkSelfPermission exists only from API 23. Callers reach this only behind an
     * SDK_INT > LOLLIPOP_MR1 check or from a permission result.
     */
    private boolean hasPermission(String permission) {
        return checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onBackPressed() {

        // The first press only sets backPressedOnce and shows a toast; a press while the flag is
        // still set exits. A runnable is posted to run 2000 ms later.
        if (backPressedOnce) {
            super.onBackPressed();
        } else {
            this.backPressedOnce = true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new ScrollLockResetRunnable(this), 2000);
        }
    }

    public void setFirstCallback(ResponseCallback callback) {
        this.firstCallback = callback;
        // A reply that came before this tab was up is handed to it now.
        if (lastResponse != null) {
            callback.onResponse(lastResponse);
        }
    }

    public void setSecondCallback(ResponseCallback callback) {
        this.secondCallback = callback;
        if (lastResponse != null) {
            callback.onResponse(lastResponse);
        }
    }

    void startAutoScroll() {
        autoScrollStarted = true;
        handler = new Handler();
        // The first automatic page change comes 5000 ms after auto-scroll starts.
        handler.postDelayed(new AutoScrollRunnable(this), 5000L);
    }

    @Override
    public void onEvent(String address, String city, Double latitude, Double longitude) {

        // Only the city is used here; the address, latitude and longitude are not.
        this.city = city;
        Logger.logDebug("splash", "city : " + city);

        sendInstallReferrer(this, PrefsManager.getInstance(this).getString("otherReferrerCode", ""));

    }

    @Override
    public void onDismiss() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Both outcomes of request 1000 lead on: OK repeats the location settings check, and
            // cancel sends the referrer right away.
            case 1000: {
                switch (resultCode) {
                    case Activity.RESULT_OK: {
                        locationHelper.requestLocationSettings();
                        break;
                    }
                    // No city was found on this path, so city keeps its last value, which is "" by
                    // default.
                    case Activity.RESULT_CANCELED: {
                        Logger.logDebug("splash", "Result cancelled for gps.");
                        sendInstallReferrer(this, PrefsManager.getInstance(this).getString("otherReferrerCode", ""));
                        break;
                    }
                }
                break;
            }
        }
    }

    final void updateProfile(String cityName, String source, Double latitude, Double longitude) {

        LocationCallback callback = new LocationCallback(this);

        // String.valueOf turns a null latitude or longitude into the text "null".
        RetrofitServiceFactory.createLoggingApiService(PrefsManager.getInstance(getApplicationContext())
                .getString("cokkiesInfo", "")).apiCallSetProfile(
                AppUtils.getVersionCode(getApplicationContext()), "",
                "", "", cityName, String.valueOf(latitude), String.valueOf(longitude), "", "", "1",
                callback
        );

    }

    /**
     * Sends the install referrer with device details, all as strings, with "1" or "0" for the wifi
     * and rooted flags.
     */
    private void sendInstallReferrer(Context context, String referrer) {

        Logger.logDebug("InstallReferrer", "insideServerCall");
        String carrierName = "";
        String wifiFlag = "";

        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        carrierName = telephonyManager.getNetworkOperatorName();

        if (AppUtils.isWifiConnected(context)) {
            wifiFlag = "1";
        } else {
            wifiFlag = "0";
        }

        PrefsManager.getInstance(context).setString("deviceId", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String imei = "";
        // getDeviceId throws without READ_PHONE_STATE. The catch keeps imei as "" so the install
        // call still goes out, and the "imei" preference is then not written.
        try {
            imei = telephonyManager.getDeviceId();
            PrefsManager.getInstance(DashBoarScreenActivity.this).setString("imei", imei);

        } catch (Exception e) {
            e.printStackTrace();
        }

        String manufacturer = android.os.Build.MANUFACTURER;
        String deviceRooted = "0";
        String secureKey = "";
        if (DeviceUtils.isRooted()) {
            deviceRooted = "1";
        }

        try {
            // The hash input is the salt, deviceId, imei and installTs joined with ":" in that
            // order, and changing the order or separator changes secureKey. If hashing throws,
            // secureKey stays "".
            secureKey = AppUtils.sha1("SECRET_SALT_PLACEHOLDER" + ":" + deviceId + ":" + imei + ":" + PrefsManager.getInstance(DashBoarScreenActivity.this).getString("installTs", ""));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        Logger.logDebug("InstallReferrer", "Install Pelletor : city : " + city + " : carrier = " + carrierName
                + " : wifi = " + wifiFlag + " : deviceId = " + deviceId + " : imei = "
                + imei + " : manufacturer = " + manufacturer + " : isn = " + " : deviceRooted = " + deviceRooted
                + " : installationTs = " + PrefsManager.getInstance(DashBoarScreenActivity.this).getString("installTs", ""));

        AffiliateInstallCallback callback = new AffiliateInstallCallback(this);

        String append = "";

        RetrofitServiceFactory.createApiService(PrefsManager.getInstance(context).getString("cokkiesInfo", ""))
                .apiCallAffiliateInstall(AppUtils.getVersionCode(context), referrer, city,
                carrierName, wifiFlag, deviceId, imei, manufacturer,
                append, deviceRooted, PrefsManager.getInstance(DashBoarScreenActivity.this).getString("installTs", ""),
                secureKey, PrefsManager.getInstance(DashBoarScreenActivity.this).getString("timeZoneId", ""), callback);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // dashboardStarted is true only between onStart and onStop.
        dashboardStarted = true;

        // The offer wall reloads on every start. With no network only a message is shown, and
        // nothing here retries later.
        if (!ConnectivityChecker.getInstance(getApplicationContext()).isNetworkAvailable()) {
            MessageDialog msgDialog = new MessageDialog(this);
            msgDialog.showMessage("Network error: Can't connect to servers. Please verify your Internet connection.");

        } else {
            loadOfferWall(false);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        dashboardStarted = false;
    }

    private void saveContactsInBackground() {

        // Contacts are saved on a new thread so the main thread is not blocked; each call starts
        // another thread.
        Runnable runnable = new ContactsSyncRunnable(this);
        Thread thread = new Thread(runnable);
        thread.start();

    }

    /**
     * Shows the stored mail status at most once. hasMailStatus is set before the message is
     * checked, so an empty or missing message also uses up that one chance.
     */
    final void handleMailStatus() {
        boolean hasMailStatus = PrefsManager.getInstance(this).getBoolean("hasMailStatus", false);
        if (!hasMailStatus) {

            PrefsManager.getInstance(this).setBoolean("hasMailStatus", true);

            String mailStatus = PrefsManager.getInstance(this).getString("mailStatus", "");
            if (mailStatus != null && !mailStatus.isEmpty()) {
                MessageDialog dialog = MessageDialog.create(this);
                dialog.showMessage(mailStatus);
            } else {
                Logger.logDebug("Splash", "mail status is empty");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
