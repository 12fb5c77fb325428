package com.pelletor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One banner of the offer wall's carousel (offer_wall_banner.disp_list). The type says what a tap opens: an
 * app section, an offer's details (ep) or the app itself (package_name).
 */
public class Offer {

    @SerializedName("type")
    @Expose
    private int type;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("package_name")
    @Expose
    private String packageName;

    @SerializedName("ep")
    @Expose
    private String offerId;

    @SerializedName("section_id")
    @Expose
    private int sectionId;

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getOfferId() {
        return offerId;
    }

    public int getSectionId() {
        return sectionId;
    }
}
