package com.pelletor.model.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The profile reply's "meta" object: a flag the profile screen checks.
 */
public class ProfileMeta {

    @SerializedName("flag")
    @Expose
    private int flag;

    public int getFlag() {
        return flag;
    }
}
