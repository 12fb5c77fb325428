/*
 * Runs the app's first screen. On launch it stores device identifiers, time zone and first install
 * time in PrefsManager, builds the mobile-number form and walks a runtime permission chain
 * (accounts, then SMS, then phone state), starting a background thread once the chain completes. A
 * verify tap validates the number and referral code and opens a confirm dialog; sign-up, OTP
 * verification with a countdown and SMS auto-fill, resend and skip then go through
 * RetrofitServiceFactory, each with its own callback object. Install reporting takes either an
 * affiliate path, with a SHA-1 checksum and an optional city from LocationFetcher, or a plain
 * install report. Preference keys such as deviceId, imei, installTs, otherReferrerCode and
 * cokkiesInfo are the state shared between these steps and the screens they lead to.
 */
package com.pelletor;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.pelletor.callback.EventListener;
import com.pelletor.callback.MessageCallback;
import com.pelletor.gcm.GcmClientManager;
import com.pelletor.gcm.GcmPayload;
import com.pelletor.model.otp.ResendData;
import com.pelletor.model.profile.ProfileResponse;
import com.pelletor.retrofit.RetrofitServiceFactory;
import com.pelletor.retrofit.ServerCallHelper;
import com.pelletor.utils.AppUtils;
import com.pelletor.utils.ConnectivityChecker;
import com.pelletor.utils.DeviceUtils;
import com.pelletor.utils.FontCache;
import com.pelletor.utils.Logger;
import com.pelletor.utils.SmsReceiver;
import com.pelletor.utils.dialog.MessageDialog;
import com.pelletor.utils.location.LocationFetcher;
import com.pelletor.utils.loadingindicator.LoadingDialog;
import com.pelletor.utils.prefs.PrefsManager;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import scaling.view.ScreenScaler;

