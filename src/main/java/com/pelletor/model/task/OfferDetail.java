/*
 * Gson-mapped payload of TaskResponse describing one offer in full: descriptive text and images,
 * app details, totals and status, the TaskItem list under data, and the shared AdConfig ad block.
 * Fields are filled from the JSON keys in their annotations and returned unchanged by getters, so
 * absent objects and lists are null while absent numbers are 0.
 */
package com.pelletor.model.task;

import com.pelletor.model.AdConfig;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OfferDetail {

    @SerializedName("category")
    @Expose
    private String category;
    @SerializedName("offer_description")
    @Expose
    private String offerDescription;
    @SerializedName("item_image")
    @Expose
    private String itemImage;
    @SerializedName("app_rating")
    @Expose
    private String appRating;
    /**
     * Null, not empty, when the data key is missing; iterate only after a null check.
     */
    @SerializedName("data")
    @Expose
    private List<TaskItem> data;
    @SerializedName("offer_name")
    @Expose
    private String offerName;
    @SerializedName("app_size")
    @Expose
    private String appSize;
    /**
     * Here offer_status is a single int, while in WallOutput the same key maps to a list of
     * OfferStatus.
     */
    @SerializedName("offer_status")
    @Expose
    private int offerStatus;
    /**
     * total_value, like app_rating, is a String, so numeric use needs parsing.
     */
    @SerializedName("total_value")
    @Expose
    private String totalValue;
    @SerializedName("offer_type")
    @Expose
    private String offerType;
    @SerializedName("ep")
    @Expose
    private String ep;
    /**
     * This class reads the package name from package_name, whereas OfferWallItem and OfferStatus
     * use pkg_name.
     */
    @SerializedName("package_name")
    @Expose
    private String packageName;
    @SerializedName("ret_active")
    @Expose
    private int retActive;
    /**
     * Parsed as a double here; OfferWallItem keeps the same key as a String.
     */
    @SerializedName("avg_data_usage")
    @Expose
    private double avgDataUsage;
    @SerializedName("ex_image")
    @Expose
    private String exImage;
    @SerializedName("ad_mob_data")
    @Expose
    private AdConfig adMobData;

    public AdConfig getAdMobData() {
        return adMobData;
    }

    public String getCategory() {
        return category;
    }

    public String getOfferDescription() {
        return offerDescription;
    }

    public String getItemImage() {
        return itemImage;
    }

    public String getAppRating() {
        return appRating;
    }

    public List<TaskItem> getData() {
        return data;
    }

    public String getOfferName() {
        return offerName;
    }

    public String getAppSize() {
        return appSize;
    }

    public int getOfferStatus() {
        return offerStatus;
    }

    public String getTotalValue() {
        return totalValue;
    }

    public String getOfferType() {
        return offerType;
    }

    public String getEp() {
        return ep;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getRetActive() {
        return retActive;
    }

    public double getAvgDataUsage() {
        return avgDataUsage;
    }

    public String getExImage() {
        return exImage;
    }

}
