/*
 * Gson-mapped strip block carrying a display flag and position, an amount, a title, text, an image
 * and a refer link, all read straight from JSON.
 */
package com.pelletor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReferEarnStrip {

    /**
     * disp_flag, amount and disp_pos are primitive ints, so any of them missing from the JSON
     * reads as 0.
     */
    @SerializedName("disp_flag")
    @Expose
    private int dispFlag;

    @SerializedName("amount")
    @Expose
    private int amount;

    @SerializedName("refer_text")
    @Expose
    private String referText;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("image")
    @Expose
    private String image;

    @SerializedName("disp_pos")
    @Expose
    private int dispPos;

    /**
     * The JSON key is exactly refer_link_refer_tile; a rename of the field or getter must leave
     * the annotation unchanged.
     */
    @SerializedName("refer_link_refer_tile")
    @Expose
    private String referLinkReferTile;

    public int getDispFlag() {
        return dispFlag;
    }

    public int getAmount() {
        return amount;
    }

    public String getReferText() {
        return referText;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public int getDispPos() {
        return dispPos;
    }

    public String getReferLinkReferTile() {
        return referLinkReferTile;
    }
}
