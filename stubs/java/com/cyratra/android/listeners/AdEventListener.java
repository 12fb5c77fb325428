/*
 * Stand-in for the com.cyratra.android ad SDK's AdEventListener.
 */
package com.cyratra.android.listeners;

public interface AdEventListener {
    void onAdLoaded();

    void onAdFailedToLoad(String errorCode);

    void onAdClicked();

    void onAdOpened();

    void onAdClosed();

    void onAdLeftApplication();
}
