/*
 * Shows and edits the user's profile: email, age, gender and location. On create it wires the
 * views, asks for the accounts and fine location permissions where the platform needs them, fills
 * the email box from device accounts, and starts a location lookup whose address comes back
 * through onEvent. Each resume repaints the form from the profile cached in PrefsManager under
 * "profileData" and, when online, fetches a fresh copy through the Retrofit service. Save
 * validates the form, copies the inputs into the string fields and posts them with latitude and
 * longitude behind a non-cancelable progress dialog, handing the reply to a ProfileUpdateCallback.
 */
package com.pelletor;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelletor.callback.EventListener;
import com.pelletor.gcm.GcmPayload;
import com.pelletor.model.profile.ProfileResponse;
import com.pelletor.retrofit.RetrofitServiceFactory;
import com.pelletor.retrofit.ServerCallHelper;
import com.pelletor.utils.AppUtils;
import com.pelletor.utils.ConnectivityChecker;
import com.pelletor.utils.EmailValidator;
import com.pelletor.utils.FontCache;
import com.pelletor.utils.Logger;
import com.pelletor.utils.dialog.MessageDialog;
import com.pelletor.utils.loadingindicator.LoadingDialog;
import com.pelletor.utils.location.LocationFetcher;
import com.pelletor.utils.prefs.PrefsManager;
import com.google.android.gms.analytics.HitBuilders;
import com.google.gson.Gson;

import scaling.view.ScreenScaler;

