/*
 * Single-method callback that hands an ApiResponse to its implementer.
 */
package com.pelletor.callback;

import com.pelletor.model.ApiResponse;

public interface ResponseCallback {
    void onResponse(ApiResponse response);
}
