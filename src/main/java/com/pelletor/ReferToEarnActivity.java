package com.pelletor;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.pelletor.gcm.GcmPayload;
import com.pelletor.model.referral.ReferralData;
import com.pelletor.model.referral.ReferralResponse;
import com.pelletor.retrofit.RetrofitServiceFactory;
import com.pelletor.retrofit.ServerCallHelper;
import com.pelletor.utils.AppUtils;
import com.pelletor.utils.ConnectivityChecker;
import com.pelletor.utils.FontCache;
import com.pelletor.utils.ShareUtils;
import com.pelletor.utils.dialog.MessageDialog;
import com.pelletor.utils.prefs.PrefsManager;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import scaling.view.ScreenScaler;

/**
 * Refer to Earn: the user's referral code and what a referral earns, with share (the share dialog) and invite
 * (the contacts screen).
 */
public class ReferToEarnActivity extends BaseActivity implements View.OnClickListener {

	RelativeLayout menuButtonLayout;
	TextView titleText, referText, codeText, amountText;
	Button shareButton, inviteButton;
	ProgressBar progressBar;
	ReferralData referralData;
	Tracker tracker;

	private static final String[] CONTACT_PERMISSIONS = new String[]{
			Manifest.permission.READ_CONTACTS, Manifest.permission.READ_CALL_LOG};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_refer_to_earn);
		new ScreenScaler(this, (ViewGroup) findViewById(R.id.root), 1134, 720, false);
		AppUtils.retryCount = 1;
		selectMenuItem(AppUtils.retryCount);
		menuButtonLayout = (RelativeLayout) findViewById(R.id.relativeLayoutMenuBtnRefer);
		titleText = (TextView) findViewById(R.id.textViewTitleRefer);
		referText = (TextView) findViewById(R.id.textViewReferTextRefer);
		codeText = (TextView) findViewById(R.id.textViewReferralCode);
		amountText = (TextView) findViewById(R.id.textViewAmountRefer);
		shareButton = (Button) findViewById(R.id.buttonShareRefer);
		inviteButton = (Button) findViewById(R.id.buttonInviteRefer);
		progressBar = (ProgressBar) findViewById(R.id.progressBarRefer);
		titleText.setTypeface(FontCache.getMontserratSemiBoldAlt(this));
		referText.setTypeface(FontCache.getMontserratLightAlt(this));
		menuButtonLayout.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		inviteButton.setOnClickListener(this);
		// Opened from a push (flag 5), the notification is marked read, as every push target does.
		GcmPayload payload = new Gson().fromJson(getIntent().getStringExtra("notificationData"), GcmPayload.class);
		if (payload != null) {
			new ServerCallHelper(getApplicationContext()).markNotificationRead("1", payload.getUniqueId(), false);
		}
		tracker = ((AnalyticsApplication) getApplication()).getTracker();
		tracker.setScreenName("Refer To Earn");
		tracker.send(new HitBuilders.ScreenViewBuilder().build());
		if (ConnectivityChecker.getInstance(this).isNetworkAvailable()) {
			loadReferralData();
		} else {
			new MessageDialog(this).showMessage("Network error: Can't connect to servers. Please verify your Internet connection.");
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode == 1344 && hasContactPermissions()) {
			openInvite();
		}
	}

	/** The invite screen reads both the phone book and the call log. */
	boolean hasContactPermissions() {
		return checkSelfPermission(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED
				&& checkSelfPermission(Manifest.permission.READ_CALL_LOG) == PackageManager.PERMISSION_GRANTED;
	}

	void openInvite() {
		startActivity(new Intent(this, InviteFriendsActivity.class));
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	void loadReferralData() {
		progressBar.setVisibility(View.VISIBLE);
		RetrofitServiceFactory.createLoggingApiService(PrefsManager.getInstance(this).getString("cokkiesInfo", ""))
				.apiCallReferralData(AppUtils.getVersionCode(this), AppUtils.getSdkVersionInfo(),
						new Callback<ReferralResponse>() {
							@Override
							public void success(ReferralResponse response, Response raw) {
								progressBar.setVisibility(View.GONE);
								if (response.getResponseCode() == 200) {
									showReferralData(response.getOutput());
								} else {
									new MessageDialog(ReferToEarnActivity.this).showMessage(response.getResponseMessage());
								}
							}

							@Override
							public void failure(RetrofitError error) {
								progressBar.setVisibility(View.GONE);
								new MessageDialog(ReferToEarnActivity.this).showMessage("Network error: Can't connect to servers. Please verify your Internet connection.");
							}
						});
	}

	void showReferralData(ReferralData data) {
		referralData = data;
		titleText.setText(Html.fromHtml(data.getTitle()));
		referText.setText(Html.fromHtml(data.getReferText()));
		codeText.setText(data.getReferralCode());
		amountText.setText(Html.fromHtml("&#x20b9; " + data.getAmount()));
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
			case R.id.relativeLayoutMenuBtnRefer:
				toggleMenu();
				break;
			case R.id.buttonShareRefer:
				if (referralData != null) {
					ShareUtils.showShareDialog(this, referralData.getReferLinkOthers());
				}
				break;
			case R.id.buttonInviteRefer:
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !hasContactPermissions()) {
					requestPermissions(CONTACT_PERMISSIONS, 1344);
				} else {
					openInvite();
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onBackPressed() {
		// Back opens the dashboard, as the screens beside this one do: the dashboard closed itself on opening it.
		startActivity(new Intent(ReferToEarnActivity.this, DashBoarScreenActivity.class));
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
}
