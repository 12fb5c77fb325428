package com.pelletor;

import com.google.gson.Gson;
import com.pelletor.model.otp.ResendMailResponse;
import com.pelletor.utils.Logger;
import com.pelletor.utils.dialog.MessageDialog;
import com.pelletor.utils.loadingindicator.LoadingDialog;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Reply to the More page's feedback (a text body): the server's message is shown, and a sent feedback is
 * cleared from the box.
 */
class ContactUsResponseCallback implements Callback<String> {

    final MoreActivity activity;

    ContactUsResponseCallback(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(String body, Response response) {
        LoadingDialog.dismiss();
        ResendMailResponse reply = new Gson().fromJson(body, ResendMailResponse.class);
        if (reply.getResponseCode() == 200) {
            activity.feedbackEditText.setText("");
        }
        new MessageDialog(activity).showMessage(reply.getResponseMessage());
    }

    @Override
    public void failure(RetrofitError error) {
        LoadingDialog.dismiss();
        Logger.logWarning("More", "feedback: " + error);
        new MessageDialog(activity).showMessage("Network error: Can't connect to servers. Please verify your Internet connection.");
    }
}
