package com.pelletor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;

import com.pelletor.model.otp.ResendMailResponse;
import com.pelletor.retrofit.RetrofitServiceFactory;
import com.pelletor.utils.AppUtils;
import com.pelletor.utils.UpdateDialog;
import com.pelletor.utils.dialog.MessageDialog;
import com.pelletor.utils.prefs.PrefsManager;

import retrofit.client.Response;
import scaling.view.ScreenScaler;

/**
 * The first profile after sign-up, which the splash opens while the server's profile lacks a name, an email or a
 * mobile number: the profile form with a name, prefilled from the age, location and gender the splash stored. A
 * saved profile opens the dashboard, and from then on the splash goes straight there.
 */
public class ProfileActivityNew extends MyProfileActivity {

	EditText nameInput;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View nameField = ((ViewStub) findViewById(R.id.viewStubNameProfile)).inflate();
		ScreenScaler.scale(nameField);
		nameInput = (EditText) nameField.findViewById(R.id.editTextNameProfile);
		PrefsManager prefs = PrefsManager.getInstance(this);
		ageInput.setText(prefs.getString("age", ""));
		locationInput.setText(prefs.getString("location", ""));
		setGender(prefs.getString("gender", ""));
	}

	@Override
	public boolean validateForm() {
		if (nameInput.getText().toString().trim().isEmpty()) {
			new MessageDialog(this).showMessage("Enter Name");
			return false;
		} else if (emailInput.getText().toString().trim().isEmpty()) {
			new MessageDialog(this).showMessage("Email cannot be empty");
			return false;
		}
		return super.validateForm();
	}

	@Override
	public void saveProfile() {
		PrefsManager prefs = PrefsManager.getInstance(getApplicationContext());
		RetrofitServiceFactory.createLoggingApiService(prefs.getString("cokkiesInfo", ""))
				.apiCallSetProfile(AppUtils.getVersionCode(getApplicationContext()), emailValue, ageValue, genderValue,
						locationValue, latitude, longitude, nameInput.getText().toString().trim(),
						prefs.getString("mobileNumber", ""), "0", new ProfileUpdateCallback(this) {
							@Override
							public void handleProfileUpdateResponse(ResendMailResponse reply, Response response) {
								super.handleProfileUpdateResponse(reply, response);
								if (reply.getResponseCode() == 330) {
									PrefsManager.getInstance(getApplicationContext()).setBoolean("saveProfileInfo", true);
									openDashboard();
								} else if (reply.getResponseCode() == 219) {
									new UpdateDialog(0).showMessage(ProfileActivityNew.this, reply.getResponseMessage());
								}
							}
						});
	}

	/** As the splash opens it once the profile is complete. */
	void openDashboard() {
		Intent intent = new Intent(this, DashBoarScreenActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		finish();
	}
}
