/*
 * Gson-mapped holder for one ad unit id, read from ad_unit_id and null when that key is absent.
 */
package com.pelletor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AdUnit {

    @SerializedName("ad_unit_id")
    @Expose
    private String adUnitId;

    public String getAdUnitId() {
        return adUnitId;
    }

}
