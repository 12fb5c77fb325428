/*
 * Logs the raw string reply of a browse-button tracking call, or the Retrofit error on failure.
 * The body is typed as String, so no response code is checked and no state changes.
 */
package com.pelletor.retrofit;

import com.pelletor.utils.Logger;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class BrowseButtonTrackingCallback implements Callback<String> {

     final ServerCallHelper helper;

     BrowseButtonTrackingCallback(final ServerCallHelper helper) {
          this.helper = helper;
     }

     @Override
     public void success(final String s, final Response response) {
          this.handleResponse(s, response);
     }

     @Override
     public void failure(final RetrofitError retrofitError) {
          Logger.logWarning("browseButtonTrackingServerCall Error", "==" + retrofitError.toString());
     }

     public void handleResponse(final String responseString, final Response response) {
          Logger.logWarning("browseButtonTrackingServerCall Response", "==" + responseString);
     }
}