public class SplashScreenActivity extends Activity implements
		View.OnClickListener, EventListener,
		MessageCallback {
	LinearLayout mainSplashLayout, loginContentLayout;
	RelativeLayout titleLogoLayout;
	EditText mobileInput, referralInput, otpInput;
	/**
	 * resendView and timerView come from the OTP dialog, not the activity layout, so they are null
	 * until showOtpDialog has run.
	 */
	TextView emailView, termsMainView, privacyView, termsView, ampersandView,
			resendView, timerView;
	Button verifyButton;
	CountDownTimer otpCountDownTimer;
	/**
	 * Values collected during setup and sent later by callSignUpApi; deviceRooted holds "1" or "0"
	 * once initViews has run, and carrierName is filled at the end of onCreate.
	 */
	String mobileNumber, emailJson = "", carrierName = "", deviceManufacturer = "",deviceModel ="",
			deviceRooted = "", pendingValue = "", fcmToken = "", city = "",skipMessage ="";
	Thread backgroundThread;
	/**
	 * Each single-permission array is requested under its own code (accounts 1342, SMS 1341, phone
	 * state 1343), and onRequestPermissionsResult switches on those codes to continue the chain.
	 */
	static final String[] accountPermissions = new String[]{Manifest.permission.GET_ACCOUNTS};
	static final String[] smsPermissions = new String[]{Manifest.permission.READ_SMS};
	private static final String[] phonePermissions = new String[]{Manifest.permission.READ_PHONE_STATE};
	ArrayList<String> emailList;
	private String referralCode;
	Dialog otpDialog, verifiedDialog;
	ArrayList<String> installedAppsList;
	SmsReceiver smsReceiver;
	int retryCount, attemptCount = 0;
	boolean dialogShown,needGaId;
	LocationFetcher installHelper;
	GcmClientManager gcmClient;
	Tracker tracker;
	static final String logTag = SplashScreenActivity.class
			.getSimpleName();

	private void handleDeepLink() {
		Intent intent = getIntent();
		String action = intent.getAction();
		Uri data = intent.getData();
		// Launch data whose text contains "facebook" is treated as an ad deep link: a fixed
		// encoded target_url prefix is stripped from its query and the rest is saved as
		// otherReferrerCode, which handleInstallReferrer and the install and sign-up calls read
		// later.
		if (data != null && data.toString().contains("facebook")) {
			String referrerQuery = data.getEncodedQuery().replaceAll("target_url=zestly%3A%2F%2F", "");
			PrefsManager.getInstance(this)
					.setString("otherReferrerCode", referrerQuery);
			Logger.logDebug("SplashDeepLink", "action : "+action+" data : "+referrerQuery);
		}

		// The Facebook SDK is initialized and the app activation logged on every launch, whether
		// or not link data is present.
		com.facebook.FacebookSdk.sdkInitialize(getApplicationContext());
		com.facebook.appevents.AppEventsLogger.activateApp(this);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// deviceId must be stored before the next line, which reads it back as the crash
		// reporter's user identifier.
		PrefsManager.getInstance(getApplicationContext()).setString("deviceId", Settings.Secure.getString(getApplicationContext()
				.getContentResolver(), Settings.Secure.ANDROID_ID));
		Crashlytics.getInstance().core.setUserIdentifier(PrefsManager.getInstance(getApplicationContext()).getString("deviceId",""));
		// The layout must be inflated before initViews, because its findViewById calls return null
		// until then.
		setContentView(R.layout.activity_splash_screen);
		int androidVersionCode = android.os.Build.VERSION.SDK_INT;
		TelephonyManager telephonyManager = (TelephonyManager) getBaseContext()
				.getSystemService(Context.TELEPHONY_SERVICE);
		ViewGroup rootView = (ViewGroup) findViewById(R.id.root);
		new ScreenScaler(this, rootView, 1134, 720,
				false);
		Logger.logDebug("splash", "referrer code : "
				+ PrefsManager.getInstance(SplashScreenActivity.this)
				.getString("referrerCode", ""));
		// initViews has to come before applyTypeface and checkPermissions, both of which use the
		// view fields it assigns; initAnalytics sets tracker before onResume sends its first
		// screen view.
		saveDeviceInfo(androidVersionCode, telephonyManager);
		initViews();
		applyTypeface();
		handleDeepLink();
		runBackgroundTask();
		registerSmsReceiver();
		initAnalytics();
		// On API 23 and up the background thread starts here only when every permission in the
		// chain is already held; otherwise onRequestPermissionsResult starts it at the end of the
		// chain. Below 23, checkPermissions always returns true.
		if (checkPermissions(androidVersionCode)) {
			startBackgroundThread();
		}
		try {
			Logger.logDebug("splash", "Wifi connection : "
					+ AppUtils.isWifiConnected(SplashScreenActivity.this));
			// The operator name is read last and inside a try, so a failure only logs and leaves
			// carrierName at its empty default for the sign-up request.
			carrierName = telephonyManager.getNetworkOperatorName();
			Logger.logWarning("carrierName", "===" + carrierName);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A session the server no longer knows (496/499): the user is signed out and starts again here.
	 */
	static void restartSignedOut(Activity activity) {
		// With verifiedUser back at "0", checkPermissions on the new splash asks for phone state
		// again, and every request here that reads cokkiesInfo goes out without the old session
		// value.
		PrefsManager.getInstance(activity).setString("verifiedUser", "0");
		PrefsManager.getInstance(activity).setString("deviceToken", "");
		PrefsManager.getInstance(activity).setString("cokkiesInfo", "");
		PrefsManager.getInstance(activity).setBoolean("saveProfileInfo", false);
		// saveProfileInfo false plus cleared profileData makes proceedToDashboard request the
		// profile again instead of opening the dashboard directly.
		PrefsManager.getInstance(activity).setString("profileData", null);
		activity.startActivity(new Intent(activity, SplashScreenActivity.class));
		activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		// Finishing the caller after starting the splash keeps the signed-in screen out of the
		// back stack.
		activity.finish();
	}

	/**
	 * Only a link whose path is /mailRedirect is routed here, by its p query parameter; data with
	 * any other path leads nowhere from this method, while an intent without data goes to
	 * proceedToDashboard.
	 */
	final void routeMailRedirect() {
		Intent intent = this.getIntent();
		if (null != intent) {

			Uri uri = intent.getData();
			if (null != uri) {
				Logger.logDebug(logTag, "Zestly Intent data : " + uri.getPath());
				if (uri.getPath().equalsIgnoreCase("/mailRedirect")) {
					Logger.logDebug(logTag, "Zestly Intent data : " + uri.getQueryParameter("p"));
					String loC = uri.getQueryParameter("p");
					if (null != loC) {
						// p=0 and any unknown value open the dashboard with finishAffinity, which
						// also closes activities below this one in the task; p=1 opens
						// refer-and-earn the same way; p=2 and p=3 use plain finish. For example
						// ?p=2 opens WalletActivity and leaves lower activities in place.
						switch (loC) {
							case "0":
								// user should be taken to dashboard
								Intent dashIntent = new Intent(SplashScreenActivity.this,
										DashBoarScreenActivity.class);
								dashIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
								startActivity(dashIntent);
								overridePendingTransition(R.anim.slide_in_right,
										R.anim.slide_out_left);
								finishAffinity();
								Logger.logDebug(logTag, "take user to offer list");
								break;
							case "1":
								// user should be taken to refer and earn page
								Logger.logWarning("splashInstalledApps", "succcess");
								Intent referAndEarnIntent = new Intent(SplashScreenActivity.this,
										ReferToEarnActivity.class);
								referAndEarnIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
								startActivity(referAndEarnIntent);
								overridePendingTransition(R.anim.slide_in_right,
										R.anim.slide_out_left);
								finishAffinity();
								Logger.logDebug(logTag, "take user to Refer to earn page");
								break;
							case "2":
								// user should be taken to wallet page
								Logger.logWarning("splashInstalledApps", "succcess");
								Intent walletIntent = new Intent(SplashScreenActivity.this,
										WalletActivity.class);
								walletIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
								startActivity(walletIntent);
								overridePendingTransition(R.anim.slide_in_right,
										R.anim.slide_out_left);
								finish();
								Logger.logDebug(logTag, "take user to wallet page");
								break;
							case "3":
								// user should be taken to profile page
								Logger.logWarning("splashInstalledApps", "succcess");
								Intent profileIntent = new Intent(SplashScreenActivity.this,
										MyProfileActivity.class);
								profileIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
								startActivity(profileIntent);
								overridePendingTransition(R.anim.slide_in_right,
										R.anim.slide_out_left);
								finish();
								Logger.logDebug(logTag, "take user to profile page");
								break;

							default:
								// user should be taken to dashboard
								Intent dashboardIntent = new Intent(SplashScreenActivity.this,
										DashBoarScreenActivity.class);
								dashboardIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
								startActivity(dashboardIntent);
								overridePendingTransition(R.anim.slide_in_right,
										R.anim.slide_out_left);
								finishAffinity();

								Logger.logDebug(logTag, "take user to offer list");
								break;
						}
					} else {
						Logger.logWarning("splashInstalledApps", "succcess");
						Intent profileIntent = new Intent(SplashScreenActivity.this,
								DashBoarScreenActivity.class);
						profileIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
						startActivity(profileIntent);
						overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
						finish();
						Logger.logDebug(logTag, "take user to profile page");
					}


				}

			} else {
				// An intent without data is an ordinary launch, so proceedToDashboard decides the
				// destination from the saved profile state.
				proceedToDashboard();
				Logger.logWarning("splashInstalledApps", "succcess");
			}

		} else {
			proceedToDashboard();
			Logger.logWarning("splashInstalledApps", "succcess");
		}
	}

	public void openDashboard() {
		Intent dashboardIntent = new Intent(this, DashBoarScreenActivity.class);
		// FLAG_ACTIVITY_SINGLE_TOP reuses a dashboard already at the top of the task instead of
		// stacking a second one; finishing keeps the splash out of the back stack.
		dashboardIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(dashboardIntent);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		finish();
	}

	public void saveProfileAndOpen(ProfileResponse response) {
		// Age, location and gender are copied from the response's personal details into
		// preferences before the profile screen is started, so they are stored by the time it
		// opens.
		PrefsManager.getInstance(this).setString("age",
				response.getOutput().getPersonalDetails().getAge());
		PrefsManager.getInstance(this).setString("location",
				response.getOutput().getPersonalDetails().getAddress());
		PrefsManager.getInstance(this).setString("gender",
				response.getOutput().getPersonalDetails().getGender());

		Intent intent = new Intent(this, ProfileActivityNew.class);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		finish();
	}

	/**
	 * Returns true only when nothing had to be requested. Requests are chained: the first missing
	 * permission is requested and the walk stops, later ones follow from
	 * onRequestPermissionsResult. Example on API 23 with accounts granted but SMS missing: emails
	 * are loaded, code 1341 is requested and false is returned.
	 */
	private boolean checkPermissions(int androidVersionCode) {
		boolean requiredPermissionsGranted = true;

		// SDK_INT above 22 means API 23 or later, where these permissions are granted at runtime.
		if (androidVersionCode > 22) {
			/*
			 * Checking permission for Marshmallow and above
			 */
			/*
             * First checking Get Accounts_permission
             */
			if (!hasAccountsPermission()) {
				requestPermissions(accountPermissions,
						1342);
				requiredPermissionsGranted = false;
			} else {

				// emailJson keeps the whole account list as JSON for sign-up, while emailList
				// feeds the email field and the chooser; the first address, if any, becomes the
				// shown default.
				emailJson = new Gson().toJson(AppUtils
						.getAccountEmails(getApplicationContext()));

				/*
				   * Get All the Email ID's list.
	               */
				emailList = AppUtils.getAccountEmails(getApplicationContext());
				if (emailList != null && !emailList.isEmpty()) {
					emailView.setText(emailList.get(0).toString());
				}

				gcmClient = new GcmClientManager(SplashScreenActivity.this,
						"YOUR_GCM_SENDER_ID");
				// The network check runs only when play services are available, and a missing
				// network shows a message without stopping the permission walk.
				if(gcmClient.checkPlayServices()){
					if (!ConnectivityChecker.getInstance(getApplicationContext())
							.isNetworkAvailable()) {
						new MessageDialog(this)
								.showMessage("Network error: Can't connect to servers. Please verify your Internet connection.");
					}
				}
				/*
				 * Checking second Permission READ_SMS....
				 */
				if (!hasSmsPermission()) {
					requestPermissions(smsPermissions,
							1341);
					requiredPermissionsGranted = false;
				} else {
					/*
					 * Third Permission READ_PHONE_STATE for device IMEI
					 */
					if (PrefsManager.getInstance(SplashScreenActivity.this).getString("verifiedUser", "0").equalsIgnoreCase("0")) {
						if (!hasPhonePermission()) {
							requestPermissions(phonePermissions, 1343);
							requiredPermissionsGranted = false;
						} else {
							TelephonyManager telephonyManager = (TelephonyManager) getBaseContext()
									.getSystemService(Context.TELEPHONY_SERVICE);
							// With the permission held, the device id is read and stored as imei
							// for the sign-up and install calls.
							String imeiNo = telephonyManager.getDeviceId();
							PrefsManager.getInstance(this).setString("imei", imeiNo);
							requiredPermissionsGranted = true;
						}
					}
				}
			}
		} else {
			/*
			 * Get All the Email ID's list.
			 */

			emailJson = new Gson().toJson(AppUtils
					.getAccountEmails(getApplicationContext()));

			// Below API 23 these permissions come with the install, so the accounts are read
			// directly and the method always returns true.
			emailList = AppUtils.getAccountEmails(getApplicationContext());
			if (emailList != null && !emailList.isEmpty()) {
				emailView.setText(emailList.get(0).toString());
			}
			Logger.logWarning("emailList", "==" + emailJson);
			gcmClient = new GcmClientManager(SplashScreenActivity.this,
					"YOUR_GCM_SENDER_ID");
			if(gcmClient.checkPlayServices()){
				if (!ConnectivityChecker.getInstance(getApplicationContext())
						.isNetworkAvailable()) {
					new MessageDialog(this)
							.showMessage("Network error: Can't connect to servers. Please verify your Internet connection.");
				}
			}

		}

		return requiredPermissionsGranted;
	}

	private void saveDeviceInfo(int androidVersionCode,
								TelephonyManager telephonyManager) {
		// Runs on every launch, so the rate-us session flag and the ad counter are reset each
		// time.
		PrefsManager.getInstance(SplashScreenActivity.this).setBoolean(
				"sessionForRateUs", false);
		PrefsManager.getInstance(SplashScreenActivity.this).setInt(
				"adCountTaboola", 1);

		// installTs is written only while still empty, so it keeps the time of the first launch
		// and never moves on later ones.
		if (PrefsManager.getInstance(SplashScreenActivity.this).getString(
				"installTs", "").equalsIgnoreCase("")) {
			PrefsManager.getInstance(SplashScreenActivity.this).setString(
					"installTs",
					AppUtils.formatDateTime(new Date()));
		}
		TimeZone timeZone = TimeZone.getDefault();
		// The default zone id, such as "Europe/London", is saved here and sent with both install
		// reports.
		PrefsManager.getInstance(SplashScreenActivity.this).setString("timeZoneId", timeZone.getID());
		// Below API 23 the device id can be read without a runtime grant, so imei is stored right
		// away; newer versions store it after the phone-state permission arrives.
		if (androidVersionCode < 23) {
			String IMEINumber = telephonyManager.getDeviceId();
			PrefsManager.getInstance(this).setString("imei", IMEINumber);
		}
	}

	private void initAnalytics() {
		tracker = ((AnalyticsApplication) getApplication()).getTracker();
		String type = getIntent().getStringExtra("type");
		// Only an intent extra type equal to SignInGA, in any case, sends an event; its action
		// carries the date and its label joins deviceId with the current time.
		if (type != null
				&& type.equalsIgnoreCase("SignInGA")) {
			tracker.send(new HitBuilders.EventBuilder()
					.setCategory("Dropped SignIn Users")
					.setAction("SignIn_Dropped"
							+ AppUtils.formatDate(new Date())).setLabel(
							PrefsManager.getInstance(this).getString(
									"deviceId", "")
									+ "-- ACTION_TIME :  "
									+ AppUtils.formatDateTime(new Date())
									+ " -- 1").build());
		}
	}

	private void runBackgroundTask() {
		new SplashAsyncTask(this).execute();
	}

	private void updateLoading(boolean shouldCancelLoading) {

	}

	public void registerSmsReceiver() {
		try {
			smsReceiver = new SmsReceiver();
			smsReceiver.setListener(this);
			// BROADCAST_SMS is the permission a sender must hold for a broadcast to reach this
			// receiver; the receiver calls back into onMessage because this activity is its
			// listener.
			registerReceiver(smsReceiver,
					new IntentFilter("android.provider.Telephony.SMS_RECEIVED"),
					Manifest.permission.BROADCAST_SMS, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * this method is used to initialize the views
	 */
	public void initViews() {

		// A launch from a notification carries its payload as JSON in notificationData, and its
		// unique id is reported as read; without the extra, Gson returns null and nothing is sent.
		GcmPayload payload = new Gson().fromJson(getIntent().getStringExtra(
				"notificationData"), GcmPayload.class);
		if (payload != null) {
			ServerCallHelper helper = new ServerCallHelper(
					getApplicationContext());
			helper.markNotificationRead("1",
					payload.getUniqueId(), false);
		}

		loginContentLayout = (LinearLayout) findViewById(R.id.linearLayoutLoginContent);
		mainSplashLayout = (LinearLayout) findViewById(R.id.linearLayoutMainSplash);
		titleLogoLayout = (RelativeLayout) findViewById(R.id.relativeLayoutTitleLogo);
		emailView = (TextView) findViewById(R.id.textViewEmailSplash);
		emailView.setOnClickListener(new HistoryClickListener(this));
		mobileInput = (EditText) findViewById(R.id.editTextMobileNumberSplash);
		referralInput = (EditText) findViewById(R.id.editTextReferralCodeSplash);
		verifyButton = (Button) findViewById(R.id.buttonVerifySplash);
		termsMainView = (TextView) findViewById(R.id.textViewTermsConditionMain);
		privacyView = (TextView) findViewById(R.id.textViewPrivacySplash);
		termsView = (TextView) findViewById(R.id.textViewTermsConditionSplash);
		ampersandView = (TextView) findViewById(R.id.textViewAmpersand);

		// Html.fromHtml underlines the two link labels; both, plus the verify button, are handled
		// in onClick.
		privacyView.setText(Html.fromHtml("<u>Privacy Policy</u>"));
		termsView.setText(Html.fromHtml("<u>Terms & Conditions</u>"));

		privacyView.setOnClickListener(this);
		termsView.setOnClickListener(this);
		verifyButton.setOnClickListener(this);
		deviceManufacturer = Build.MANUFACTURER;
		deviceModel = Build.MODEL;
		PrefsManager.getInstance(this).setString("deviceMfg", deviceManufacturer);


		Logger.logWarning("deviceMan", "====" + deviceManufacturer+", Model : "+deviceModel);
			// Root status is computed once here into deviceRooted for callSignUpApi; the two
			// install reports compute it again themselves.
			if (DeviceUtils.isRooted()) {
				deviceRooted = "1";
				Logger.logWarning("device_rt", "====" + DeviceUtils.isRooted()+" is : "+deviceRooted);
			} else {
				deviceRooted = "0";
				Logger.logWarning("device_rt", "====" + DeviceUtils.isRooted()+" is : "+deviceRooted);
			}

	}

	/**
	 * this method is used to apply fonts to the views
	 */
	public void applyTypeface() {
		termsMainView.setTypeface(FontCache.getMontserratLightAlt(this));
		mobileInput.setTypeface(FontCache.getMontserratLightAlt(this));
		referralInput.setTypeface(FontCache.getMontserratLightAlt(this));
		verifyButton.setTypeface(FontCache.getMontserratLightAlt(this));
		privacyView.setTypeface(FontCache.getMontserratLightAlt(this));
		termsView.setTypeface(FontCache.getMontserratLightAlt(this));
		ampersandView.setTypeface(FontCache.getMontserratLightAlt(this));
	}

	/**
	 * this contains onClick listener
	 */
	@Override
	public void onClick(View view) {
		int viewId = view.getId();

		switch (viewId) {
			case R.id.buttonVerifySplash:
				// The button is disabled at once so repeated taps cannot start a second flow;
				// every rejecting branch below enables it again, and the accepted path hands over
				// to the confirm dialog's dismiss listener.
				verifyButton.setClickable(false);
				mobileNumber = mobileInput.getText().toString();
				// Both checks must pass: exactly ten characters, then a first digit of 7, 8 or 9
				// followed by nine digits. "9876543210" passes, "6123456789" fails the pattern and
				// "98765" fails the length.
				if (mobileNumber.length() == 10) {
					if (mobileNumber.matches("^[7-9]{1}[0-9]{9}$")) {
						referralCode = referralInput.getText().toString();
						boolean isReferralCode = false;
						// A referral code is accepted when empty, or when longer than two
						// characters and starting with PC in any case: "pc42" passes, while "PC"
						// alone and "AB123" are rejected.
						if (referralCode.length() > 2) {
							String sub = referralCode.substring(0,2);
							isReferralCode = sub.equalsIgnoreCase("PC");
						}

						if (referralCode.equalsIgnoreCase("") || isReferralCode) {
							// The network is checked again here because it may have dropped since
							// the check in checkPermissions.
							if (!ConnectivityChecker
									.getInstance(getApplicationContext())
									.isNetworkAvailable()) {
								new MessageDialog(this)
										.showMessage("Network error: Can't connect to servers. Please verify your Internet connection.");
								verifyButton.setClickable(true);
							} else {
								showConfirmNumberDialog();
							}
						} else {
							new MessageDialog(this)
									.showMessage("Invalid referral code");
							verifyButton.setClickable(true);
						}

					} else {
						verifyButton.setClickable(true);
						new MessageDialog(this)
								.showMessage("Mobile Number Invalid.");
					}
				} else {
					verifyButton.setClickable(true);
					new MessageDialog(this).showMessage("Enter Mobile Number.");
				}
				break;
			case R.id.textViewPrivacySplash:
				Intent intent = new Intent(this, WebViewActivity.class);
				intent.putExtra("title", "PRIVACY POLICY");
				startActivity(intent);

				break;
			case R.id.textViewTermsConditionSplash:
				Intent termsIntent = new Intent(this, WebViewActivity.class);
				termsIntent.putExtra("title", "TERMS & CONDITIONS");
				startActivity(termsIntent);

				break;

			default:
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch (requestCode) {

			// Request code 1000 is handled as the location settings prompt: on OK, location
			// settings are requested again through installHelper; on cancel the affiliate install
			// is sent with city still empty, since only onEvent sets it.
			case 1000:

				switch (resultCode) {

					case Activity.RESULT_OK:
						if (installHelper != null)
							installHelper.requestLocationSettings();
						break;

					case Activity.RESULT_CANCELED:

						Logger.logDebug("splash", "Result cancelled for gps.");
						sendAffiliateInstall(SplashScreenActivity.this, PrefsManager.getInstance(SplashScreenActivity.this).getString("otherReferrerCode", ""));
						break;
					default:
						break;
				}
				break;
		}
	}

	@Override
	public void onEvent(String address, String cityName, Double latitude,
						Double longitude) {
		// Called by LocationFetcher with the resolved place; the city is kept in the field because
		// sendAffiliateInstall reads it from there rather than from an argument.
		city = cityName;
		Logger.logDebug("splash", "city : " + city);
		sendAffiliateInstall(SplashScreenActivity.this, PrefsManager.getInstance(SplashScreenActivity.this).getString("otherReferrerCode", ""));
	}

	@Override
	public void onDismiss() {

	}

	/**
	 * This dialog is to verify OTP send to mobile number
	 */
	public void showOtpDialog(ResendData resendData) {
		// Each call builds a new dialog and replaces otpDialog, otpInput, resendView and
		// timerView; startOtpCountdown and showVerifiedDialog work on otpDialog, so they depend on
		// this having run.
		otpDialog = new Dialog(this);
		otpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		otpDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		otpDialog.setContentView(R.layout.dialog_otp_verification);
		otpDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		otpDialog.setCanceledOnTouchOutside(false);
		otpDialog.setCancelable(false);
		new ScreenScaler(this, (ViewGroup) otpDialog.findViewById(R.id.root), 1134, 720, false);

		otpInput = (EditText) otpDialog.findViewById(R.id.textViewaOTP);
		// OtpTextWatcher watches the same field that onMessage fills from an SMS, so typed and
		// received codes take one path to verification.
		otpInput.addTextChangedListener(new OtpTextWatcher(this));

		TextView otpDesc = (TextView) otpDialog
				.findViewById(R.id.textViewOTPDesc);
		resendView = (TextView) otpDialog.findViewById(R.id.textViewResend);
		timerView = (TextView) otpDialog.findViewById(R.id.textViewTimer);
		startOtpCountdown(60);
		resendView.setOnClickListener(new ResendClickListener(this));
		otpDesc.setTypeface(FontCache
				.getMontserratLight(SplashScreenActivity.this));
		resendView.setTypeface(FontCache
				.getMontserratSemiBold(SplashScreenActivity.this));
		otpDialog.setOnDismissListener(new EmptyDismissListener(this));

		// show is skipped once the activity is finishing, since a dialog needs a live window; the
		// screen view is tracked either way.
		if (!isFinishing()) {
			otpDialog.show();
		}
		tracker.setScreenName("OTP Verification Dialog");
		tracker.send(new HitBuilders.ScreenViewBuilder().build());
	}

	/**
	 * This dialog asks the user to confirm the entered mobile number
	 */
	public void showConfirmNumberDialog() {
		// Unlike the OTP dialog this one is local and cancelable; cancel and confirm listeners
		// receive it so they can close it, and the dismiss listener covers every way it closes.
		final Dialog confirmDialog = new Dialog(this);
		confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		confirmDialog.getWindow().setLayout(
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		confirmDialog.setContentView(R.layout.dialog_confirm_number);
		confirmDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		confirmDialog.setCanceledOnTouchOutside(true);
		confirmDialog.setCancelable(true);
		new ScreenScaler(this, (ViewGroup) confirmDialog.findViewById(R.id.root), 1134, 720, false);

		TextView confirm, cancel, numberDesc;

		numberDesc = (TextView) confirmDialog
				.findViewById(R.id.textViewMsgConfirm);
		confirm = (TextView) confirmDialog.findViewById(R.id.textViewConfirm);
		cancel = (TextView) confirmDialog.findViewById(R.id.textViewCancel);
		// The message embeds mobileNumber as read in onClick, so onClick must set it before this
		// dialog opens.
		numberDesc
				.setText("Your number "
						+ mobileNumber
						+ " will be used for all the PayTM and Recharge Transactions on Zestly. "
						+ "Please verify your number for this purpose");
		cancel.setOnClickListener(new DialogCloseClickListener(this, confirmDialog));
		confirm.setOnClickListener(new VerifyClickListener(this, confirmDialog));
		confirmDialog.setOnDismissListener(new EnableClickDismissListener(this));
		if (!isFinishing()) {
			confirmDialog.show();
		}
		tracker.setScreenName("Number Confirm Dialog");
		tracker.send(new HitBuilders.ScreenViewBuilder().build());
	}

	/**
	 * this dialog tells the user that the number is verified
	 */
	public void showVerifiedDialog() {
		verifiedDialog = new Dialog(this);
		verifiedDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		verifiedDialog.getWindow().setLayout(
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		verifiedDialog.setContentView(R.layout.dialog_verified);
		verifiedDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		// These two calls go to otpDialog, which must already exist when this dialog is shown.
		otpDialog.setCancelable(false);
		otpDialog.setCanceledOnTouchOutside(false);
		new ScreenScaler(this, (ViewGroup) verifiedDialog.findViewById(R.id.root), 1134, 720, false);

		TextView yesBtn = (TextView) verifiedDialog
				.findViewById(R.id.textViewVerified);
		yesBtn.setTypeface(FontCache
				.getMontserratSemiBold(SplashScreenActivity.this));

		verifiedDialog.show();

		tracker.setScreenName("Verified Dialog");
		tracker.send(new HitBuilders.ScreenViewBuilder().build());

	}

	@Override
	public void onMessage(String message) {
		// otpInput is assigned only in showOtpDialog, so an SMS must arrive after that dialog is
		// built.
		// OtpTextWatcher verifies once the six digits stand in the field, so the code is sent once.
		otpInput.setText(message.trim());

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// The call is wrapped because registerSmsReceiver may have failed, and
			// unregisterReceiver throws IllegalArgumentException for a receiver that was never
			// registered.
			unregisterReceiver(smsReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * starts the background thread
	 */
	final void startBackgroundThread() {
		// onCreate and the 1342, 1341 and 1343 permission results all call this, and each call
		// creates and starts a separate thread running LoadAppsRunnable.
		backgroundThread = new Thread(new LoadAppsRunnable(this));
		backgroundThread.start();
	}

	/**
	 * this is used for call sign up api
	 */
	final void callSignUpApi() {
		if (fcmToken == null) {
			fcmToken = "";
		}
		// needGaId only turns on here, when no gaId is stored; this method never sets it back to
		// false.
		if (PrefsManager.getInstance(this).getString("gaId", "")
				.equalsIgnoreCase("")) {
			needGaId = true;
		}
		// With a null or empty account list, emailJson keeps whatever the permission handling
		// stored, starting from its empty default.
		if (null != emailList && !emailList.isEmpty()) {
			emailJson = new Gson().toJson(emailList);
			Logger.logDebug(logTag, "emails Server : " + emailJson);
		}
		// Sign-up sends the number, device, referral, account and install-referrer data in one
		// request without the stored cokkiesInfo that later calls pass; SignUpCallback handles the
		// answer.
		RetrofitServiceFactory.createLoggingApiService("").apiCallSignUp(
				AppUtils.getVersionCode(getApplicationContext()),
				AppUtils.getSdkVersionInfo(),
				mobileNumber,
				PrefsManager.getInstance(getApplicationContext()).getString(
						"deviceId", ""),
				referralCode,
				PrefsManager.getInstance(SplashScreenActivity.this).getString(
						"deviceToken", ""), emailJson, carrierName,
				PrefsManager.getInstance(getApplicationContext()).getString(
						"otherReferrerCode", ""),
				deviceRooted, deviceManufacturer,
				PrefsManager.getInstance(this).getString("imei", ""),
				PrefsManager.getInstance(this).getString("gaId", ""),
				deviceModel, new SignUpCallback(this));
	}

	/**
	 * API call to verify the user number using OTP
	 */
	public void sendVerificationCode(final String otp, String purpose) {
		// Verify is disabled and a loading dialog shown for the request; the stored cokkiesInfo
		// goes with it, and VerificationCodeCallback receives the result.
		verifyButton.setClickable(false);
		LoadingDialog.show(SplashScreenActivity.this, "Verifying...");
		RetrofitServiceFactory
				.createLoggingApiService(
						PrefsManager
								.getInstance(getApplicationContext())
								.getString("cokkiesInfo", ""))
				.apiCallSendVerificationCode(
						AppUtils.getVersionCode(getApplicationContext()), otp,
						purpose, new VerificationCodeCallback(this));
	}

	/**
	 * API call to send all installed apps
	 */
	public void sendInstalledApps(boolean showLoading) {
		if (showLoading) {
			LoadingDialog.show(SplashScreenActivity.this, "Loading...");
		}
		// Gson turns the list into a JSON array string such as ["a","b"]; a null list becomes the
		// text null.
		String jsonArray = new Gson().toJson(installedAppsList);
		Logger.logWarning("splashInstalledApps", "" + jsonArray);
		RetrofitServiceFactory
				.createLoggingApiService(
						PrefsManager
								.getInstance(getApplicationContext())
								.getString("cokkiesInfo", ""))
				.apiCallSendInstalledApps(
						AppUtils.getVersionCode(getApplicationContext()),
						jsonArray, new InstalledAppsCallback(this, showLoading));
	}

	/**
	 * API call to resend OTP when the OTP is expired
	 */
	void resendOtp(boolean showLoading, TextView ridontGetView) {

		// This method shows no loading dialog itself; showLoading and the caller's label are
		// passed on to ResendOtpCallback with the response.
		RetrofitServiceFactory
				.createLoggingApiService(
						PrefsManager
								.getInstance(getApplicationContext())
								.getString("cokkiesInfo", ""))
				.apiCallReSendOtp(AppUtils.getVersionCode(getApplicationContext()), AppUtils.getSdkVersionInfo(), null,
						new ResendOtpCallback(this, showLoading, ridontGetView));

	}

	/**
	 * this is used for otp retry
	 */
	void startOtpCountdown(int msec) {

		// otpDialog must exist before this runs and is locked again on each restart. The argument
		// is multiplied by 1000 for the total and the timer ticks every 1000 ms:
		// startOtpCountdown(60) gives a 60000 ms timer, and 60 is also passed unchanged to
		// OtpCountDownTimer.
		otpDialog.setCanceledOnTouchOutside(false);
		otpDialog.setCancelable(false);
		otpCountDownTimer = new OtpCountDownTimer(this, msec * 1000, 1000, msec);
		otpCountDownTimer.start();

	}

	/**
	 * show skip verification dialog to ahead
	 */
	final void showSkipVerificationDialog() {
		Dialog skipDialog = new Dialog(
				SplashScreenActivity.this);
		skipDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		skipDialog.getWindow().setLayout(
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		skipDialog.setContentView(R.layout.skip_verification_ok);
		skipDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		skipDialog.setCanceledOnTouchOutside(false);
		skipDialog.setCancelable(false);
		new ScreenScaler(SplashScreenActivity.this, (ViewGroup) skipDialog.findViewById(R.id.root), 1134, 720, false);

		Button okButton;
		TextView titleMsg, des;

		titleMsg = (TextView) skipDialog.findViewById(R.id.textViewSkipMsg);
		// The title shows whatever skipMessage holds at call time, which is empty by default.
		titleMsg.setText(skipMessage);
		des = (TextView) skipDialog.findViewById(R.id.textViewTitleSkip);
		okButton = (Button) skipDialog.findViewById(R.id.buttonVerificationOk);
		okButton.setOnClickListener(new OkClickListener(this));
		des.setTypeface(FontCache.getMontserratSemiBold(SplashScreenActivity.this));
		titleMsg.setTypeface(FontCache.getMontserratLightAlt(SplashScreenActivity.this));
		okButton.setTypeface(FontCache.getMontserratLightAlt(SplashScreenActivity.this));
		if (!SplashScreenActivity.this.isFinishing()) {
			skipDialog.show();
		}
	}

	/**
	 * this is used for show skip verification (API call is included to backend
	 * side)
	 */
	final void skipVerification() {
		// The skip is reported with deviceId and mobileNumber through createApiService rather than
		// the logging variant used for sign-up, and the reply only goes to LogResponseCallback.
		RetrofitServiceFactory
				.createApiService(
						PrefsManager
								.getInstance(SplashScreenActivity.this)
								.getString("cokkiesInfo", ""))
				.apiCallSkipVerification(AppUtils
						.getVersionCode(SplashScreenActivity.this),
						PrefsManager.getInstance(SplashScreenActivity.this)
								.getString("deviceId", ""),
						mobileNumber, new LogResponseCallback(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume runs on every return to this screen, so a screen view is sent each time, not
		// just once; tracker is set in onCreate before the first onResume.
		tracker.setScreenName("Splash Screen");
		tracker.send(new HitBuilders.ScreenViewBuilder().build());

	}

	private boolean hasSmsPermission() {
		return isPermissionGranted(Manifest.permission.READ_SMS);
	}

	private boolean hasAccountsPermission() {
		return isPermissionGranted(Manifest.permission.GET_ACCOUNTS);
	}

	private boolean hasPhonePermission() {
		return isPermissionGranted(Manifest.permission.READ_PHONE_STATE);
	}

	@TargetApi(Build.VERSION_CODES.M)
	private boolean isPermissionGranted(String permission) {
		// checkSelfPermission exists only from API 23, and every caller here reaches this method
		// only on that path or behind an SDK check.
		return checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String[] permissions, int[] grantResults) {
		// Continues the chain after each system prompt: 1342 (accounts) leads to 1341 (SMS), then
		// 1343 (phone state), and once all are held the background thread starts.
		switch (requestCode) {

			case 1342:

				if (hasAccountsPermission()) {
					/*
                * Get All the Email ID's list.
                */
					emailJson = new Gson().toJson(AppUtils
							.getAccountEmails(getApplicationContext()));

					emailList = AppUtils
							.getAccountEmails(getApplicationContext());
					if (emailList != null && !emailList.isEmpty()) {
						emailView.setText(emailList.get(0).toString());
					}
					Logger.logWarning("emailList", "==" + emailJson);
					gcmClient = new GcmClientManager(SplashScreenActivity.this,
							"YOUR_GCM_SENDER_ID");
					if(gcmClient.checkPlayServices()){
						if (!ConnectivityChecker
								.getInstance(getApplicationContext())
								.isNetworkAvailable()) {
							new MessageDialog(this)
									.showMessage("Network error: Can't connect to servers. Please verify your Internet connection.");
						} else {
							if (PrefsManager.getInstance(SplashScreenActivity.this).getString("verifiedUser", "0").equalsIgnoreCase("0")) {
								updateLoading(false);
							}
						}
					}
					/*
                     * Checking second Permission READ_SMS....
                     */
					if (!hasSmsPermission()) {

						requestPermissions(smsPermissions,
								1341);
					} else {

						if (!hasPhonePermission()) {
							requestPermissions(phonePermissions, 1343);
						} else {
							TelephonyManager telephonyManager = (TelephonyManager) getBaseContext()
									.getSystemService(Context.TELEPHONY_SERVICE);
							String imeiNo = telephonyManager.getDeviceId();
							PrefsManager.getInstance(this).setString("imei", imeiNo);
							startBackgroundThread();
						}

					}
				} else {
					// Denial shows a two-button alert; I'M SURE goes to FinishActivityListener and
					// RE-TRY to PermissionRetryListener, each given the alert object.
					AlertDialog permissionAlert = new AlertDialog.Builder(
							SplashScreenActivity.this).create();
					permissionAlert.setTitle("Permission Denied");
					permissionAlert
							.setMessage("Without this permission the app is unable to "
									+ "verify your account automatically. This is just for account verification, we wouldn't spam your message "
									+ "inbox. Are you sure you want to deny this permission?");
					permissionAlert.setButton2("I'M SURE",
							new FinishActivityListener(this, permissionAlert));
					permissionAlert.setButton("RE-TRY",
							new PermissionRetryListener(this, permissionAlert));
					if(!isFinishing()) {
						permissionAlert.show();
					}
				}
				break;

			case 1341:
				// After the SMS grant, phone state is requested if still missing, otherwise imei
				// is stored and the thread starts; unlike checkPermissions, this result handling
				// does not look at verifiedUser.
				if (hasSmsPermission()) {
					if (!hasPhonePermission()) {
						requestPermissions(phonePermissions, 1343);
					} else {
						TelephonyManager telephonyManager = (TelephonyManager) getBaseContext()
								.getSystemService(Context.TELEPHONY_SERVICE);
						String imeiNo = telephonyManager.getDeviceId();
						PrefsManager.getInstance(this).setString("imei", imeiNo);
						startBackgroundThread();
					}
				} else {
					AlertDialog permissionAlert = new AlertDialog.Builder(
							SplashScreenActivity.this).create();
					permissionAlert.setTitle("Permission Denied");
					permissionAlert
							.setMessage("Without this permission the app is unable to "
									+ "verify your account automatically. This is just for account verification, we wouldn't spam your message "
									+ "inbox. Are you sure you want to deny this permission?");
					// The SMS denial alert uses its own listener pair, DismissAndFinishListener
					// and PermissionDialogListener, instead of the pair used for accounts.
					permissionAlert.setButton2("I'M SURE",
							new DismissAndFinishListener(this, permissionAlert));
					permissionAlert.setButton("RE-TRY",
							new PermissionDialogListener(this, permissionAlert));
					if(!isFinishing()) {
						permissionAlert.show();
					}
				}
				break;

			case 1343:
				if (hasPhonePermission()) {
					TelephonyManager telephonyManager = (TelephonyManager) getBaseContext()
							.getSystemService(Context.TELEPHONY_SERVICE);
					String imeiNo = telephonyManager.getDeviceId();
					PrefsManager.getInstance(this).setString("imei", imeiNo);
				}
				// The thread starts whether phone state was granted or denied; a denial only
				// leaves imei without a fresh value.
				startBackgroundThread();
				break;
			default:
				break;
		}

	}

	public void onRegistrationId(String registrationId) {
		Logger.logDebug("registrationId", "abc : " + registrationId);
		// Only a non-null, non-empty id leads to a registration call, which is given the stored
		// deviceToken preference.
		if (registrationId != null && !registrationId.equalsIgnoreCase("")) {
			new ServerCallHelper(getApplicationContext())
					.registerDeviceToken(
							PrefsManager
									.getInstance(SplashScreenActivity.this)
									.getString("deviceToken", ""), "");
		}

	}

	/**
	 * this is used for send affiliate install
	 */
	@SuppressWarnings("static-access")
	private void sendAffiliateInstall(final Context context,
			final String referrerCode) {
		Logger.logDebug("InstallReferrer", "insideServerCall");
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String carrierName = telephonyManager.getNetworkOperatorName();
		String wifiStatus;
		String deviceId;
		String imeiNumber;
		String deviceManufacutrer;
		String isn = "";
		String deviceRooted;
		String installTS;
		String keyForEncryptionDecryption = "YOUR_CHECKSUM_SALT";
		String checksum;

		// Wi-Fi state is sent as "1" or "0", the same encoding used for root status below.
		if (AppUtils.isWifiConnected(context)) {
			wifiStatus = "1";
		} else {
			wifiStatus = "0";
		}
		// deviceId is refreshed in preferences and read again from ANDROID_ID, so the checksum and
		// the request use the current value.
		PrefsManager.getInstance(context).setString("deviceId", Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID));
		deviceId = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		imeiNumber = telephonyManager.getDeviceId();
		PrefsManager.getInstance(this).setString("imei", imeiNumber);
		deviceManufacutrer = android.os.Build.MANUFACTURER;
		if (DeviceUtils.isRooted()) {
			deviceRooted = "1";
		} else {
			deviceRooted = "0";

		}
		installTS = PrefsManager.getInstance(this).getString(
				"installTs", "");

		// Checksum over the salt, device id, IMEI and install time
		StringBuilder encryptionKey = new StringBuilder();
		checksum = "";
		try {
			encryptionKey.append(keyForEncryptionDecryption).append(":")
					.append(deviceId).append(":").append(imeiNumber)
					.append(":").append(installTS);
			checksum = AppUtils.sha1(encryptionKey.toString());
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		Logger.logDebug("InstallReferrer", "Install Zestly : city : " + city
				+ " : carrier = " + carrierName + " : wifi = " + wifiStatus
				+ " : deviceId = " + deviceId + " : imei = " + imeiNumber
				+ " : manufacturer = " + deviceManufacutrer + " : isn = " + isn
				+ " : deviceRooted = " + deviceRooted + " : installationTs = "
				+ installTS);

		// installTs and timeZoneId come from preferences written by saveDeviceInfo, isn is always
		// empty here, and InstallReferrerCallback takes the reply.
		RetrofitServiceFactory
				.createApiService(
						PrefsManager.getInstance(context).getString(
								"cokkiesInfo", ""))
				.apiCallAffiliateInstall(
						AppUtils.getVersionCode(context), referrerCode,
						city, carrierName, wifiStatus, deviceId, imeiNumber,
						deviceManufacutrer, isn, deviceRooted,
						PrefsManager.getInstance(this).getString("installTs", ""), checksum,PrefsManager.getInstance(this).getString("timeZoneId",""), new InstallReferrerCallback(this));
	}

	/**
	 * this is used for send app install
	 */
	final void sendPelletorInstall() {
		String deviceId;
		String imeiNumber;
		String deviceRooted;
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

		PrefsManager.getInstance(this).setString("deviceId",Settings.Secure.getString(getContentResolver(),
				Settings.Secure.ANDROID_ID));
		deviceId = Settings.Secure.getString(getContentResolver(),
				Settings.Secure.ANDROID_ID);
		// On API 23 and up the IMEI is refreshed only with phone state granted; without it the
		// request sends whatever imei is stored, empty by default.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if(hasPhonePermission()){
				imeiNumber = telephonyManager.getDeviceId();
				Logger.logDebug("splash", "Imei No : " + imeiNumber);
				PrefsManager.getInstance(SplashScreenActivity.this).setString("imei", imeiNumber);
			}
		} else {
			imeiNumber = telephonyManager.getDeviceId();
			Logger.logDebug("splash", "Imei No : " + imeiNumber);
			PrefsManager.getInstance(SplashScreenActivity.this).setString("imei", imeiNumber);
		}

		if (DeviceUtils.isRooted()) {
			deviceRooted = "1";
		} else {
			deviceRooted = "0";

		}

		// Both referrer preferences go out, otherReferrerCode from the deep link and referrerCode,
		// with deviceId, imei, root status, installTs and timeZoneId; InstallCallback handles the
		// reply.
		RetrofitServiceFactory
				.createApiService(
						PrefsManager.getInstance(SplashScreenActivity.this)
								.getString("cokkiesInfo", ""))
				.apiCallPelletorInstall(
						AppUtils.getVersionCode(SplashScreenActivity.this),
						PrefsManager.getInstance(SplashScreenActivity.this)
								.getString("otherReferrerCode", ""),
						PrefsManager.getInstance(SplashScreenActivity.this)
								.getString("referrerCode", ""),
						PrefsManager.getInstance(SplashScreenActivity.this)
								.getString("deviceId", ""),
						PrefsManager.getInstance(SplashScreenActivity.this)
								.getString("imei", ""), deviceRooted,
						PrefsManager.getInstance(SplashScreenActivity.this)
								.getString("installTs", ""),PrefsManager.getInstance(this).getString("timeZoneId",""), new InstallCallback(this));
	}

	/**
	 * this method is used to handle install referrer
	 */
	public void handleInstallReferrer() {

		int androidVersionCode = android.os.Build.VERSION.SDK_INT;

		// A stored otherReferrerCode containing "aff_code" takes the affiliate path. Any other
		// value sends the plain install report, and only while pelletorAppInstallSent is false.
		if (PrefsManager
				.getInstance(SplashScreenActivity.this)
				.getString("otherReferrerCode", "")
				.contains("aff_code")) {
			// On API 23 and up the affiliate report goes out at once, with an empty city, only
			// when phone state is granted, and ShowSplashRunnable is posted after 1000 ms either
			// way. Below 23, LocationFetcher resolves a place first and onEvent, or a cancelled
			// settings prompt in onActivityResult, sends the report.
			if (androidVersionCode > 22) {

				if (hasPhonePermission()) {
					sendAffiliateInstall(
						SplashScreenActivity.this,
						PrefsManager
								.getInstance(SplashScreenActivity.this)
								.getString("otherReferrerCode", ""));
				}
				new Handler().postDelayed(new ShowSplashRunnable(this), 1000);

			} else {
				installHelper = new LocationFetcher(this);
				installHelper.setAddressListener(this);
				installHelper.requestLocationSettings();
			}
		} else {
			Logger.logDebug("SplashScreen", "insideSendInstalls");
			if (!PrefsManager.getInstance(this).getBoolean(
					"pelletorAppInstallSent", false)) {
				sendPelletorInstall();
			}

		}

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onPause() {

		super.onPause();
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// Both branches make the same call; any exception from starting the target is caught and
		// dropped, so a failed launch leaves this screen running and no result arrives.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			try {
				super.startActivityForResult(intent, requestCode);
			} catch (Exception exception) {

			}
		} else {
			try {
				super.startActivityForResult(intent, requestCode);
			} catch (Exception exception) {

			}
		}
	}

	/**
	 * show an emailChooser dialog
	 */
	public void showEmailChooser() {
		// Lists emailList in a cancelable dialog; RecentAppSelectListener receives the dialog
		// along with the item clicks.
		Dialog emailDialog = new Dialog(this);
		emailDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		emailDialog.getWindow().setLayout(
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		emailDialog.setContentView(R.layout.layout_email_chooser);
		emailDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		emailDialog.setCanceledOnTouchOutside(true);
		emailDialog.setCancelable(true);
		new ScreenScaler(this, (ViewGroup) emailDialog.findViewById(R.id.root), 1134, 900, false);

		ListView emailsListView = (ListView) emailDialog.findViewById(R.id.lvEmail);

		emailsListView.setAdapter(new ReferrerListAdapter(this, this, emailList));

		emailsListView.setOnItemClickListener(new RecentAppSelectListener(this, emailDialog));

		if (!isFinishing()) {
			emailDialog.show();
		}

	}

	public void proceedToDashboard() {
		// saveProfileInfo true opens the dashboard straight away; otherwise a loading dialog stays
		// up while the profile is requested, and ProfileCallback handles the reply.
		if (PrefsManager.getInstance(this).getBoolean("saveProfileInfo", false)) {
			Logger.logDebug(logTag, "go to dash directly");
			openDashboard();
		} else {
			LoadingDialog.show(this, "Loading...");
			RetrofitServiceFactory.createLoggingApiService(PrefsManager.getInstance(getApplicationContext()).getString("cokkiesInfo", "")).
					apiCallGetProfile(AppUtils.getVersionCode(getApplicationContext()),
							AppUtils.getSdkVersionInfo(), new ProfileCallback(this));
		}
	}
}
