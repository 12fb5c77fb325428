package com.pelletor.model.about;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The More reply's "settings" object: a status the More screen checks.
 */
public class AboutSettings {

    @SerializedName("status")
    @Expose
    private int status;

    public int getStatus() {
        return status;
    }
}
