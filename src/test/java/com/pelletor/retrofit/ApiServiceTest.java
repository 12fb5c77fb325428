/*
 * Runs one sign-up and OTP flow through the Retrofit API service against a local backend and
 * checks the response code of each reply. Reply keeps the body and the session cookie of one call.
 * AppRun.await is given a check on that body before a step reads it, so the cookie and the texted
 * OTP exist before later calls use them. The backend is stopped in finally, so a failed assertion
 * still stops it.
 */
package com.pelletor.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import backend.BackendServer;

import com.pelletor.AppRun;
import com.pelletor.model.otp.ResendMailResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Header;
import retrofit.client.Response;

@RunWith(RobolectricTestRunner.class)
public class ApiServiceTest {

    /** Keeps the reply and the session cookie of one call. */
    static class Reply implements Callback<ResendMailResponse> {
        /**
         * AtomicReference makes the callback's write visible to whatever thread runs the wait
         * check.
         */
        final AtomicReference<ResendMailResponse> body = new AtomicReference<>();
        /**
         * Stays empty when no Set-Cookie header came; if several come, the last one wins.
         */
        String cookie = "";

        @Override
        public void success(ResendMailResponse response, Response raw) {
            for (Header header : raw.getHeaders()) {
                if ("Set-Cookie".equalsIgnoreCase(header.getName())) {
                    cookie = header.getValue();
                }
            }
            body.set(response);
        }

        @Override
        public void failure(RetrofitError error) {
            // A failed call is rethrown rather than recorded, so body stays null.
            throw error;
        }
    }

    @Test
    public void signUpThenOtpVerifyLeavesTheUserVerifiedInOneSession() throws Exception {
        BackendServer backend = AppRun.startBackend();
        try {
            Reply signUp = new Reply();
            RetrofitServiceFactory.createLoggingApiService("").apiCallSignUp("1", "35", "9123456780", "device-1", "",
                    "token", "[]", "carrier", "", "0", "maker", "", "", "model", signUp);
            AppRun.await(() -> signUp.body.get() != null);
            assertEquals(200, signUp.body.get().getResponseCode());
            assertEquals(3, signUp.body.get().getOutput().getResendData().getRetryCount());

            Reply wrong = new Reply();
            RetrofitServiceFactory.createLoggingApiService(signUp.cookie)
                    .apiCallSendVerificationCode("1", "000000x", "login", wrong);
            AppRun.await(() -> wrong.body.get() != null);
            assertEquals(400, wrong.body.get().getResponseCode());

            Reply noSession = new Reply();
            // Index 1 is the SMS body, which starts with the six-digit code.
            String otp = backend.lastSms("9123456780")[1].substring(0, 6);
            // Without the cookie there is no session, so the backend returns 496 before it checks
            // any OTP.
            RetrofitServiceFactory.createLoggingApiService("").apiCallSendVerificationCode("1", otp, "login", noSession);
            AppRun.await(() -> noSession.body.get() != null);
            assertEquals(496, noSession.body.get().getResponseCode());

            Reply verify = new Reply();
            RetrofitServiceFactory.createLoggingApiService(signUp.cookie)
                    .apiCallSendVerificationCode("1", " " + otp + " ", "login", verify);
            AppRun.await(() -> verify.body.get() != null);
            assertEquals(200, verify.body.get().getResponseCode());
            assertTrue(backend.user("9123456780").verified);
        } finally {
            backend.stop();
        }
    }
}
