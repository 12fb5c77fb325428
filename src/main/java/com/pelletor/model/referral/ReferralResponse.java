/*
 * Envelope for the referral reply around ReferralData. getResponseCode boxes the int field into an
 * Integer, so it never returns null and gives 0 when response_code is missing.
 */
package com.pelletor.model.referral;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReferralResponse {
    @SerializedName("output")
    @Expose
    private ReferralData output;
    @SerializedName("response_code")
    @Expose
    private int responseCode;
    @SerializedName("response_message")
    @Expose
    private String responseMessage;

    public ReferralData getOutput() {
        return output;
    }

    public Integer getResponseCode() {
        return responseCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

}
