/*
 * Logs the result of an app-usage browse upload. On failure it logs the Retrofit error text, and
 * on success it serialises the whole response body with Gson under the same tag. Neither path
 * writes to the database, preferences or UI.
 */
package com.pelletor.retrofit;

import com.pelletor.utils.Logger;
import com.google.gson.Gson;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class AppUsageBrowseCallback implements Callback<com.pelletor.model.otp.ResendMailResponse> {

     final ServerCallHelper helper;

     AppUsageBrowseCallback(final ServerCallHelper helper) {
          this.helper = helper;
     }

     @Override
     public void success(final com.pelletor.model.otp.ResendMailResponse resendMailResponse, final Response response) {
          this.handleResponse(resendMailResponse, response);
     }

     @Override
     public void failure(final RetrofitError retrofitError) {
          Logger.logDebug("CommonApiCalls", "AppUsageBrowseServerResError : " + retrofitError.toString());
     }

     public void handleResponse(final com.pelletor.model.otp.ResendMailResponse resendMailResponse, final Response response) {
          // Gson writes every field of the response object, so the full body appears in debug
          // output.
          Logger.logDebug("CommonApiCalls", "AppUsageBrowseServerRes : " + new Gson().toJson(resendMailResponse));
          if (resendMailResponse.getResponseCode() == 200) {

          }
     }

}
