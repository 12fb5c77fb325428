package com.pelletor.callback;

public interface EventListener {

    /**
     * errorValue and errorProbability are boxed Doubles, so implementations must handle null.
     */
    void onEvent(String page, String value, Double errorValue, Double errorProbability);

    /**
     * Dismiss callback
     */
    void onDismiss();
}
