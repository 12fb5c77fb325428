package com.pelletor.callback;

public interface EventListener {

    /**
     * latitude and longitude are boxed Doubles, so implementations must handle null.
     */
    void onEvent(String address, String city, Double latitude, Double longitude);

    /**
     * Dismiss callback
     */
    void onDismiss();
}
