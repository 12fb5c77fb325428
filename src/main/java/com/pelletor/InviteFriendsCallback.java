package com.pelletor;

import com.pelletor.model.otp.ResendMailResponse;
import com.pelletor.utils.Logger;
import com.pelletor.utils.dialog.MessageDialog;
import com.pelletor.utils.loadingindicator.LoadingDialog;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Reply to the invitations sent: the server's message is shown.
 */
class InviteFriendsCallback implements Callback<ResendMailResponse> {

    final InviteFriendsActivity activity;

    InviteFriendsCallback(InviteFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(ResendMailResponse response, Response raw) {
        LoadingDialog.dismiss();
        new MessageDialog(activity).showMessage(response.getResponseMessage());
    }

    @Override
    public void failure(RetrofitError error) {
        LoadingDialog.dismiss();
        Logger.logWarning("inviteFriends", "error : " + error);
        new MessageDialog(activity).showMessage("Network error: Can't connect to servers. Please verify your Internet connection.");
    }
}
