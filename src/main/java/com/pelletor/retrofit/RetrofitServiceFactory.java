/*
 * Builds Retrofit ApiService proxies for the app's base URL and for a maps endpoint. Each call
 * creates a new RestAdapter and OkHttpClient, so the returned services share no client. The plain
 * service adds headers through AuthHeaderInterceptor, converts bodies with StreamStringConverter,
 * and logs at BASIC level. The logging variant uses SessionCookieInterceptor, Retrofit's default
 * converter, and FULL logging through ConditionalRestLog.
 */
package com.pelletor.retrofit;

import com.pelletor.utils.AppConfig;
import com.squareup.okhttp.OkHttpClient;

import retrofit.RestAdapter;
import retrofit.client.OkClient;

public class RetrofitServiceFactory {

    public static ApiService createApiService(final String sessionCookie) {
        final RestAdapter.Builder builder = new RestAdapter.Builder().setEndpoint(AppConfig.getBaseUrl())
                .setConverter(new StreamStringConverter()).setClient(new OkClient(new OkHttpClient()));
        builder.setRequestInterceptor(new AuthHeaderInterceptor(sessionCookie));
        // Headers carry the session cookie and credentials, so they are not logged
        builder.setLogLevel(RestAdapter.LogLevel.BASIC).setLog(new LogcatRestLog());
        final RestAdapter restAdapter = builder.build();
        // Retrofit generates the proxy from the annotations on ApiService, and each call returns a
        // new instance.
        return restAdapter.create(ApiService.class);
    }

    public static ApiService createLoggingApiService(final String sessionCookie) {
        final RestAdapter.Builder builder = new RestAdapter.Builder().setEndpoint(AppConfig.getBaseUrl()).setClient(new OkClient(new OkHttpClient()));
        builder.setRequestInterceptor(new SessionCookieInterceptor(sessionCookie));
        // FULL level passes headers and bodies to the log sink. ConditionalRestLog gets the cookie
        // as its tag, so output appears only when that cookie string is empty.
        builder.setLogLevel(RestAdapter.LogLevel.FULL).setLog(new ConditionalRestLog(sessionCookie));
        final RestAdapter restAdapter = builder.build();
        return restAdapter.create(ApiService.class);
    }

    public static ApiService createMapsApiService() {
        // Maps endpoint, with no interceptor and no custom log.
        return new RestAdapter.Builder().setEndpoint(AppConfig.getMapsUrl()).setClient(new OkClient(new OkHttpClient())).build()
                .create(ApiService.class);
    }
}
