/*
 * Gson-mapped banner block holding a display flag and a list of Offer entries.
 */
package com.pelletor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OfferWallBanner {

    @SerializedName("disp_flag")
    @Expose
    private int dispFlag;

    /**
     * Null, not empty, when disp_list is absent from the JSON.
     */
    @SerializedName("disp_list")
    @Expose
    private List<Offer> dispList;

    public int getDispFlag() {
        return dispFlag;
    }

    public List<Offer> getDispList() {
        return dispList;
    }

}
