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
                                cookie[0] = header.getValue().split(";")[0];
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
     * Answers each permission request of the activity as a user tapping Allow would, until it asks no more: the
     * grant comes back as the result of the system's permission request, as on a device.
     */
    public static void allowPermissions(Activity activity) {
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.PermissionsRequest answered = null;
        ShadowActivity.PermissionsRequest request;
        while ((request = shadow.getLastRequestedPermission()) != null && request != answered) {
            answered = request;
            shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
            android.content.Intent result = new android.content.Intent()
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[request.requestedPermissions.length]);
            shadow.receiveResult(activity.getPackageManager().buildRequestPermissionsIntent(request.requestedPermissions),
                    Activity.RESULT_OK, result);
            shadowOf(Looper.getMainLooper()).idle();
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

    /** Draws the activity's window at 720 x 1280 into a PNG file, with the dialog that is open over it. */
    public static void screenshot(Activity activity, String file) throws java.io.IOException {
        android.view.View root = activity.getWindow().getDecorView();
        root.measure(android.view.View.MeasureSpec.makeMeasureSpec(720, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1280, android.view.View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        android.graphics.Bitmap shot = android.graphics.Bitmap.createBitmap(720, 1280, android.graphics.Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(shot);
        root.draw(canvas);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            android.view.View window = dialog.getWindow().getDecorView();
            window.measure(android.view.View.MeasureSpec.makeMeasureSpec(720, android.view.View.MeasureSpec.AT_MOST),
                    android.view.View.MeasureSpec.makeMeasureSpec(1280, android.view.View.MeasureSpec.AT_MOST));
            window.layout(0, 0, window.getMeasuredWidth(), window.getMeasuredHeight());
            canvas.drawColor(0x99000000);
            canvas.translate((720 - window.getMeasuredWidth()) / 2f, (1280 - window.getMeasuredHeight()) / 2f);
            window.draw(canvas);
        }
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            shot.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Taps the middle of the view as a finger would, through the window: a control it can't reach misses. */
    public static void tap(android.view.View view) {
        settle(view.getRootView());
        int[] at = new int[2];
        view.getLocationInWindow(at);
        touch(view.getRootView(), at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0);
    }

    /** Pulls down from the top of the view by 600 px and lets go, as a pull to refresh would. */
    public static void pull(android.view.View view) {
        settle(view.getRootView());
        int[] at = new int[2];
        view.getLocationInWindow(at);
        touch(view.getRootView(), at[0] + view.getWidth() / 2f, at[1] + 20, 600);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // On a device the spinner's animation, drawn to its end, starts the refresh through View.onAnimationEnd;
        // Robolectric runs view animations without that call, so it is made here once the pull took.
        android.view.ViewParent parent = view.getParent();
        while (!(parent instanceof android.support.v4.widget.SwipeRefreshLayout)) {
            parent = parent.getParent();
        }
        if (((android.support.v4.widget.SwipeRefreshLayout) parent).isRefreshing()) {
            try {
                Field spinner = android.support.v4.widget.SwipeRefreshLayout.class.getDeclaredField("mCircleView");
                spinner.setAccessible(true);
                java.lang.reflect.Method end = android.view.View.class.getDeclaredMethod("onAnimationEnd");
                end.setAccessible(true);
                end.invoke(spinner.get(parent));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Draws the window frame by frame for half a second, so that scrolls which run as it draws (pagers) end. */
    private static void settle(android.view.View root) {
        android.graphics.Canvas canvas = new android.graphics.Canvas(
                android.graphics.Bitmap.createBitmap(720, 1280, android.graphics.Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 25; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            root.draw(canvas);
        }
    }

    private static void touch(android.view.View root, float x, float y, int drag) {
        long down = android.os.SystemClock.uptimeMillis();
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; drag > 0 && step <= 20; step++) {
            root.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + step * 10,
                    android.view.MotionEvent.ACTION_MOVE, x, y + drag * step / 20f, 0));
        }
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 250, android.view.MotionEvent.ACTION_UP, x, y + drag, 0));
        shadowOf(Looper.getMainLooper()).idle();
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
