/*
 * Gson-mapped payload under ApiResponse's output key, grouping the wallet amount, offer lists,
 * banner, refer and verify-email strips, ad configuration and an install flag. Callers reach each
 * block through its getter. Any block or list missing from the JSON comes back null, so callers
 * must check before use.
 */
package com.pelletor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WallOutput {

    /**
     * The wallet amount arrives as a String, not a number, so arithmetic needs an explicit parse.
     */
    @SerializedName("wallet_amount")
    @Expose
    private String walletAmount;

    @SerializedName("offer_status")
    @Expose
    private List<OfferStatus> offerStatus;

    @SerializedName("offer_wall_banner")
    @Expose
    private OfferWallBanner offerWallBanner;

    @SerializedName("refer_earn_strip")
    @Expose
    private ReferEarnStrip referEarnStrip;

    @SerializedName("ad_mob_data")
    @Expose
    private AdConfig adMobData;

    @SerializedName("offer_wall")
    @Expose
    private List<OfferWallItem> offerWall;

    /**
     * Primitive int: 0 when install_through_wall_flag is absent.
     */
    @SerializedName("install_through_wall_flag")
    @Expose
    private int installThroughWallFlag;

    @SerializedName("verify_email_strip")
    @Expose
    private VerifyEmailStrip verifyEmailStrip;

    public AdConfig getAdMobData() {
        return adMobData;
    }

    public List<OfferStatus> getOfferStatus() {
        return offerStatus;
    }

    public List<OfferWallItem> getOfferWall() {
        return offerWall;
    }

    public String getWalletAmount() {
        return walletAmount;
    }

    public OfferWallBanner getOfferWallBanner() {
        return offerWallBanner;
    }

    public ReferEarnStrip getReferEarnStrip() {
        return referEarnStrip;
    }

    public int getInstallThroughWallFlag() {
        return installThroughWallFlag;
    }

    public VerifyEmailStrip getVerifyEmailStrip() {
        return verifyEmailStrip;
    }
}