@SuppressWarnings("deprecation")
public class MyProfileActivity extends BaseActivity implements View.OnFocusChangeListener,EventListener{
	static final String TAG = MyProfileActivity.class.getSimpleName();
	ProgressDialog progressDialog;
	TextView personalDetailText,emailLabel,ageLabel,genderLabel,locationLabel,myProfileTitle;
	RelativeLayout menuLayout,locationLayout;
	AutoCompleteTextView emailInput, locationInput;
	EditText ageInput;
	Button maleButton,femaleButton,saveButton;
	View emailLine,ageLine,locationLine;
	ImageView locationIcon;
	EmailValidator emailValidator;
	/**
	 * Values copied from the inputs on save. genderValue starts at "f", so a form where no gender
	 * was tapped saves as female.
	 */
	String emailValue="",ageValue="",genderValue="f",locationValue="",locationName="";
	/**
	 * Last profile read from PrefsManager. onActivityResult reads it to restore a saved address,
	 * so it can be null until populateProfile or onEvent has run.
	 */
	ProfileResponse profileData;
	/**
	 * True between onStart and onStop.
	 */
	boolean isStarted;
	private TextView verifyTextView;
	LocationFetcher locationFinder;
	/**
	 * Coordinates as text, sent by saveProfile; they stay empty until onEvent takes a fix.
	 */
	public String latitude="";
	public String longitude="";
	private int sdkVersion;
	/**
	 * One-permission arrays passed to requestPermissions; their results come back under codes 1342
	 * and 1340 in onRequestPermissionsResult.
	 */
	private static final String[] PERMISSIONS_ACCOUNTS = {Manifest.permission.GET_ACCOUNTS};
	private static final String[] PERMISSIONS_LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION};
	/**
	 * Set to true once onEvent stores a freshly looked-up address.
	 */
	public boolean locationFound;
	ProgressBar progressBar;
	/**
	 * Suggests device account emails in emailInput. It is built either in onCreate or after the
	 * accounts permission is granted.
	 */
	ArrayAdapter<String> emailAdapter;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_profile);
		// The menu item to highlight is passed through AppUtils.retryCount, set here to 3 and read
		// straight back by selectMenuItem.
		AppUtils.retryCount = 3;
		selectMenuItem(AppUtils.retryCount);
		new ScreenScaler(this, (ViewGroup) findViewById(R.id.root), 1134,720, false);
		emailValidator= new EmailValidator();


		// sdkVersion must be read before initViews, because initViews branches on it to decide
		// whether to ask for the location permission.
		sdkVersion = Build.VERSION.SDK_INT;
		// setTypefaces uses the views that initViews looks up, so this order must stay.
		initViews();
		setTypefaces();
		// The rate-us prompt is scheduled only when "showRateUs" is set and the session did not
		// come from an upvote click. Both keys default to false, so with neither stored nothing is
		// scheduled.
		boolean isFromUpVoteClick = PrefsManager.getInstance(MyProfileActivity.this).getBoolean("sessionForRateUs", false);
		if(!isFromUpVoteClick && PrefsManager.getInstance(MyProfileActivity.this).getBoolean("showRateUs",false)){
			scheduleRateUsPrompt();
		}

		// Runtime permissions exist only above LOLLIPOP_MR1 (API 23 and up). checkSelfPermission
		// and requestPermissions are API 23 calls, so every permission check stays inside this
		// branch. Older versions grant the permission at install, and they, like a permission
		// already held, read the accounts directly.
		if(sdkVersion > Build.VERSION_CODES.LOLLIPOP_MR1 && !(hasAccountsPermission())){
			requestPermissions(PERMISSIONS_ACCOUNTS, 1342);
		}else{
			// The adapter lists the device account emails. Threshold 1 shows suggestions after one
			// typed character, and the first account, if there is one, prefills the box.
			emailAdapter = new ArrayAdapter(MyProfileActivity.this, R.layout.list_item_autocomplete,AppUtils.getAccountEmails(MyProfileActivity.this));
			emailInput.setAdapter(emailAdapter);
			emailInput.setThreshold(1);
			if(emailAdapter.getCount()>0){
				emailInput.setText(emailAdapter.getItem(0));
			}
		}



	}



	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void initViews() {
		Gson gson= new Gson();
		// notificationData is a JSON extra. Without it Gson.fromJson receives null and returns
		// null, so the read mark is sent only when the activity was opened from a notification.
		GcmPayload gcmPayload=gson.fromJson(getIntent().getStringExtra("notificationData"),GcmPayload.class);
		if(gcmPayload!=null){
			ServerCallHelper serverCallHelper=new ServerCallHelper(getApplicationContext());
			serverCallHelper.markNotificationRead("1", gcmPayload.getUniqueId(),false);
		}

		tracker = ((AnalyticsApplication) getApplication()).getTracker();
		personalDetailText=(TextView)findViewById(R.id.textViewPersonalDetail);
		emailLabel=(TextView)findViewById(R.id.textViewEmail);
		ageLabel=(TextView)findViewById(R.id.textViewAge);
		genderLabel=(TextView)findViewById(R.id.textViewGender);
		locationLabel=(TextView)findViewById(R.id.textViewLocation);
		myProfileTitle=(TextView)findViewById(R.id.textViewMyProfile);
		emailInput=(AutoCompleteTextView)findViewById(R.id.autoComEmailProfile);
		ageInput=(EditText)findViewById(R.id.editTextAgeProfile);
		locationInput=(AutoCompleteTextView)findViewById(R.id.autoCompleteLocationProfile);
		maleButton=(Button)findViewById(R.id.buttonMaleProfile);
		femaleButton=(Button)findViewById(R.id.buttonFemaleProfile);
		saveButton=(Button)findViewById(R.id.buttonSaveProfile);
		locationIcon=(ImageView)findViewById(R.id.imageViewLocation);
		menuLayout=(RelativeLayout)findViewById(R.id.relativeLayoutMenuProfile);
		locationLayout=(RelativeLayout)findViewById(R.id.relativeLayoutLocationProfile);
		emailLine=findViewById(R.id.lineViewEmailProfile);
		ageLine=findViewById(R.id.lineViewAgeProfile);
		locationLine=findViewById(R.id.lineViewLocationProfile);
		progressBar = (ProgressBar) findViewById(R.id.progressBarMyProfile);
		verifyTextView= (TextView) findViewById(R.id.textViewVerify);
		femaleButton.setOnClickListener(this);
		maleButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		menuLayout.setOnClickListener(this);
		locationLayout.setOnClickListener(this);
		locationInput.setOnClickListener(this);
		// The section heading is underlined over its whole length by one UnderlineSpan.
		SpannableString content = new SpannableString("Personal Details-");
		content.setSpan(new UnderlineSpan(),0, content.length(), 0);
		personalDetailText.setText(content);
		emailInput.setOnFocusChangeListener(this);
		ageInput.setOnFocusChangeListener(this);
		locationInput.setOnFocusChangeListener(this);
		// The location box is disabled so it can't be typed into; it is filled only from the
		// lookup or the saved address.
		locationInput.setEnabled(false);
		// Built once here and shown by the save click, which makes it non-cancelable at show time.
		progressDialog = new ProgressDialog(MyProfileActivity.this);
		progressDialog.setMessage("Saving Data...");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setIndeterminate(true);

		// Same version gate as in onCreate: on API 23 and up without fine location, the permission
		// is requested, and the lookup starts later from onRequestPermissionsResult under code
		// 1340.
		if(sdkVersion > Build.VERSION_CODES.LOLLIPOP_MR1) {
			if (hasLocationPermission()) {
				Logger.logDebug(TAG, "get location");
				startLocationLookup("LOLLIPOP_MR1 init");
			} else {
				requestPermissions(PERMISSIONS_LOCATION, 1340);
			}
		}
		else{
			startLocationLookup("LOLLIPOP_MR1 init else");
		}
	}

	/**
	 * Rejects an empty address, which validateForm lets through, and then a malformed one, each
	 * with its own MessageDialog and a false result.
	 */
	boolean validateEmail(String email) {
		if(email.isEmpty()) {
			new MessageDialog(this).showMessage("Email cannot be empty");
			return false;
		}
		if(!(new EmailValidator().isValid(email))){
			new MessageDialog(this).showMessage("Please Enter Valid Email.");
			return false;
		}

		return true;
	}


	/**
	 * Labels and buttons get the light font; the three inputs get the semi-bold one.
	 */
	public void setTypefaces(){
		ageLabel.setTypeface(FontCache.getMontserratLightAlt(this));
		emailLabel.setTypeface(FontCache.getMontserratLightAlt(this));
		genderLabel.setTypeface(FontCache.getMontserratLightAlt(this));
		locationLabel.setTypeface(FontCache.getMontserratLightAlt(this));
		myProfileTitle.setTypeface(FontCache.getMontserratLightAlt(this));
		personalDetailText.setTypeface(FontCache.getMontserratLightAlt(this));
		verifyTextView.setTypeface(FontCache.getMontserratLightAlt(this));
		ageInput.setTypeface(FontCache.getMontserratSemiBoldAlt(this));
		emailInput.setTypeface(FontCache.getMontserratSemiBoldAlt(this));
		locationInput.setTypeface(FontCache.getMontserratSemiBoldAlt(this));
		femaleButton.setTypeface(FontCache.getMontserratLightAlt(this));
		maleButton.setTypeface(FontCache.getMontserratLightAlt(this));
		saveButton.setTypeface(FontCache.getMontserratLightAlt(this));

	}


	/**
	 * Copies the cached profile into the form. A blank email, age or address leaves its input
	 * untouched, so text typed or prefilled from the accounts stays. A verified email (flag 1)
	 * locks the box; otherwise tapping the verify text goes to a SaveProfileClickListener. A
	 * stored address hides the location row, so no new lookup can be started from it.
	 */
	public void populateProfile(){
		profileData = PrefsManager.getInstance(getApplicationContext()).getObject("profileData", ProfileResponse.class);
		if (profileData != null) {

			if (!(profileData.getOutput().getPersonalDetails().getEmail().isEmpty())) {
				emailInput.setText(profileData.getOutput().getPersonalDetails().getEmail());
			}
			if (!(profileData.getOutput().getPersonalDetails().getAge().isEmpty())) {
				ageInput.setText(profileData.getOutput().getPersonalDetails().getAge());
			}
			if(profileData.getOutput().getPersonalDetails().getEmailVerified()==1){
				lockVerifiedEmail();
			}
			else{
				verifyTextView.setOnClickListener(new SaveProfileClickListener(this));
			}
			if (!(profileData.getOutput().getPersonalDetails().getAddress().isEmpty())) {
				locationInput.setText(profileData.getOutput().getPersonalDetails().getAddress());
				locationLayout.setClickable(false);
				locationLayout.setVisibility(View.GONE);
			}
			setGender(profileData.getOutput().getPersonalDetails().getGender());
			// A "locationFlag" of "1" marks the location icon as selected; the default "0" leaves
			// the icon unchanged.
			if (PrefsManager.getInstance(getApplicationContext()).getString("locationFlag", "0").equals("1")) {
				locationIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.location_selected));
			}
			if(profileData.getOutput().getMeta()!=null && profileData.getOutput().getMeta().getFlag()==1){

			}

		}
	}

	/**
	 * Disables the email box and turns the verify text into a green "Verified" label.
	 */
	private void lockVerifiedEmail() {
		emailInput.setEnabled(false);
		verifyTextView.setText("Verified");
		verifyTextView.setTextColor(getResources().getColor(R.color.green));
	}


	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View view) {
		// super.onClick runs first for the clicks the base class handles; the switch adds this
		// screen's own actions.
		super.onClick(view);
		switch (view.getId()) {
		case R.id.relativeLayoutMenuProfile:
			// The keyboard is hidden before the menu opens. With no focused view this step is
			// skipped, and any exception is only printed, so the menu still toggles.
			try {
                if(this.getCurrentFocus()!=null) {
					InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					inputManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			toggleMenu();
			break;
		case R.id.buttonFemaleProfile:
			setGender("f");
			break;

		case R.id.buttonMaleProfile:
			setGender("m");
			break;
		// The location row and the location box start a lookup the same way: directly below API 23
		// or when the permission is held, otherwise by requesting it under code 1340.
		case R.id.relativeLayoutLocationProfile:

			if (sdkVersion > Build.VERSION_CODES.LOLLIPOP_MR1) {
				if(hasLocationPermission()){
					startLocationLookup("");
				}
				else{
					requestPermissions(PERMISSIONS_LOCATION, 1340);
				}
			}
			else{
				startLocationLookup("");

			}
			break;
		case R.id.autoCompleteLocationProfile:
			if (sdkVersion > Build.VERSION_CODES.LOLLIPOP_MR1) {
				if(hasLocationPermission()){
					startLocationLookup("");
				}
				else{
					requestPermissions(PERMISSIONS_LOCATION, 1340);
				}
			}
			else{
				startLocationLookup("");

			}
			break;
		case R.id.buttonSaveProfile:
			// The trimmed inputs are copied into the fields only after validateForm passes, and
			// they are sent only when the network is up. The dialog is made non-cancelable so
			// neither a touch outside it nor back closes it.
			if(validateForm()){
				emailValue=emailInput.getText().toString().trim();
				ageValue=ageInput.getText().toString().trim();
				locationValue=locationInput.getText().toString().trim();
				Logger.logDebug("MyProfile", genderValue);
				if(ConnectivityChecker.getInstance(getApplicationContext()).isNetworkAvailable()){
					progressDialog.show();
					progressDialog.setCanceledOnTouchOutside(false);
					progressDialog.setCancelable(false);
					saveProfile();
				}else{
					new MessageDialog(MyProfileActivity.this).showMessage("Network error: Can't connect to servers. Please verify your Internet connection.");
				}
			}

			break;
		}

	}

	/**
	 * Highlights the chosen button, dims the other and stores the choice. Matching ignores case,
	 * so "M" stores "m"; any other value, such as "x", changes nothing and keeps the previous
	 * genderValue.
	 */
	public void setGender(String genderSelected) {
		if (genderSelected.equalsIgnoreCase("m")) {
			maleButton.setTextColor(getResources().getColor(R.color.white_color));
			maleButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.gender_round_normal_button));
			femaleButton.setTextColor(getResources().getColor(R.color.mobile_number_edit_Text));
			femaleButton.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.border_highlighted_btn_wallet));
			genderValue = "m";
		} else if (genderSelected.equalsIgnoreCase("f")) {
			femaleButton.setTextColor(getResources().getColor(R.color.white_color));
			femaleButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.gender_round_normal_button));
			maleButton.setTextColor(getResources().getColor(R.color.mobile_number_edit_Text));
			maleButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.border_highlighted_btn_wallet));
			genderValue = "f";
		}

	}

	/**
	 * Checks in order and stops at the first failure: a non-empty email must pass emailValidator,
	 * the age must not be blank, and the age must not be exactly "0" or "00". Example: email ""
	 * with age "25" passes, while age "0" fails with "Invalid Age".
	 */
	public boolean validateForm(){
		if(!emailInput.getText().toString().trim().isEmpty() && !(emailValidator.isValid(emailInput.getText().toString().trim()))){
			new MessageDialog(MyProfileActivity.this).showMessage("Please Enter Valid Email.");
			return false;

		}else if(ageInput.getText().toString().trim().isEmpty()){

			new MessageDialog(MyProfileActivity.this).showMessage("Enter Age");
			return false;
		}else if(!ageInput.getText().toString().trim().isEmpty() && (ageInput.getText().toString().equals("00") || ageInput.getText().toString().equals("0"))){
			new MessageDialog(MyProfileActivity.this).showMessage("Invalid Age");
			return false;
		}

		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1000:
			switch (resultCode) {
				case RESULT_OK:
					Logger.logDebug("profile","RESULT_OK");
					locationFinder.requestLocationSettings();

					break;
				case RESULT_CANCELED:
					Logger.logDebug("Profile", "RESULT_CANCELED");
					locationLayout.setEnabled(true);
					progressBar.setVisibility(View.GONE);
					locationIcon.setVisibility(View.VISIBLE);
					if (profileData != null && !(profileData.getOutput().getPersonalDetails().getAddress().isEmpty())) {
						locationInput.setText(profileData.getOutput().getPersonalDetails().getAddress());
						locationLayout.setClickable(false);
						locationLayout.setVisibility(View.GONE);
					}
					break;


			}
			break;
		}
	}

	/**
	 * Calls the get-profile API with the session string stored under "cokkiesInfo" (empty if
	 * absent), the app version code and the SDK info. The reply goes to a ProfileFetchCallback
	 * that holds this activity.
	 */
	public void fetchProfile(){
		RetrofitServiceFactory.createLoggingApiService(PrefsManager.getInstance(getApplicationContext()).getString("cokkiesInfo",""))
				.apiCallGetProfile(AppUtils.getVersionCode(getApplicationContext()), AppUtils.getSdkVersionInfo(), new ProfileFetchCallback(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		tracker.setScreenName("My Profile"); //Screen Name For GoogleAnaltics
		tracker.send(new HitBuilders.ScreenViewBuilder().build());

		if (PrefsManager.getInstance(getApplicationContext()).getObject("profileData",
				ProfileResponse.class) != null) {
			populateProfile();
		} else {
			LoadingDialog.show(this, "Loading....");
		}
		if (ConnectivityChecker.getInstance(getApplicationContext()).isNetworkAvailable()) {
			fetchProfile();
		} else {
			if (LoadingDialog.isShowing()) {
				LoadingDialog.dismiss();
			}
			new MessageDialog(MyProfileActivity.this).showMessage("Network error: Can't connect to servers. Please verify your Internet connection.");
		}

	}

	@Override
	public void onEvent(String address, String city, Double latitudeValue, Double longitudeValue) {
		profileData = PrefsManager.getInstance(getApplicationContext()).getObject("profileData", ProfileResponse.class);
		if (profileData != null && !(profileData.getOutput().getPersonalDetails().getAddress().isEmpty())) {
			locationInput.setText(profileData.getOutput().getPersonalDetails().getAddress());
			locationLayout.setClickable(false);
			locationLayout.setVisibility(View.GONE);
		}else {
			locationFound = true;
			locationName = address;
			locationIcon.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			locationIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.location_selected));
			locationInput.setText(address);
			Logger.logWarning("myProfileCallbackSucc", "===inSuccess");
			locationLayout.setEnabled(true);
			// latitudeValue is a boxed Double, so String.valueOf takes the Object overload. A null
			// coordinate becomes the text "null", not an empty string.
			latitude = String.valueOf(latitudeValue);
			this.longitude = String.valueOf(longitude);
		}
	}

	@Override
	public void onDismiss() {
		locationLayout.setEnabled(true);
		Logger.logWarning("myProfileCallbackSucc", "===inSuccess");
	}

	/**
	 * Sends the values copied in onClick along with the latitude and longitude strings, which stay
	 * empty if no fix came in. The trailing arguments are fixed as "", "" and "0", and the reply
	 * goes to a ProfileUpdateCallback.
	 */
	public void saveProfile(){
		RetrofitServiceFactory.createLoggingApiService(PrefsManager.getInstance(getApplicationContext()).getString("cokkiesInfo",""))
				.apiCallSetProfile(AppUtils.getVersionCode(getApplicationContext()), emailValue, ageValue, genderValue, locationValue, latitude, longitude,"","","0", new ProfileUpdateCallback(this));
	}


	@Override
	public void onFocusChange(View view, boolean visibility) {
		switch(view.getId()){
		case R.id.autoComEmailProfile:
			highlightField(emailInput,emailLine,visibility);
			break;

		case R.id.editTextAgeProfile:
			highlightField(ageInput,ageLine,visibility);
			break;

		case R.id.autoCompleteLocationProfile:
			highlightField(locationInput,locationLine,visibility);
			break;
		default:
			break;
		}

	}


	/**
	 * On gaining focus, the line and hint return to their normal colors. On losing focus, an empty
	 * field turns its line and hint red, while a filled one keeps whatever colors it had.
	 */
	public void highlightField(EditText editText,View line,boolean isVisible){
		if(!isVisible){
			if(editText.getText().toString().isEmpty()){
				line.setBackgroundResource(R.color.minimum_amount_red);
				editText.setHintTextColor(getResources().getColor(R.color.minimum_amount_red));
			}
		}else{
			line.setBackgroundResource(R.color.mobile_number_edit_Text);
			editText.setHintTextColor(getResources().getColor(R.color.editTextHintColor));
		}
	}



	private boolean hasAccountsPermission() {
		return isPermissionGranted(Manifest.permission.GET_ACCOUNTS);
	}

	private boolean hasLocationPermission() {
		return isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION);

	}

	private boolean isPermissionGranted(String permission) {
		return (checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED);
	}

	/**
	 * Disables the row and swaps the icon for the spinner until onEvent or a cancelled settings
	 * result restores them. Each call creates a new LocationFetcher, replacing any earlier one,
	 * with this activity as its address listener. The argument is only logged.
	 */
	private void startLocationLookup(String locClicked) {
		Logger.logDebug(TAG, "startLocationLookup " + locClicked);
		locationLayout.setEnabled(false);
		locationIcon.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
		locationFinder = new LocationFetcher(this);
		locationFinder.setAddressListener(this);
		locationFinder.requestLocationSettings();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,int[] grantResult) {
		switch(requestCode) {
			case 1340:
				if (hasLocationPermission()) {
					Logger.logDebug(TAG, "doLocationThing onRequestPermissionsResult");
					startLocationLookup("onreqstresult");
				}
				break;

			case 1342:
				if (hasAccountsPermission()) {
					// Same suggestion setup as in onCreate, run once the accounts permission is
					// granted. If it is denied, the email box gets no suggestions.
					emailAdapter = new ArrayAdapter(MyProfileActivity.this, R.layout.list_item_autocomplete, AppUtils.getAccountEmails(MyProfileActivity.this));
					emailInput.setAdapter(emailAdapter);
					emailInput.setThreshold(1);
					if (emailAdapter.getCount() > 0) {
						emailInput.setText(emailAdapter.getItem(0));
					}
				}
				break;



		}

	}

	@Override
	public void onBackPressed() {
		startActivity(new Intent(MyProfileActivity.this,DashBoarScreenActivity.class));
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		try {
			super.startActivityForResult(intent, requestCode);
		}catch(Exception e){
			// Launch failures are ignored.
		}

	}



	/**
	 * Shows a loading dialog and posts the email with the version code and the "deviceId" stored
	 * in prefs (empty if absent). The reply goes to a ProfileSaveCallback.
	 */
	final void verifyEmail(String emailToVerify) {
		LoadingDialog.show(this, "Please wait...");
		RetrofitServiceFactory.createLoggingApiService(PrefsManager.getInstance(this).getString("cokkiesInfo",""))
				.apiCallVerifyEmail(AppUtils.getVersionCode(this), PrefsManager.getInstance(this).getString("deviceId",""), emailToVerify, new ProfileSaveCallback(this));
	}

	@Override
	protected void onStart(){
		super.onStart();
		isStarted = true;
	}

	@Override
	protected void onStop(){
		super.onStop();
		isStarted = false;
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onDestroy(){
		super.onDestroy();

	}




}
