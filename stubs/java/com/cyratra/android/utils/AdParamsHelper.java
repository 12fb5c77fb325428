/*
 * Stand-in for the com.cyratra.android ad SDK's AdParamsHelper: the server parameter names the publisher, and
 * the parameters are handed to the ad view.
 */
package com.cyratra.android.utils;

import com.cyratra.android.TaboolaAdView;

import java.util.Map;

public class AdParamsHelper {
    public static final String PUBLISHER = "publisher";

    public static void addServerParameter(String serverParameter, Map<String, String> parameters) {
        if (serverParameter != null && !serverParameter.isEmpty()) {
            parameters.put(PUBLISHER, serverParameter);
        }
    }

    public static void applyParameters(TaboolaAdView view, Map<String, String> parameters) {
        view.setPublisher(parameters.get(PUBLISHER));
    }
}
