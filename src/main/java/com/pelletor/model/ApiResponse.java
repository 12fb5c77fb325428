/*
 * Gson-mapped reply envelope: a numeric response code, a message, and a WallOutput payload under
 * the output key.
 */
package com.pelletor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ApiResponse {

    /**
     * Primitive int, so a reply without response_code deserializes to 0.
     */
    @SerializedName("response_code")
    @Expose
    private int responseCode;

    @SerializedName("response_message")
    @Expose
    private String responseMessage;

    @SerializedName("output")
    @Expose
    private WallOutput output;

    public WallOutput getOutput() {
        return output;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }
}
