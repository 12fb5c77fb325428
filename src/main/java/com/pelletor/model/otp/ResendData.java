/*
 * Gson-mapped resend details: a text message and the int read from key mrc, which stays 0 when the
 * key is absent.
 */
package com.pelletor.model.otp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResendData {
    @SerializedName("text")
    @Expose
    private String text;
    @SerializedName("mrc")
    @Expose
    private int retryCount;

    public String getText() {
        return text;
    }

    public int getRetryCount() {
        return retryCount;
    }
}
