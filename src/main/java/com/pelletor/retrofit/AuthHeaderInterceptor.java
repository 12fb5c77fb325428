/*
 * Adds headers to every request sent through the adapter that uses it. These are Accept set to
 * JSON, the session cookie given at construction, and, outside the live environment, a Basic
 * Authorization header.
 */
package com.pelletor.retrofit;

import android.util.Base64;

import retrofit.RequestInterceptor;

final class AuthHeaderInterceptor implements RequestInterceptor {

     final String sessionCookie;

     AuthHeaderInterceptor(final String sessionCookie) {
          this.sessionCookie = sessionCookie;
     }

     @Override
     public void intercept(final RequestInterceptor.RequestFacade request) {
          String auth = "Basic ";
          final String userName = "<STAGE_USER>";
          final String password = "<STAGE_PASSWORD>";
          final String userPwd = userName + ":" + password;
          // The value is "Basic " followed by the Base64 of "user:password". NO_WRAP keeps it on
          // one line, because a line break inside a header value would split the header.
          auth = auth + Base64.encodeToString(userPwd.getBytes(), Base64.NO_WRAP);
          request.addHeader("Accept", "application/json");

          // Basic auth is only sent to non-live environments
          if (com.pelletor.utils.AppConfig.environment != com.pelletor.utils.Environment.LIVE) {
               request.addHeader("Authorization", auth);
          }

          // The cookie string is added exactly as passed to the constructor.
          request.addHeader("Cookie", this.sessionCookie);
     }
}
