/*
 * Receives the reply to the referrer upload and marks the install source as sent only when the
 * reply body's response code is 200. Any other reply, or a network failure, is only logged,
 * leaving InstallReferrerReceiver to try again on its next broadcast.
 */
package com.pelletor.utils.referrerData;

import android.content.Context;

import com.pelletor.model.otp.ResendMailResponse;
import com.pelletor.utils.Logger;
import com.pelletor.utils.prefs.PrefsManager;
import com.google.gson.Gson;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class ReferrerCallback implements Callback<ResendMailResponse> {
    final InstallReferrerReceiver receiver;
    final Context context;

    ReferrerCallback(InstallReferrerReceiver receiver, Context context) {
        this.receiver = receiver;
        this.context = context;
    }

    @Override
    public void success(ResendMailResponse reply, Response response) {
        handleResponse(reply, response);
    }

    public void handleResponse(ResendMailResponse reply, Response response) {
        Logger.logDebug("installReferrer","Response : " + new Gson().toJson(reply));
        // This checks the code inside the parsed body, not the HTTP status held in response.
        if (reply.getResponseCode() == 200) {
            PrefsManager.getInstance(context).setBoolean("installSourceSent",true);
        }
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        Logger.logDebug("InstallReferrerReceeiver","error : " + retrofitError.toString());
    }
}
