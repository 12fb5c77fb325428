/*
 * Top-level Gson envelope for the resend-mail reply: output holds ResendMailData, while
 * response_code and response_message carry the status, with response_code 0 when missing.
 */
package com.pelletor.model.otp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResendMailResponse {

    @SerializedName("output")
    @Expose
    private ResendMailData output;
    @SerializedName("response_code")
    @Expose
    private int responseCode;
    @SerializedName("response_message")
    @Expose
    private String responseMessage;

    public ResendMailData getOutput() {
        return output;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }
}
