/*
 * Wallet screen built around a ViewPager whose pages 0 and 1 are reached from the Redeem and
 * Wallet History labels, plus an overlay that steps with touches. onCreate binds views, applies
 * the font and sets up the pager, which also handles a notification payload passed in the intent.
 * Each onResume reloads wallet history when the network is available. Page fragments register
 * through setWalletListener and setWalletRechargeListener and receive lastResponse at once if one
 * is already held, and back navigation on page 0 depends on the wallet listener.
 */
package com.pelletor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelletor.model.wallethistory.WalletHistoryResponse;
import com.pelletor.adapter.AccountPagerAdapter;
import com.pelletor.gcm.GcmPayload;
import com.pelletor.callback.EmailVerifier;
import com.pelletor.retrofit.RetrofitServiceFactory;
import com.pelletor.retrofit.ServerCallHelper;
import com.pelletor.utils.AppUtils;
import com.pelletor.utils.ConnectivityChecker;
import com.pelletor.utils.FontCache;
import com.pelletor.utils.Logger;
import com.pelletor.utils.dialog.MessageDialog;
import com.pelletor.utils.prefs.PrefsManager;
import com.google.gson.Gson;

import scaling.view.ScreenScaler;

public class WalletActivity  extends BaseActivity implements View.OnClickListener {

