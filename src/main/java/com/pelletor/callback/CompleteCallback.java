/*
 * Single-method callback that takes no arguments and returns nothing, signalling completion.
 */
package com.pelletor.callback;

public interface CompleteCallback {
    void onComplete();
}
