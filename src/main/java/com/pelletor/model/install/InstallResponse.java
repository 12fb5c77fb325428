/*
 * Gson-mapped install reply with a response code and an InstallOutput payload; unlike ApiResponse
 * it has no response message.
 */
package com.pelletor.model.install;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InstallResponse {

    @SerializedName("response_code")
    @Expose
    private int responseCode;
    @SerializedName("output")
    @Expose
    private InstallOutput output;

    public InstallOutput getOutput() {
        return output;
    }

    public int getResponseCode() {
        return responseCode;
    }

}
