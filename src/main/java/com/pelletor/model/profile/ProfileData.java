/*
 * Output part of a profile reply, combining PersonalDetails, the ad configuration from ad_mob_data
 * and a ProfileMeta block. Only personalDetails has a setter, so the ad and meta parts stay as
 * Gson filled them.
 */
package com.pelletor.model.profile;

import com.pelletor.model.AdConfig;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProfileData {
    @SerializedName("personal_details")
    @Expose
    private PersonalDetails personalDetails;
    @SerializedName("ad_mob_data")
    @Expose
    private AdConfig adMobData;

    @SerializedName("meta")
    @Expose
    private ProfileMeta meta;

    public ProfileMeta getMeta() {
        return meta;
    }

    public AdConfig getAdMobData() {
        return adMobData;
    }

    public PersonalDetails getPersonalDetails() {
        return personalDetails;
    }

    public void setPersonalDetails(PersonalDetails personalDetails) {
        this.personalDetails = personalDetails;
    }

}
