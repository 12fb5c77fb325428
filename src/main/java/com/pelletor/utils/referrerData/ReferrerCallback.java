package com.pelletor.utils.referrerData;

import android.content.Context;

import com.pelletor.model.otp.ResendMailResponse;
import com.pelletor.utils.Logger;
import com.pelletor.utils.prefs.PrefsManager;
import com.google.gson.Gson;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Only a body response code of 200 marks the referrer as sent. Other codes and failures leave the
 * flag unset, so the next broadcast sends again.
 */
class ReferrerCallback implements Callback {
    final InstallReferrerReceiver receiver;
    final Context context;

    ReferrerCallback(InstallReferrerReceiver receiver, Context context) {
        this.receiver = receiver;
        this.context = context;
    }

    @Override
    public void success(Object o, Response response) {
        // The cast assumes the API body is a ResendMailResponse.
        handleResponse((ResendMailResponse) o, response);
    }

    public void handleResponse(ResendMailResponse ls, Response ro) {
        Logger.logDebug("installReferrer","Response : " + new Gson().toJson(ls));
        if (ls.getResponseCode() == 200) {
            PrefsManager.getInstance(context).setBoolean("installSourceSent",true);
        }
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        Logger.logDebug("InstallReferrerReceeiver","error : " + retrofitError.toString());
    }
}
