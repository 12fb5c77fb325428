/*
 * Robolectric tests that drive the banner custom events and check that the delivered view wraps
 * the imported ad view type: one goes through AdLoader into a container, one through the second
 * banner class's listener.
 */
package com.cyratra.android.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cyratra.android.TaboolaAdView;
import com.mopub.mobileads.CustomEventBanner;
import com.mopub.mobileads.MoPubErrorCode;
import com.pelletor.utils.AdLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CustomEventBannerTest {

    @Test
    public void dfpBannerThroughAdLoaderLandsInTheContainer() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        new AdLoader().loadAd("dfp", "unit-1", activity, container);
        // The container is still empty right after loadAd, because the banner arrives through a
        // task posted to the main looper.
        assertEquals(0, container.getChildCount());
        // Running the looper's pending tasks delivers the banner, whose first child must then be
        // the ad view.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((ViewGroup) container.getChildAt(0)).getChildAt(0) instanceof TaboolaAdView);
    }

    @Test
    public void moPubBannerReportsItsLoadedView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the anonymous listener hand the loaded view back to the test
        // method.
        View[] loaded = new View[1];
        Map<String, Object> local = new HashMap<>();
        // Local extras carry the ad width and server extras the publisher value passed to
        // loadBanner.
        local.put("com_mopub_ad_width", 320);
        Map<String, String> server = new HashMap<>();
        server.put("publisher", "pub-1");
        new MoPubCustomEventBanner().loadBanner(activity, new CustomEventBanner.CustomEventBannerListener() {
            public void onBannerLoaded(View bannerView) {
                loaded[0] = bannerView;
            }

            public void onBannerFailed(MoPubErrorCode errorCode) {
            }

            public void onBannerClicked() {
            }

            public void onBannerExpanded() {
            }

            public void onBannerCollapsed() {
            }

            public void onLeaveApplication() {
            }
        }, local, server);
        // As in the first test, the view is delivered only once the main looper's queued tasks
        // run.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((ViewGroup) loaded[0]).getChildAt(0) instanceof TaboolaAdView);
    }
}