	int position = 0;
	int flipCount;
	RelativeLayout menuWalletLayout, redeemLayout, walletHistoryLayout, overlayWalletLayout, overlayLayout,
			overlayWalletAmountLayout, walletRechargeLayout;
	LinearLayout unlockedRechargeOverlay;
	View redeemLine, walletHistoryLine;
	ProgressBar progressBar;
	ViewPager viewPager;
	AccountPagerAdapter pagerAdapter;
	public TextView amountInRupeesView;
	TextView walletLabel, amountView, redeemLabel, walletHistoryLabel, arrowOfferLabel, arrowWalletLabel;
	ImageView dot1View, dot2View;
	/**
	 * Set by page fragments through the setters below; onBackPressed calls walletListener, so it
	 * must be registered before back is pressed on page 0.
	 */
	EmailVerifier walletListener, walletRechargeListener;
	/**
	 * Most recent wallet history reply, kept for listeners that register after it arrives.
	 */
	WalletHistoryResponse lastResponse;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallet);
		new ScreenScaler(this, (ViewGroup) findViewById(R.id.root), 1134, 720, false);
		// retryCount is set to 2 and the same value is passed to selectMenuItem, so the two are
		// equal for this screen.
		AppUtils.retryCount = 2;
		selectMenuItem(AppUtils.retryCount);
		bindWalletViews();
		applyTypeface();
		setupViewPager();

		if (!PrefsManager.getInstance(this).getBoolean("sessionForRateUs", false) && PrefsManager.getInstance(this)
				.getBoolean("showRateUs", false)) {
			scheduleRateUsPrompt();
		}
	}

	/**
	 * Method to bind views
	 **/
	public void bindWalletViews() {
		// tracker is a BaseActivity field, filled here from the application.
		tracker = ((AnalyticsApplication) getApplication()).getTracker();
		menuWalletLayout = (RelativeLayout) findViewById(R.id.relativeLayoutMenuWallet);
		redeemLayout = (RelativeLayout) findViewById(R.id.relativeLayoutRedeem);
		walletHistoryLayout = (RelativeLayout) findViewById(R.id.relativeLayoutwalletHistory);
		overlayWalletLayout = (RelativeLayout) findViewById(R.id.relativeLayoutOverLayWallet);
		overlayLayout = (RelativeLayout) findViewById(R.id.relativeLayoutOverLay);
		unlockedRechargeOverlay = (LinearLayout) findViewById(R.id.linearLayoutUnlockedRechargeOverLay);
		progressBar = (ProgressBar) findViewById(R.id.progressBar2);
		redeemLine = findViewById(R.id.viewLineRedeem);
		walletHistoryLine = findViewById(R.id.viewLineWalletHistory);
		walletLabel = (TextView) findViewById(R.id.textViewWallet);
		amountView = (TextView) findViewById(R.id.textViewAmount);
		amountInRupeesView = (TextView) findViewById(R.id.textViewAmountInRupees);
		redeemLabel = (TextView) findViewById(R.id.textViewRedeem);
		walletHistoryLabel = (TextView) findViewById(R.id.textViewWalletHistory);
		viewPager = (ViewPager) findViewById(R.id.viewPagerWallet);
		dot1View = (ImageView) findViewById(R.id.imageViewDot1Wallet);
		dot2View = (ImageView) findViewById(R.id.imageViewDot2Wallet);
		overlayWalletAmountLayout = (RelativeLayout) findViewById(R.id.relativeLayoutOverLayWalletAmount);
		walletRechargeLayout = (RelativeLayout) findViewById(R.id.relativeLayoutWalletRecharge);
		arrowOfferLabel = (TextView) findViewById(R.id.textViewBelowOfferInstallArrow);
		arrowWalletLabel = (TextView) findViewById(R.id.textViewBelowWalletDownArrow);
		// Set on click
		menuWalletLayout.setOnClickListener(this);
		walletHistoryLayout.setOnClickListener(this);
		redeemLayout.setOnClickListener(this);

		//To remove overlay
		PrefsManager.getInstance(this).setBoolean("isFirstTimeWallet", false);
		if (!(PrefsManager.getInstance(this).getBoolean("isFirstTimeWallet", true))) {
			overlayWalletLayout.setVisibility(View.GONE);
		}
		// Touches on the overlay go to WalletFlipTask, which gets this activity both as owner and
		// as context.
		overlayWalletLayout.setOnTouchListener(new WalletFlipTask(this, this));
	}

	/**
	 * Set dots in viewpager
	 * @param view
	 */
	void setActiveDot(ImageView view) {
		// Both dots are reset before the given one is filled, so among the two only that dot shows
		// as filled.
		dot1View.setBackgroundResource(R.drawable.unfilled);
		dot2View.setBackgroundResource(R.drawable.unfilled);
		view.setBackgroundResource(R.drawable.filled);
	}

	/**
	 * To apply custom font
	 **/
	public void applyTypeface() {
		amountView.setTypeface(FontCache.getMontserratLightAlt(this));
		amountInRupeesView.setTypeface(FontCache.getMontserratLightAlt(this));
		redeemLabel.setTypeface(FontCache.getMontserratLightAlt(this));
		walletHistoryLabel.setTypeface(FontCache.getMontserratLightAlt(this));
		walletLabel.setTypeface(FontCache.getMontserratLightAlt(this));
		arrowOfferLabel.setTypeface(FontCache.getMontserratLightAlt(this));
		arrowWalletLabel.setTypeface(FontCache.getMontserratLightAlt(this));
	}

	/**
	 * Method to setup ViewPager in account screen
	 **/
	public void setupViewPager() {
		pagerAdapter = new AccountPagerAdapter(getFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		// The page change listener is attached before the payload check below, so switching to
		// page 1 there also reaches it.
		viewPager.setOnPageChangeListener(new WalletPageChangeListener(this));

		//Check if screen is loaded from notification
		Gson gson = new Gson();
		GcmPayload payload = new GcmPayload();
		// The extra is JSON; when it is absent fromJson returns null and both checks below are
		// skipped.
		payload = gson.fromJson(getIntent().getStringExtra("notificationData"), GcmPayload.class);
		Log.e("notificationData", "==" + new Gson().toJson(payload));
		// Flag 3 opens page 1, the same page the wallet history label selects.
		if (payload != null && payload.getFlag() == 3)
			viewPager.setCurrentItem(1);
		if (payload != null) {
			Logger.logWarning("notificationData", "===" + payload.getUniqueId());
			ServerCallHelper callHelper = new ServerCallHelper(getApplicationContext());
			// Any payload, whatever its flag, is marked read on the server with its unique id.
			callHelper.markNotificationRead("1", payload.getUniqueId(), false);
		}
	}

	/**
	 * To handle click events
	 **/
	@Override
	public void onClick(View view) {
		// The base class sees every click before the switch below.
		super.onClick(view);
		switch (view.getId()) {
			//Menu button
			case R.id.relativeLayoutMenuWallet:
				try {
					// The soft keyboard is hidden before the menu opens; any failure is only
					// printed, so the menu still toggles.
					if (getCurrentFocus() != null) {
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				toggleMenu();
				break;

			//Redeem layout
			case R.id.relativeLayoutRedeem:
				viewPager.setCurrentItem(0);
				break;

			//Wallet history layout
			case R.id.relativeLayoutwalletHistory:
				viewPager.setCurrentItem(1);
				break;

			//Default case
			default:
				break;
		}
	}

	/**
	 * To load wallet history from server
	 **/
	public void loadWalletHistory(boolean showProgress) {
        // phoneMenuText comes from BaseActivity and shows the stored mobile number, empty when
        // none is stored.
        phoneMenuText.setText(PrefsManager.getInstance(getApplicationContext()).getString("mobileNumber", ""));
		// With showProgress false, as from onResume, the amount stays visible while the request
		// runs.
		if (showProgress) {
			progressBar.setVisibility(View.VISIBLE);
			amountInRupeesView.setVisibility(View.GONE);
		}
		// The request carries the stored cookie string, empty if none, plus version code and SDK
		// info; WalletResponseCallback receives the reply along with this activity.
		RetrofitServiceFactory.createLoggingApiService(PrefsManager
				.getInstance(getApplicationContext()).getString("cokkiesInfo", ""))
				.apiCallWalletHistory(AppUtils.getVersionCode(getApplicationContext()), AppUtils.getSdkVersionInfo
				(), new WalletResponseCallback
				(this));
	}

	/**
	 * To handle onResume
	 **/
	@Override
	protected void onResume() {
		super.onResume();
		Log.d("Wallet", "onResume");
		// Runs on every resume, so returning to the screen refreshes the history whenever the
		// network is up.
		if (ConnectivityChecker.getInstance(getApplicationContext()).isNetworkAvailable()) {
			loadWalletHistory(false);
		}
		else
			new MessageDialog(this).showMessage("Network error: Can't connect to servers. Please verify your Internet connection.");
	}

	@Override
	public void onBackPressed() {
		//On the first page leave only when the wallet listener reports nothing visible
		if (viewPager.getCurrentItem()==0) {
			// When walletListener reports shown, back does nothing here and the screen stays.
			if (!walletListener.isShown()) {
				Intent intent = new Intent(WalletActivity.this, DashBoarScreenActivity.class);
				startActivity(intent);
				finish();
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			}
		} else {
			// From any page other than 0, back always goes to the dashboard.
			Intent intent = new Intent(WalletActivity.this, DashBoarScreenActivity.class);
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		}
	}

	/**
	 * interface to be implemented in fragments
	 **/
	public void setWalletListener(EmailVerifier walletListener) {
		this.walletListener = walletListener;
		// A reply that came before this page was up is handed to it now.
		if (lastResponse != null) {
			walletListener.show(lastResponse, this);
		}
	}

	/**
	 * interface to be implemented in fragments
	 **/
	public void setWalletRechargeListener(EmailVerifier walletListener) {
		// The parameter shares the other setter's name, so the reply below goes to the recharge
		// listener just stored.
		this.walletRechargeListener = walletListener;
		if (lastResponse != null) {
			walletListener.show(lastResponse, this);
		}
	}
}
