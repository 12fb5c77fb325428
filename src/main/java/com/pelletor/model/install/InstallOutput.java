/*
 * Gson-mapped payload carrying one installation link string, null when installation_link is
 * absent.
 */
package com.pelletor.model.install;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InstallOutput {

    @SerializedName("installation_link")
    @Expose
    private String installationLink;

    public String getInstallationLink() {
        return installationLink;
    }

}
