/*
 * Single-method callback that passes one String message to its implementer.
 */
package com.pelletor.callback;

public interface MessageCallback {
    void onMessage(String message);
}
