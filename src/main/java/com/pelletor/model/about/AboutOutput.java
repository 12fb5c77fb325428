/*
 * Gson-mapped payload of AboutResponse, holding the about-us text, contact details, settings and
 * the same AdConfig ad block that WallOutput and OfferDetail carry.
 */
package com.pelletor.model.about;

import com.pelletor.model.AdConfig;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AboutOutput {

    @SerializedName("ad_mob_data")
    @Expose
    private AdConfig adMobData;

    @SerializedName("about_us")
    @Expose
    private String aboutUs;

    /**
     * ContactUs and AboutSettings come from this package; missing keys leave these fields null.
     */
    @SerializedName("contact_us")
    @Expose
    private ContactUs contactUs;

    @SerializedName("settings")
    @Expose
    private AboutSettings settings;

    public AboutSettings getSettings() {
        return settings;
    }

    public AdConfig getAdMobData() {
        return adMobData;
    }

    public String getAboutUs() {
        return aboutUs;
    }

    public ContactUs getContactUs() {
        return contactUs;
    }
}
