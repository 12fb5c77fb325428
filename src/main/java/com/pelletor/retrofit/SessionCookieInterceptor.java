package com.pelletor.retrofit;

import retrofit.RequestInterceptor;

/**
 * Adds the JSON accept header and the session cookie, like AuthHeaderInterceptor without basic auth.
 */
final class SessionCookieInterceptor implements RequestInterceptor {

    final String sessionCookie;

    SessionCookieInterceptor(final String sessionCookie) {
        this.sessionCookie = sessionCookie;
    }

    @Override
    public void intercept(final RequestInterceptor.RequestFacade request) {
        request.addHeader("Accept", "application/json");
        request.addHeader("Cookie", this.sessionCookie);
    }
}
