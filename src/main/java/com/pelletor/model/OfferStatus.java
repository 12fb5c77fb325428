/*
 * Gson-mapped status entry for one offer, as listed in WallOutput's offer_status array. Each field
 * is read directly from the JSON key in its annotation and returned unchanged by its getter, so
 * absent String fields come back null.
 */
package com.pelletor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OfferStatus {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("item_image")
    @Expose
    private String itemImage;
    @SerializedName("category")
    @Expose
    private String category;
    @SerializedName("offer_name")
    @Expose
    private String offerName;
    /**
     * status_flag is kept as a String, unlike the int flags in the other models, so it must be
     * compared as text.
     */
    @SerializedName("status_flag")
    @Expose
    private String statusFlag;
    @SerializedName("offer_type")
    @Expose
    private String offerType;
    @SerializedName("ep")
    @Expose
    private String ep;
    /**
     * Primitive int, so an absent ret_active reads as 0 while the String fields read as null.
     */
    @SerializedName("ret_active")
    @Expose
    private int retActive;
    @SerializedName("pkg_name")
    @Expose
    private String pkgName;

    public String getStatus() {
        return status;
    }

    public String getItemImage() {
        return itemImage;
    }

    public String getCategory() {
        return category;
    }

    public String getOfferName() {
        return offerName;
    }

    public String getStatusFlag() {
        return statusFlag;
    }

    public String getOfferType() {
        return offerType;
    }

    public String getEp() {
        return ep;
    }

    public int getRetActive() {
        return retActive;
    }

    public String getPkgName() {
        return pkgName;
    }

}
