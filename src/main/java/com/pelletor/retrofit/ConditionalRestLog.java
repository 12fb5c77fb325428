package com.pelletor.retrofit;

import com.pelletor.utils.Logger;

import retrofit.RestAdapter;

/**
 * Retrofit log sink that forwards messages to the trace log only while its tag is empty.
 * RetrofitServiceFactory passes the session cookie as that tag.
 */
final class ConditionalRestLog implements RestAdapter.Log {

     final String logTag;

     ConditionalRestLog(final String logTag) {
          this.logTag = logTag;
     }

     @Override
     public void log(final String message) {
          // Only logs when no cookie is set
          if (logTag.isEmpty()) {
               Logger.logTrace("retrofit======", message);
          }
     }
}
