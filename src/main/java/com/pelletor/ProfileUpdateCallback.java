/*
 * Retrofit callback for a profile update. Any reply first closes the activity's progress dialog
 * when isStarted is true and shows the response message. Code 330 rebuilds the cached profile from
 * the values the activity holds and saves it with a location flag; 499 or 496 clears the sign-in
 * preferences and returns to the splash screen. A network failure closes the progress dialog the
 * same way and shows a connection error.
 */
package com.pelletor;

import android.content.Intent;

import com.pelletor.model.otp.ResendMailResponse;
import com.pelletor.model.profile.PersonalDetails;
import com.pelletor.model.profile.ProfileData;
import com.pelletor.model.profile.ProfileResponse;
import com.pelletor.utils.Logger;
import com.pelletor.utils.dialog.MessageDialog;
import com.pelletor.utils.prefs.PrefsManager;
import com.google.gson.Gson;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class ProfileUpdateCallback implements Callback<ResendMailResponse> {

    final MyProfileActivity activity;

    ProfileUpdateCallback(MyProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(ResendMailResponse resendMailResponse, Response response) {
        handleProfileUpdateResponse(resendMailResponse, response);
    }

    public void handleProfileUpdateResponse(ResendMailResponse resendMailResponse, Response response) {
        Logger.logWarning("Myprofile_setResponse", "====" + new Gson().toJson(resendMailResponse));
        if (activity.isStarted)
            activity.progressDialog.dismiss();
        MessageDialog messageDialog = new MessageDialog(activity);
        messageDialog.showMessage(resendMailResponse.getResponseMessage());
        // Any code other than 330, 499 and 496 ends once the message is shown.
        if (resendMailResponse.getResponseCode() == 330) {
            // A missing cached profile is replaced with an empty response so setOutput below has
            // an object to write to.
            if (activity.profileData == null)
                activity.profileData = new ProfileResponse();

            PersonalDetails personalDetails = new PersonalDetails();
            personalDetails.setEmail(activity.emailValue);
            personalDetails.setAge(activity.ageValue);
            personalDetails.setGender(activity.genderValue);
            personalDetails.setAddress(activity.locationValue);

            // The new ProfileData carries only the personal details set here, and it replaces the
            // previous output both in memory and in preferences.
            ProfileData profileData = new ProfileData();
            profileData.setPersonalDetails(personalDetails);

            activity.profileData.setOutput(profileData);
            PrefsManager.getInstance(activity.getApplicationContext()).setObject("profileData", activity.profileData);

            // locationFlag records as "1" or "0" whether the activity found a location at save
            // time.
            if (activity.locationFound) {
                PrefsManager.getInstance(activity.getApplicationContext()).setString("locationFlag", "1");
            } else {
                PrefsManager.getInstance(activity.getApplicationContext()).setString("locationFlag", "0");
            }
        } else if (resendMailResponse.getResponseCode() == 499 || resendMailResponse.getResponseCode() == 496) {
            // Same sign-out as the save callback: verifiedUser set to "0", device token and cookie
            // string emptied.
            PrefsManager.getInstance(activity.getApplicationContext()).setString("verifiedUser", "0");
            PrefsManager.getInstance(activity.getApplicationContext()).setString("deviceToken", "");
            PrefsManager.getInstance(activity.getApplicationContext()).setString("cokkiesInfo", "");
            Logger.logDebug("TAG", "Cleared");
            Intent myIntent = new Intent(activity, SplashScreenActivity.class);
            activity.startActivity(myIntent);
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            activity.finish();
        }
    }

    @Override
    public void failure(RetrofitError error) {
        Logger.logWarning("Myprofile_setResponse_error", "====" + error.getMessage());
        if (activity.isStarted)
            activity.progressDialog.dismiss();
        new MessageDialog(activity).showMessage("Network error: Can't connect to servers. Please verify your Internet connection.");
    }
}
