/*
 * Envelope for the profile reply: output holds ProfileData and can be replaced through setOutput.
 * response_code and response_message are read-only and default to 0 and null when absent.
 */
package com.pelletor.model.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProfileResponse {

    @Expose
    @SerializedName("output")
    private ProfileData output;

    @Expose
    @SerializedName("response_code")
    private int responseCode;
    @Expose
    @SerializedName("response_message")
    private String responseMessage;

    public ProfileData getOutput() {
        return output;
    }

    public void setOutput(ProfileData output) {
        this.output = output;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }
}
