/*
 * Gson-mapped envelope for the about reply, with ApiResponse's response_code, response_message and
 * output layout but an AboutOutput payload.
 */
package com.pelletor.model.about;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AboutResponse {

    /**
     * Reads as 0 when response_code is missing.
     */
    @SerializedName("response_code")
    @Expose
    private int responseCode;

    @SerializedName("response_message")
    @Expose
    private String responseMessage;
    @SerializedName("output")
    @Expose
    private AboutOutput output;

    public AboutOutput getOutput() {
        return output;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }
}
