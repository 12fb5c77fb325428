/*
 * Retrofit log sink that writes every message to the trace log under a fixed tag, with no
 * filtering.
 */
package com.pelletor.retrofit;

import com.pelletor.utils.Logger;

import retrofit.RestAdapter;

final class LogcatRestLog implements RestAdapter.Log {

     @Override
     public void log(final String message) {
          Logger.logTrace("retrofit======", message);
     }
}
