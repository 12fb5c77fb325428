/*
 * Gson-mapped reply for a task request, pairing a response code with an OfferDetail payload that
 * is null when output is absent.
 */
package com.pelletor.model.task;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TaskResponse {

    @SerializedName("response_code")
    @Expose
    private int responseCode;
    @SerializedName("output")
    @Expose
    private OfferDetail output;

    public OfferDetail getOutput() {
        return output;
    }

    public int getResponseCode() {
        return responseCode;
    }

}
