/*
 * Builds the slide-out navigation menu shared by the app's screens, and the rate-us dialog opened
 * from it. onCreate inflates the menu as the behind view and scales it, then binds its rows and
 * sets their fonts. Each row tap either opens another screen and finishes this one, or just closes
 * the menu when AppUtils.retryCount matches that row's index. selectMenuItem repaints all eight
 * rows so that exactly one looks selected. The rate dialog feeds Google Analytics, and
 * sendFeedback posts text through the Retrofit service using cookies stored in PrefsManager.
 */
package com.pelletor;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.pelletor.retrofit.RetrofitServiceFactory;
import com.pelletor.utils.AppUtils;
import com.pelletor.utils.FontCache;
import com.pelletor.utils.Logger;
import com.pelletor.utils.loadingindicator.LoadingDialog;
import com.pelletor.utils.prefs.PrefsManager;
import com.slidingmenu.lib.app.SlidingFragmentActivity;

import scaling.view.ScreenScaler;

/**
 * Base class for the screens that share the sliding menu. It is its own click listener for every
 * menu row.
 */
public class BaseActivity extends SlidingFragmentActivity implements
		View.OnClickListener {
	/**
	 * Icons for the eight menu rows. selectMenuItem swaps each between its _0 (normal) and _1
	 * (selected) drawable as its background.
	 */
	ImageView dashboardMenuIcon, referMenuIcon, walletMenuIcon,
			profileMenuIcon, notificationMenuIcon, rateMenuIcon, logoutMenuIcon,contactMenuIcon;

	/**
	 * Marker views, one per row. Only the selected row's marker is VISIBLE. The others are
	 * INVISIBLE rather than GONE, so they keep their space and the rows do not shift when the
	 * selection changes.
	 */
	View dashboardMenuIndicator, referMenuIndicator, walletMenuIndicator,
			profileMenuIndicator, notificationMenuIndicator, rateMenuIndicator,
			logoutMenuIndicator,contactMenuIndicator;

	/**
	 * Row labels. The selected row is coloured white_color and the rest
	 * menu_items_text_normal_color.
	 */
	TextView dashboardMenuText, referMenuText, walletMenuText,
			profileMenuText, notificationMenuText, rateMenuText, logoutMenuText,contactMenuText;

	/**
	 * Header labels. The phone text is filled from preferences in bindViews, while the name text
	 * only gets a typeface in this class.
	 */
	TextView phoneMenuText, nameMenuText;

	/**
	 * Row containers. They receive the clicks and carry the select or normal background colour.
	 */
	LinearLayout dashboardMenuLayout, referMenuLayout, walletMenuLayout,
			profileMenuLayout, notificationMenuLayout, rateMenuLayout,
			logoutMenuLayout,contactMenuLayout;

	/**
	 * Static, so it is one flag shared by every instance. onStart sets it true and onStop sets it
	 * false, so whichever instance ran one of those last decides its value.
	 */
	static boolean started;
		
	/**
	 * Last rate dialog built. It is kept after dismissal, and showRateUsDialog checks it so that a
	 * second dialog is not stacked on one still showing.
	 */
	Dialog rateDialog;

	/**
	 * Analytics tracker. It is fetched each time showRateUsDialog runs and used for the "Rate Us"
	 * screen view.
	 */
	Tracker tracker;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The menu layout must be set as the behind view before the ScreenScaler and findViewById
		// calls below, since they look up views from it.
		setBehindContentView(R.layout.activity_base);
		// Scales the menu views under R.id.root. bindViews reads ScreenScaler.getScale()
		// afterwards to size the menu.
		new ScreenScaler(this, (ViewGroup) findViewById(R.id.root), 1134, 720,
				false);
		// bindViews must run before applyTypefaces, which uses the text fields it assigns.
		// Reversing them would hit null fields.
		bindViews();
		applyTypefaces();
	}

	/**
	 * Binds the UI elements and prepares them for configuration
	 */
	void bindViews() {
		
		// Every lookup below casts to a fixed widget type, so the ids in activity_base must exist
		// with those types, or a cast or later call fails.
		nameMenuText = (TextView) findViewById(R.id.textViewNameMenu);
		phoneMenuText=(TextView)findViewById(R.id.textViewPhoneNumberMenu);

		dashboardMenuText = (TextView) findViewById(R.id.textViewDashboardMenu);
		referMenuText = (TextView) findViewById(R.id.textViewReferToEarnMenu);
		walletMenuText = (TextView) findViewById(R.id.textViewWalletMenu);
		profileMenuText = (TextView) findViewById(R.id.textViewMyProfileMenu);
		notificationMenuText = (TextView) findViewById(R.id.textViewNotificationMenu);
		rateMenuText = (TextView) findViewById(R.id.textViewRateMenu);
		contactMenuText=(TextView)findViewById(R.id.textViewContactUsMenu);
		logoutMenuText = (TextView) findViewById(R.id.textViewLogoutMenu);

		dashboardMenuLayout = (LinearLayout) findViewById(R.id.linearLayoutDashboardMenu);
		referMenuLayout = (LinearLayout) findViewById(R.id.linearLayoutReferToEarnMenu);
		walletMenuLayout = (LinearLayout) findViewById(R.id.linearLayoutWalletMenu);
		profileMenuLayout = (LinearLayout) findViewById(R.id.linearLayoutMyProfileMenu);
		notificationMenuLayout = (LinearLayout) findViewById(R.id.linearLayoutNotificationMenu);
		rateMenuLayout = (LinearLayout) findViewById(R.id.linearLayoutRateMenu);
		contactMenuLayout=(LinearLayout)findViewById(R.id.linearLayoutContactUsMenu);
		logoutMenuLayout = (LinearLayout) findViewById(R.id.linearLayoutLogoutMenu);

		dashboardMenuIcon = (ImageView) findViewById(R.id.imageViewDashboardMenu);
		referMenuIcon = (ImageView) findViewById(R.id.imageViewReferToEarnMenu);
		walletMenuIcon = (ImageView) findViewById(R.id.imageViewWalletMenu);
		profileMenuIcon = (ImageView) findViewById(R.id.imageViewMyProfileMenu);
		notificationMenuIcon = (ImageView) findViewById(R.id.imageViewNotificationMenu);
		rateMenuIcon = (ImageView) findViewById(R.id.imageViewRateMenu);
		contactMenuIcon=(ImageView)findViewById(R.id.imageViewContactUsMenu);
		logoutMenuIcon = (ImageView) findViewById(R.id.imageViewLogoutMenu);

		dashboardMenuIndicator = findViewById(R.id.viewDashboardMenu);
		referMenuIndicator = findViewById(R.id.viewReferToEarnMenu);
		walletMenuIndicator = findViewById(R.id.viewWalletMenu);
		profileMenuIndicator = findViewById(R.id.viewMyProfileMenu);
		notificationMenuIndicator = findViewById(R.id.viewNotificationMenu);
		rateMenuIndicator = findViewById(R.id.viewRateMenu);
		contactMenuIndicator=findViewById(R.id.viewContactUsMenu);
		logoutMenuIndicator = findViewById(R.id.viewLogoutMenu);

		// 0.5f sets how strongly the SlidingMenu library fades the behind view as the menu slides.
		getSlidingMenu().setFadeDegree(0.5f);
		// Menu width is 550 scaled units, truncated to an int. For example, a scale of 1.5 gives
		// 825 pixels, and 1.33 gives 731 (from 731.5).
		getSlidingMenu().setBehindWidth((int) (550 * ScreenScaler.getScale()));

		// All eight rows share this activity as listener, and onClick tells them apart by view id.
		dashboardMenuLayout.setOnClickListener(this);
		referMenuLayout.setOnClickListener(this);
		walletMenuLayout.setOnClickListener(this);
		profileMenuLayout.setOnClickListener(this);
		notificationMenuLayout.setOnClickListener(this);
		rateMenuLayout.setOnClickListener(this);
		contactMenuLayout.setOnClickListener(this);
		logoutMenuLayout.setOnClickListener(this);
		
		PrefsManager pref = PrefsManager
				.getInstance(getApplicationContext());
		
		// Uses an empty string as the default, so the phone label is blank when no number has been
		// stored under "mobileNumber".
		String phoneNumber = pref.getString("mobileNumber", "");	
		
		phoneMenuText.setText(phoneNumber);
		
	}

	/**
	 * Click listener for all the items present in the sliding menu
	 */
	@Override
	public void onClick(View v) {
		// Each row has a fixed index: dashboard 0, refer 1, wallet 2, profile 3, notification 4,
		// rate 5, contact 6, logout 7. When AppUtils.retryCount equals the tapped row's index, toggle()
		// runs instead of that row's normal action.
		switch (v.getId()) {
		case R.id.linearLayoutDashboardMenu:

			// Here selectMenuItem(0) sits inside the navigation branch. So, unlike the refer row,
			// tapping dashboard while retryCount is 0 only toggles the menu and leaves the
			// highlight as it was.
			if (AppUtils.retryCount != 0) {

				selectMenuItem(0);

				// Navigation pattern shared by the rows: start the target screen, apply the
				// slide-in-right/slide-out-left animation, then finish this activity so it is
				// removed rather than left underneath.
				Intent dashboardIntent = new Intent(this,
						DashBoarScreenActivity.class);
				startActivity(dashboardIntent);
				overridePendingTransition(R.anim.slide_in_right,
						R.anim.slide_out_left);
				finish();
			} else {
				toggle();
			}

			break;

		case R.id.linearLayoutReferToEarnMenu:
			// The highlight is updated before the retryCount check, so it changes even when toggle()
			// runs instead of navigating.
			selectMenuItem(1);

			if (AppUtils.retryCount != 1) {
				Intent refertoearnIntent = new Intent(this,
						ReferToEarnActivity.class);
				startActivity(refertoearnIntent);
				overridePendingTransition(R.anim.slide_in_right,
						R.anim.slide_out_left);
				finish();
			} else {
				toggle();
			}

			break;

		// For example, with retryCount 2, tapping wallet highlights the wallet row and then only
		// toggles the menu, with no new screen started.
		case R.id.linearLayoutWalletMenu:

			selectMenuItem(2);
			if (AppUtils.retryCount != 2) {
				// Unlike dashboard and refer, this branch calls finish() before
				// overridePendingTransition. Both still follow startActivity.
				Intent walletIntent = new Intent(this, WalletActivity.class);
				startActivity(walletIntent);
				finish();
				overridePendingTransition(R.anim.slide_in_right,
						R.anim.slide_out_left);
			} else {
				toggle();
			}

			break;

		// Same flow as wallet, for index 3. The highlight changes first, then the screen either
		// opens or the menu toggles.
		case R.id.linearLayoutMyProfileMenu:
			selectMenuItem(3);
			if (AppUtils.retryCount != 3) {
				Intent myProfileIntent = new Intent(this,
						MyProfileActivity.class);
				startActivity(myProfileIntent);
				finish();
				overridePendingTransition(R.anim.slide_in_right,
						R.anim.slide_out_left);
			} else {
				toggle();
			}

			break;

		// Same flow, for index 4.
		case R.id.linearLayoutNotificationMenu:
			selectMenuItem(4);
			if (AppUtils.retryCount != 4) {
				Intent notificationIntent = new Intent(this,
						NotificationsActivity.class);
				startActivity(notificationIntent);
				finish();
				overridePendingTransition(R.anim.slide_in_right,
						R.anim.slide_out_left);
			} else {
				toggle();
			}
			break;

		// No selectMenuItem call here, and selectMenuItem has no case 5. So opening the rate
		// dialog leaves the current highlight unchanged, and the dialog appears over this screen
		// without leaving it.
		case R.id.linearLayoutRateMenu:
			if (AppUtils.retryCount != 5) {
				showRateUsDialog();
			} else {
				toggle();
			}

			break;
			
		// Index 6 opens MoreActivity, and selectMenuItem's case 6 highlights the contact row.
		case R.id.linearLayoutContactUsMenu:
			selectMenuItem(6);
			if (AppUtils.retryCount != 6) {
				Intent contactusIntent = new Intent(this,
						MoreActivity.class);
				startActivity(contactusIntent);
				finish();
				overridePendingTransition(R.anim.slide_in_right,
						R.anim.slide_out_left);
			} else {
				toggle();
			}
			break;

		// Logout only finishes this activity. Nothing stored in preferences is touched here, and
		// there is no highlight change, since selectMenuItem has no case 7.
		case R.id.linearLayoutLogoutMenu:
			if (AppUtils.retryCount != 7) {
				finish();
			} else {
				toggle();
			}
			break;

		}
	}

	/**
	 * Opens or closes the sliding menu; the screens' menu buttons call this.
	 */
	public void toggleMenu() {
		// Delegates to the SlidingMenu toggle(), which opens the menu when closed and closes it
		// when open.
		toggle();
	}

	/**
	 * Sets the required typefaces to the text
	 */
	public void applyTypefaces() {
		// The phone number uses the light face, while the name and every row label use the
		// semibold face from FontCache.
		phoneMenuText.setTypeface(FontCache.getMontserratLightAlt(this));

		nameMenuText.setTypeface(FontCache.getMontserratSemiBoldAlt(this));
		dashboardMenuText
				.setTypeface(FontCache.getMontserratSemiBoldAlt(this));
		referMenuText.setTypeface(FontCache.getMontserratSemiBoldAlt(this));
		walletMenuText.setTypeface(FontCache.getMontserratSemiBoldAlt(this));
		profileMenuText.setTypeface(FontCache.getMontserratSemiBoldAlt(this));
		notificationMenuText.setTypeface(FontCache
				.getMontserratSemiBoldAlt(this));
		rateMenuText.setTypeface(FontCache.getMontserratSemiBoldAlt(this));
		contactMenuText.setTypeface(FontCache.getMontserratSemiBoldAlt(this));
		logoutMenuText.setTypeface(FontCache.getMontserratSemiBoldAlt(this));
	}

	/**
	 * configures the UI states based on the selected item
	 */
	void selectMenuItem(int selectedItem) {
		// Each case writes all eight rows: text colour, background, icon and marker. So no earlier
		// selection can survive. Values without a case (5, 7 or anything else) do nothing, which
		// leaves the previous state in place. For example, selectMenuItem(2) gives wallet white
		// text, menu_background_select_color, wallet_1 and a visible marker, and resets the other
		// seven rows to normal.
		switch (selectedItem) {
		case 0:
			dashboardMenuText.setTextColor(getResources().getColor(
					R.color.white_color));
			referMenuText.setTextColor(getResources().getColor(
					R.color.menu_items_text_normal_color));
			walletMenuText.setTextColor(getResources().getColor(
					R.color.menu_items_text_normal_color));
			profileMenuText.setTextColor(getResources().getColor(
					R.color.menu_items_text_normal_color));
			notificationMenuText.setTextColor(getResources().getColor(
					R.color.menu_items_text_normal_color));
			rateMenuText.setTextColor(getResources().getColor(
					R.color.menu_items_text_normal_color));
			contactMenuText.setTextColor(getResources().getColor(
					R.color.menu_items_text_normal_color));
			logoutMenuText.setTextColor(getResources().getColor(
					R.color.menu_items_text_normal_color));

			// getColor returns a resolved colour for setTextColor, while setBackgroundResource
			// takes the colour resource id directly.
			dashboardMenuLayout
					.setBackgroundResource(R.color.menu_background_select_color);
			referMenuLayout
					.setBackgroundResource(R.color.menu_background_normal_color);
			walletMenuLayout
					.setBackgroundResource(R.color.menu_background_normal_color);
			profileMenuLayout
					.setBackgroundResource(R.color.menu_background_normal_color);
			notificationMenuLayout
					.setBackgroundResource(R.color.menu_background_normal_color);
			rateMenuLayout
					.setBackgroundResource(R.color.menu_background_normal_color);
			contactMenuLayout
			.setBackgroundResource(R.color.menu_background_normal_color);
			logoutMenuLayout
					.setBackgroundResource(R.color.menu_background_normal_color);

			dashboardMenuIcon.setBackgroundResource(R.drawable.dashboard_1);
			referMenuIcon.setBackgroundResource(R.drawable.refertoearn_0);
			walletMenuIcon.setBackgroundResource(R.drawable.wallet_0);
			profileMenuIcon.setBackgroundResource(R.drawable.myprofile_0);
			notificationMenuIcon
					.setBackgroundResource(R.drawable.notifications_0);
			rateMenuIcon.setBackgroundResource(R.drawable.rate_app_0);
			contactMenuIcon.setBackgroundResource(R.drawable.more_0);
			logoutMenuIcon.setBackgroundResource(R.drawable.logout_0);

			dashboardMenuIndicator.setVisibility(View.VISIBLE);
			referMenuIndicator.setVisibility(View.INVISIBLE);
			walletMenuIndicator.setVisibility(View.INVISIBLE);
			profileMenuIndicator.setVisibility(View.INVISIBLE);
			notificationMenuIndicator.setVisibility(View.INVISIBLE);
			rateMenuIndicator.setVisibility(View.INVISIBLE);
			contactMenuIndicator.setVisibility(View.INVISIBLE);
			logoutMenuIndicator.setVisibility(View.INVISIBLE);

			break;
		case 1:
			dashboardMenuText.setTextColor(getResources().getColor(
					R.color.menu_items_text_normal_color));
			referMenuText.setTextColor(getResources().getColor(
					R.color.white_color));
			walletMenuText.setTextColor(getResources().getColor(
					R.color.menu_items_text_normal_color));
			profileMenuText.setTextColor(getResources().getColor(
					R.color.menu_items_text_normal_color));
			notificationMenuText.setTextColor(getResources().getColor(
					R.color.menu_items_text_normal_color));
			rateMenuText.setTextColor(getResources().getColor(
					R.color.menu_items_text_normal_color));
			contactMenuText.setTextColor(getResources().getColor(
					R.color.menu_items_text_normal_color));
			logoutMenuText.setTextColor(getResources().getColor(
					R.color.menu_items_text_normal_color));

			dashboardMenuLayout
					.setBackgroundResource(R.color.menu_background_normal_color);
			referMenuLayout
					.setBackgroundResource(R.color.menu_background_select_color);
			walletMenuLayout
					.setBackgroundResource(R.color.menu_background_normal_color);
			profileMenuLayout
					.setBackgroundResource(R.color.menu_background_normal_color);
			notificationMenuLayout
					.setBackgroundResource(R.color.menu_background_normal_color);
			rateMenuLayout
					.setBackgroundResource(R.color.menu_background_normal_color);
			contactMenuLayout
			.setBackgroundResource(R.color.menu_background_normal_color);
			logoutMenuLayout
					.setBackgroundResource(R.color.menu_background_normal_color);

			dashboardMenuIcon.setBackgroundResource(R.drawable.dashboard_0);
			referMenuIcon.setBackgroundResource(R.drawable.refertoearn_1);
			walletMenuIcon.setBackgroundResource(R.drawable.wallet_0);
			profileMenuIcon.setBackgroundResource(R.drawable.myprofile_0);
			notificationMenuIcon
					.setBackgroundResource(R.drawable.notifications_0);
			rateMenuIcon.setBackgroundResource(R.drawable.rate_app_0);
			contactMenuIcon.setBackgroundResource(R.drawable.more_0);
			logoutMenuIcon.setBackgroundResource(R.drawable.logout_0);

			dashboardMenuIndicator.setVisibility(View.INVISIBLE);
			referMenuIndicator.setVisibility(View.VISIBLE);
			walletMenuIndicator.setVisibility(View.INVISIBLE);
			profileMenuIndicator.setVisibility(View.INVISIBLE);
			notificationMenuIndicator.setVisibility(View.INVISIBLE);
			rateMenuIndicator.setVisibility(View.INVISIBLE);
			contactMenuIndicator.setVisibility(View.INVISIBLE);
			logoutMenuIndicator.setVisibility(View.INVISIBLE);

			break;
		case 2:
			dashboardMenuText.setTextColor(getResources().getColor(
					R.color.menu_items_text_normal_color));
			referMenuText.setTextColor(getResources().getColor(
					R.color.menu_items_text_normal_color));
			walletMenuText.setTextColor(getResources().getColor(
					R.color.white_color));
			profileMenuText.setTextColor(getResources().getColor(
					R.color.menu_items_text_normal_color));
			notificationMenuText.setTextColor(getResources().getColor(
					R.color.menu_items_text_normal_color));
			rateMenuText.setTextColor(getResources().getColor(
					R.color.menu_items_text_normal_color));
			contactMenuText.setTextColor(getResources().getColor(
					R.color.menu_items_text_normal_color));
			logoutMenuText.setTextColor(getResources().getColor(
					R.color.menu_items_text_normal_color));

			dashboardMenuLayout
					.setBackgroundResource(R.color.menu_background_normal_color);
			referMenuLayout
					.setBackgroundResource(R.color.menu_background_normal_color);
			walletMenuLayout
					.setBackgroundResource(R.color.menu_background_select_color);
			profileMenuLayout
					.setBackgroundResource(R.color.menu_background_normal_color);
			notificationMenuLayout
					.setBackgroundResource(R.color.menu_background_normal_color);
			rateMenuLayout
					.setBackgroundResource(R.color.menu_background_normal_color);
			contactMenuLayout
			.setBackgroundResource(R.color.menu_background_normal_color);
			logoutMenuLayout
					.setBackgroundResource(R.color.menu_background_normal_color);

			dashboardMenuIcon.setBackgroundResource(R.drawable.dashboard_0);
			referMenuIcon.setBackgroundResource(R.drawable.refertoearn_0);
			walletMenuIcon.setBackgroundResource(R.drawable.wallet_1);
			profileMenuIcon.setBackgroundResource(R.drawable.myprofile_0);
			notificationMenuIcon
					.setBackgroundResource(R.drawable.notifications_0);
			rateMenuIcon.setBackgroundResource(R.drawable.rate_app_0);
			contactMenuIcon.setBackgroundResource(R.drawable.more_0);
			logoutMenuIcon.setBackgroundResource(R.drawable.logout_0);

			dashboardMenuIndicator.setVisibility(View.INVISIBLE);
			referMenuIndicator.setVisibility(View.INVISIBLE);
			walletMenuIndicator.setVisibility(View.VISIBLE);
			profileMenuIndicator.setVisibility(View.INVISIBLE);
			notificationMenuIndicator.setVisibility(View.INVISIBLE);
			rateMenuIndicator.setVisibility(View.INVISIBLE);
			contactMenuIndicator.setVisibility(View.INVISIBLE);
			logoutMenuIndicator.setVisibility(View.INVISIBLE);

			break;
		case 3:
			dashboardMenuText.setTextColor(getResources().getColor(
					R.color.menu_items_text_normal_color));
			referMenuText.setTextColor(getResources().getColor(
					R.color.menu_items_text_normal_color));
			walletMenuText.setTextColor(getResources().getColor(
					R.color.menu_items_text_normal_color));
			profileMenuText.setTextColor(getResources().getColor(
					R.color.white_color));
			notificationMenuText.setTextColor(getResources().getColor(
					R.color.menu_items_text_normal_color));
			rateMenuText.setTextColor(getResources().getColor(
					R.color.menu_items_text_normal_color));
			contactMenuText.setTextColor(getResources().getColor(
					R.color.menu_items_text_normal_color));
			logoutMenuText.setTextColor(getResources().getColor(
					R.color.menu_items_text_normal_color));

			dashboardMenuLayout
					.setBackgroundResource(R.color.menu_background_normal_color);
			referMenuLayout
					.setBackgroundResource(R.color.menu_background_normal_color);
			walletMenuLayout
					.setBackgroundResource(R.color.menu_background_normal_color);
			profileMenuLayout
					.setBackgroundResource(R.color.menu_background_select_color);
			notificationMenuLayout
					.setBackgroundResource(R.color.menu_background_normal_color);
			rateMenuLayout
					.setBackgroundResource(R.color.menu_background_normal_color);
			contactMenuLayout
			.setBackgroundResource(R.color.menu_background_normal_color);
			logoutMenuLayout
					.setBackgroundResource(R.color.menu_background_normal_color);

			dashboardMenuIcon.setBackgroundResource(R.drawable.dashboard_0);
			referMenuIcon.setBackgroundResource(R.drawable.refertoearn_0);
			walletMenuIcon.setBackgroundResource(R.drawable.wallet_0);
			profileMenuIcon.setBackgroundResource(R.drawable.myprofile_1);
			notificationMenuIcon
					.setBackgroundResource(R.drawable.notifications_0);
			rateMenuIcon.setBackgroundResource(R.drawable.rate_app_0);
			contactMenuIcon.setBackgroundResource(R.drawable.more_0);
			logoutMenuIcon.setBackgroundResource(R.drawable.logout_0);

			dashboardMenuIndicator.setVisibility(View.INVISIBLE);
			referMenuIndicator.setVisibility(View.INVISIBLE);
			walletMenuIndicator.setVisibility(View.INVISIBLE);
			profileMenuIndicator.setVisibility(View.VISIBLE);
			notificationMenuIndicator.setVisibility(View.INVISIBLE);
			rateMenuIndicator.setVisibility(View.INVISIBLE);
			contactMenuIndicator.setVisibility(View.INVISIBLE);
			logoutMenuIndicator.setVisibility(View.INVISIBLE);

			break;
		case 4:
			dashboardMenuText.setTextColor(getResources().getColor(
					R.color.menu_items_text_normal_color));
			referMenuText.setTextColor(getResources().getColor(
					R.color.menu_items_text_normal_color));
			walletMenuText.setTextColor(getResources().getColor(
					R.color.menu_items_text_normal_color));
			profileMenuText.setTextColor(getResources().getColor(
					R.color.menu_items_text_normal_color));
			notificationMenuText.setTextColor(getResources().getColor(
					R.color.white_color));
			rateMenuText.setTextColor(getResources().getColor(
					R.color.menu_items_text_normal_color));
			contactMenuText.setTextColor(getResources().getColor(
					R.color.menu_items_text_normal_color));
			logoutMenuText.setTextColor(getResources().getColor(
					R.color.menu_items_text_normal_color));

			dashboardMenuLayout
					.setBackgroundResource(R.color.menu_background_normal_color);
			referMenuLayout
					.setBackgroundResource(R.color.menu_background_normal_color);
			walletMenuLayout
					.setBackgroundResource(R.color.menu_background_normal_color);
			profileMenuLayout
					.setBackgroundResource(R.color.menu_background_normal_color);
			notificationMenuLayout
					.setBackgroundResource(R.color.menu_background_select_color);
			rateMenuLayout
					.setBackgroundResource(R.color.menu_background_normal_color);
			contactMenuLayout
			.setBackgroundResource(R.color.menu_background_normal_color);
			logoutMenuLayout
					.setBackgroundResource(R.color.menu_background_normal_color);

			dashboardMenuIcon.setBackgroundResource(R.drawable.dashboard_0);
			referMenuIcon.setBackgroundResource(R.drawable.refertoearn_0);
			walletMenuIcon.setBackgroundResource(R.drawable.wallet_0);
			profileMenuIcon.setBackgroundResource(R.drawable.myprofile_0);
			notificationMenuIcon
					.setBackgroundResource(R.drawable.notifications_1);
			rateMenuIcon.setBackgroundResource(R.drawable.rate_app_0);
			contactMenuIcon.setBackgroundResource(R.drawable.more_0);
			logoutMenuIcon.setBackgroundResource(R.drawable.logout_0);

			dashboardMenuIndicator.setVisibility(View.INVISIBLE);
			referMenuIndicator.setVisibility(View.INVISIBLE);
			walletMenuIndicator.setVisibility(View.INVISIBLE);
			profileMenuIndicator.setVisibility(View.INVISIBLE);
			notificationMenuIndicator.setVisibility(View.VISIBLE);
			rateMenuIndicator.setVisibility(View.INVISIBLE);
			contactMenuIndicator.setVisibility(View.INVISIBLE);
			logoutMenuIndicator.setVisibility(View.INVISIBLE);

			break;
	// There is no case 5 between 4 and 6, matching the rate row, which never calls selectMenuItem.
	case 6:
			
			dashboardMenuText.setTextColor(getResources().getColor(
					R.color.menu_items_text_normal_color));
			referMenuText.setTextColor(getResources().getColor(
					R.color.menu_items_text_normal_color));
			walletMenuText.setTextColor(getResources().getColor(
					R.color.menu_items_text_normal_color));
			profileMenuText.setTextColor(getResources().getColor(
					R.color.menu_items_text_normal_color));
			notificationMenuText.setTextColor(getResources().getColor(
					R.color.menu_items_text_normal_color));
			rateMenuText.setTextColor(getResources().getColor(
					R.color.menu_items_text_normal_color));
			contactMenuText.setTextColor(getResources().getColor(
					R.color.white_color));
			logoutMenuText.setTextColor(getResources().getColor(
					R.color.menu_items_text_normal_color));

			dashboardMenuLayout
					.setBackgroundResource(R.color.menu_background_normal_color);
			referMenuLayout
					.setBackgroundResource(R.color.menu_background_normal_color);
			walletMenuLayout
					.setBackgroundResource(R.color.menu_background_normal_color);
			profileMenuLayout
					.setBackgroundResource(R.color.menu_background_normal_color);
			notificationMenuLayout
					.setBackgroundResource(R.color.menu_background_normal_color);
			rateMenuLayout
					.setBackgroundResource(R.color.menu_background_normal_color);
			contactMenuLayout
			.setBackgroundResource(R.color.menu_background_select_color);
			logoutMenuLayout
					.setBackgroundResource(R.color.menu_background_normal_color);

			dashboardMenuIcon.setBackgroundResource(R.drawable.dashboard_0);
			referMenuIcon.setBackgroundResource(R.drawable.refertoearn_0);
			walletMenuIcon.setBackgroundResource(R.drawable.wallet_0);
			profileMenuIcon.setBackgroundResource(R.drawable.myprofile_0);
			notificationMenuIcon
					.setBackgroundResource(R.drawable.notifications_0);
			rateMenuIcon.setBackgroundResource(R.drawable.rate_app_0);
			contactMenuIcon.setBackgroundResource(R.drawable.more_1);
			logoutMenuIcon.setBackgroundResource(R.drawable.logout_0);

			dashboardMenuIndicator.setVisibility(View.INVISIBLE);
			referMenuIndicator.setVisibility(View.INVISIBLE);
			walletMenuIndicator.setVisibility(View.INVISIBLE);
			profileMenuIndicator.setVisibility(View.INVISIBLE);
			notificationMenuIndicator.setVisibility(View.INVISIBLE);
			rateMenuIndicator.setVisibility(View.INVISIBLE);
			contactMenuIndicator.setVisibility(View.VISIBLE);
			logoutMenuIndicator.setVisibility(View.INVISIBLE);

			break;

		}
	}

	/**
	 * Builds a fresh rate dialog on each call unless the previous one is still showing. A null or
	 * dismissed rateDialog both fall through to the build, and only an open one causes the early
	 * return.
	 */
	public void showRateUsDialog() {
		Logger.logDebug("BaseActivity", "inside rateusDialog");
		// Only one rate dialog at a time
		if (rateDialog == null) {

		} else if (rateDialog.isShowing()) {

			return;
		}

		// Casts the Application to AnalyticsApplication, so the app must run with that application
		// class, or this throws ClassCastException.
		tracker = ((AnalyticsApplication) getApplication()).getTracker();

		rateDialog = new Dialog(BaseActivity.this);
		// The title must be removed before setContentView. Android rejects requestWindowFeature
		// once content has been added.
		rateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		rateDialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		rateDialog.setContentView(R.layout.dialog_rate_us);
		// Assigns the dialog's enter/exit animation style on the window attributes before show().
		rateDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		// Scales the dialog's own R.id.root the same way onCreate scales the menu, since the
		// dialog has a separate view tree.
		new ScreenScaler(this, (ViewGroup) rateDialog
				.findViewById(R.id.root), 1134, 720, false);

		// Each lookup casts to a fixed type, so dialog_rate_us must define these ids with matching
		// widget types.
		final RatingBar ratingBar = (RatingBar) rateDialog
				.findViewById(R.id.ratingBar);
		final Button submitButton = (Button) rateDialog
				.findViewById(R.id.buttonSubmit);
		final TextView rateAppTextView = (TextView) rateDialog
				.findViewById(R.id.textViewRateApp);
		final EditText ratingEditText = (EditText) rateDialog
				.findViewById(R.id.editTextRating);
		final RelativeLayout rateAppLayout = (RelativeLayout) rateDialog
				.findViewById(R.id.relativeLayoutRating);

		rateAppTextView
				.setTypeface(FontCache.getMontserratSemiBoldAlt(BaseActivity.this));
		ratingEditText
				.setTypeface(FontCache.getMontserratLightAlt(BaseActivity.this));
		submitButton
				.setTypeface(FontCache.getMontserratLightAlt(BaseActivity.this));

		// The comment field and submit button start out GONE, taking no space. They are passed to
		// RatingChangeListener together with the title and rating layout.
		ratingEditText.setVisibility(View.GONE);
		submitButton.setVisibility(View.GONE);
		ratingBar
				.setOnRatingBarChangeListener(new RatingChangeListener(
						BaseActivity.this, rateAppTextView, rateAppLayout,
						ratingEditText, submitButton));
		// FeedbackSubmitListener receives this activity and the comment field, which it needs to
		// send the typed text.
		submitButton.setOnClickListener(new FeedbackSubmitListener(
				BaseActivity.this, ratingEditText));
		rateDialog.setOnDismissListener(new RateUsDismissListener(
				BaseActivity.this));
		rateDialog.show();
		// The screen-view hit is sent after show(), tagged with the name "Rate Us".
		tracker.setScreenName("Rate Us");
		tracker.send(new HitBuilders.ScreenViewBuilder().build());

	}

	/**
	 * Shows a loading indicator, then starts the feedback call with the stored cookies, the app's
	 * version code, the text and the fixed type "rating". The result goes to ContactUsCallback
	 * along with the given dialog. This method returns as soon as the call is started.
	 */
	public void sendFeedback(String content, Dialog dialog) {
		LoadingDialog.show(BaseActivity.this, "Sending Feedback...");

		PrefsManager pref = PrefsManager
				.getInstance(getApplicationContext());
		// Reads cookies under the key "cokkiesInfo" with an empty default, so an empty cookie
		// string is passed when none are stored.
		String cookies = pref.getString("cokkiesInfo", "");

		RetrofitServiceFactory.createApiService(cookies)
				.apiCallSendFeedbackDetails(AppUtils.getVersionCode(getApplicationContext()), content,"rating",
				new ContactUsCallback(BaseActivity.this, dialog));

	}

	/**
	 * Schedules the rate prompt only while the "actionOnRateUS" flag is false or unset.
	 */
	public void scheduleRateUsPrompt() {
		PrefsManager preferencesManager = PrefsManager
				.getInstance(BaseActivity.this);

		if (!preferencesManager.getBoolean("actionOnRateUS",
				false)) {
			// The delay is 60 * 1000 = 60000 ms, one minute. A Handler created with no arguments
			// uses the calling thread's Looper, so this must be called from a thread that has one,
			// such as the main thread.
			new Handler().postDelayed(new RateUsPromptRunnable(
					BaseActivity.this), 60 * 1000);

		}

	}

	/**
	 * Every launch routed through this method is wrapped in try/catch. Any exception, such as
	 * ActivityNotFoundException when no app handles the intent, is dropped, so nothing starts and
	 * the caller gets no error.
	 */
	@Override
	public void startActivityForResult(Intent intent, int request) {
	
		try {
			super.startActivityForResult(intent, request);
		} catch (Exception e) {

		}

	}

	@Override
	protected void onStart() {
		// super.onStart() must come first, as Android requires the superclass lifecycle call.
		super.onStart();
		started = true;
		Logger.logDebug("BaseActivity", "onStart");

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Only logs. No menu state is refreshed on resume, so the phone label keeps the value read
		// in bindViews.
		Logger.logDebug("BaseActivity", "onResume");

	}

	@Override
	protected void onStop() {
		super.onStop();
		// Clears the shared static flag. Since new screens are started before this one finishes,
		// another instance's onStart can run before this onStop and have its true overwritten.
		started = false;

	}

}
