/*
 * Gson-mapped output of a referral reply: share text, a title, a message under blurr_msg, the
 * referral code, an amount, a display flag, two share links (one for WhatsApp, one for other apps)
 * and the ad configuration. No field has a setter. Ints default to 0 and strings to null when keys
 * are absent.
 */
package com.pelletor.model.referral;

import com.pelletor.model.AdConfig;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReferralData {

    @SerializedName("ad_mob_data")
    @Expose
    private AdConfig adMobData;

    public AdConfig getAdMobData() {
        return adMobData;
    }

    public String getReferText() {
        return referText;
    }

    public String getTitle() {
        return title;
    }

    public String getBlurrMessage() {
        return blurrMessage;
    }

    public String getReferralCode() {
        return referralCode;
    }

    public int getAmount() {
        return amount;
    }

    public int getDispFlag() {
        return dispFlag;
    }

    public String getReferLinkWhatsapp() {
        return referLinkWhatsapp;
    }

    public String getReferLinkOthers() {
        return referLinkOthers;
    }

    @SerializedName("refer_text")
    @Expose
    private String referText;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("blurr_msg")
    @Expose
    private String blurrMessage;
    @SerializedName("referral_code")
    @Expose
    private String referralCode;
    @SerializedName("amount")
    @Expose
    private int amount;
    /**
     * Raw int from disp_flag; this class does not interpret its values.
     */
    @SerializedName("disp_flag")
    @Expose
    private int dispFlag;
    @Expose
    @SerializedName("refer_link_whatsapp")
    private String referLinkWhatsapp;

    @Expose
    @SerializedName("refer_link_others")
    private String referLinkOthers;
}
