/*
 * Retrofit callback for the profile fetch on the profile screen. On success it closes any loading
 * dialog and branches on the response code in the body: 200 stores the profile on the activity and
 * in preferences and redraws it, 499 or 496 signs the user out and returns to the splash screen,
 * and 219 shows an update dialog. A network failure closes the loading dialog and shows a
 * connection error.
 */
package com.pelletor;

import android.content.Intent;

import com.pelletor.model.profile.ProfileResponse;
import com.pelletor.utils.Logger;
import com.pelletor.utils.UpdateDialog;
import com.pelletor.utils.dialog.MessageDialog;
import com.pelletor.utils.loadingindicator.LoadingDialog;
import com.pelletor.utils.prefs.PrefsManager;
import com.google.gson.Gson;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class ProfileFetchCallback implements Callback<ProfileResponse> {

    final MyProfileActivity activity;

    ProfileFetchCallback(MyProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(ProfileResponse profileResponse, Response response) {
        handleProfileResponse(profileResponse, response);
    }

    public void handleProfileResponse(ProfileResponse profileResponse, Response response) {

        if (LoadingDialog.isShowing())
            LoadingDialog.dismiss();

        // Codes other than 200, 499, 496 and 219 only dismiss the loading dialog and leave the
        // screen as it is.
        if (profileResponse.getResponseCode() == 200) {
            Logger.logWarning("getProfileServerRes", "===" + new Gson().toJson(profileResponse));
            activity.profileData = profileResponse;
            PrefsManager.getInstance(activity.getApplicationContext()).setObject("profileData", activity.profileData);
            activity.populateProfile();
        } else if (profileResponse.getResponseCode() == 499 || profileResponse.getResponseCode() == 496) {
            //Logout and clear stored cookies
            PrefsManager.getInstance(activity.getApplicationContext()).setString("verifiedUser", "0");
            // This sign-out resets verifiedUser and the cookie string but, unlike the save and
            // update callbacks, leaves deviceToken in place.
            PrefsManager.getInstance(activity.getApplicationContext()).setString("cokkiesInfo", "");
            Intent myIntent = new Intent(activity, SplashScreenActivity.class);
            activity.startActivity(myIntent);
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            // finish removes the profile screen from the back stack, so back does not return to it
            // after sign-out.
            activity.finish();
        } else if (profileResponse.getResponseCode() == 219) {
            new UpdateDialog(0).showMessage(activity, profileResponse.getResponseMessage());
        }
    }

    @Override
    public void failure(RetrofitError error) {
        if (LoadingDialog.isShowing())
            LoadingDialog.dismiss();
        new MessageDialog(activity).showMessage("Network error: Can't connect to servers. Please verify your Internet connection.");
    }
}
