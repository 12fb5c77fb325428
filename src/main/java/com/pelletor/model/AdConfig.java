/*
 * Gson-mapped ad settings: a display flag, an app id and a list of ad units, each filled from the
 * JSON key in its annotation.
 */
package com.pelletor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AdConfig {

    /**
     * Primitive int, so a missing disp_flag reads as 0 rather than null.
     */
    @SerializedName("disp_flag")
    @Expose
    private int dispFlag;
    @SerializedName("app_id")
    @Expose
    private String appId;
    @SerializedName("ad_data")
    @Expose
    private List<AdUnit> adData;

    public List<AdUnit> getAdData() {
        return adData;
    }

    public String getAppId() {
        return appId;
    }

    public int getDispFlag() {
        return dispFlag;
    }

}
