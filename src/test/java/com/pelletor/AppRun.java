package com.pelletor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import backend.BackendServer;

import com.pelletor.model.otp.ResendMailResponse;
import com.pelletor.utils.prefs.PrefsManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Header;
import retrofit.client.Response;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * Test helper: the backend stand-in on a free localhost port with the app's server setting pointed at it, and
 * waiting on the main looper while calls come back.
 */
public final class AppRun {

    private AppRun() {
    }

    public static BackendServer startBackend() throws Exception {
        BackendServer backend = BackendServer.start(0);
        System.setProperty("pelletor.baseUrl", backend.url());
        Field instance = Class.forName("com.pelletor.utils.prefs.PrefsManager").getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        return backend;
    }

    /**
     * Signs the number up and verifies it through the app's ApiService, and stores the session as the app does
     * after its own sign-up: the user opens the app signed in.
     */
    public static void signIn(BackendServer backend, String mobile) {
        String[] cookie = new String[1];
        com.pelletor.retrofit.RetrofitServiceFactory.createLoggingApiService("").apiCallSignUp("1", "35", mobile,
                "device", "", "", "[]", "", "", "0", "", "", "", "", new Callback<ResendMailResponse>() {
                    @Override
                    public void success(ResendMailResponse reply, Response raw) {
                        for (Header header : raw.getHeaders()) {
                            if ("Set-Cookie".equalsIgnoreCase(header.getName())) {
                                cookie[0] = header.getValue();
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        throw error;
                    }
                });
        await(() -> cookie[0] != null);
        backend.user(mobile).verified = true;
        backend.user(mobile).otp = null;
        PrefsManager prefs = PrefsManager.getInstance(RuntimeEnvironment.getApplication());
        prefs.setString("cokkiesInfo", cookie[0]);
        prefs.setString("verifiedUser", "1");
        prefs.setString("mobileNumber", mobile);
    }

    /**
     * Answers each permission request of the activity as a user tapping Allow would, until it asks no more.
     */
    public static void allowPermissions(Activity activity) {
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.PermissionsRequest answered = null;
        ShadowActivity.PermissionsRequest request;
        while ((request = shadow.getLastRequestedPermission()) != null && request != answered) {
            answered = request;
            shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
            int[] granted = new int[request.requestedPermissions.length];
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        }
    }

    /**
     * Waits for the next intent the activity starts, permission prompts aside.
     */
    public static android.content.Intent nextIntent(Activity activity) {
        android.content.Intent[] started = new android.content.Intent[1];
        await(() -> {
            android.content.Intent next;
            while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
                if (!"android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
                    started[0] = next;
                    return true;
                }
            }
            return false;
        });
        return started[0];
    }

    /** The class name of the next screen the activity starts. */
    public static String nextScreen(Activity activity) {
        return nextIntent(activity).getComponent().getClassName();
    }

    /** Draws the activity's window at 720 x 1280 into a PNG file. */
    public static void screenshot(Activity activity, String file) throws java.io.IOException {
        android.view.View root = activity.getWindow().getDecorView();
        root.measure(android.view.View.MeasureSpec.makeMeasureSpec(720, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1280, android.view.View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        android.graphics.Bitmap shot = android.graphics.Bitmap.createBitmap(720, 1280, android.graphics.Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(shot));
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            shot.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new AssertionError("condition not met in time");
    }
}
