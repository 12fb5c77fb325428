package com.pelletor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import backend.BackendServer;

import org.robolectric.shadows.ShadowActivity;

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
     * Waits for the next screen the activity starts (permission prompts aside) and gives its class name.
     */
    public static String nextScreen(Activity activity) {
        String[] screen = new String[1];
        await(() -> {
            android.content.Intent next;
            while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
                if (next.getComponent() != null) {
                    screen[0] = next.getComponent().getClassName();
                    return true;
                }
            }
            return false;
        });
        return screen[0];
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
