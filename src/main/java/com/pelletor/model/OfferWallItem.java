/*
 * Gson-mapped entry of WallOutput's offer_wall list describing one offer. Each field is filled
 * from the JSON key in its annotation and returned unchanged by its getter, with no validation and
 * no defaults beyond Java's own.
 */
package com.pelletor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OfferWallItem {

    @SerializedName("offer_instructions")
    @Expose
    private String offerInstructions;
    @SerializedName("item_image")
    @Expose
    private String itemImage;
    /**
     * Boxed Integer, so offerValue is null when offer_value is absent or null; unboxing that
     * result into an int would throw NullPointerException.
     */
    @SerializedName("offer_value")
    @Expose
    private Integer offerValue;
    @SerializedName("category")
    @Expose
    private String category;
    @SerializedName("offer_name")
    @Expose
    private String offerName;
    @SerializedName("offer_type")
    @Expose
    private String offerType;
    @SerializedName("ep")
    @Expose
    private String ep;
    /**
     * Primitive int, so a missing ret_active becomes 0 rather than null.
     */
    @SerializedName("ret_active")
    @Expose
    private int retActive;
    @SerializedName("pkg_name")
    @Expose
    private String pkgName;
    /**
     * Kept as a String here, while OfferDetail maps the same key to a double.
     */
    @SerializedName("avg_data_usage")
    @Expose
    private String avgDataUsage;
    @SerializedName("ex_image")
    @Expose
    private String exImage;

    public String getOfferInstructions() {
        return offerInstructions;
    }

    public String getItemImage() {
        return itemImage;
    }

    public Integer getOfferValue() {
        return offerValue;
    }

    public String getCategory() {
        return category;
    }

    public String getOfferName() {
        return offerName;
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

    public String getAvgDataUsage() {
        return avgDataUsage;
    }

    public String getExImage() {
        return exImage;
    }

}
