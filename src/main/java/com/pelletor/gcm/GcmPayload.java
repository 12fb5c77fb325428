/*
 * Gson target for the JSON in a push message's data extra; each field maps to the key in its
 * SerializedName. Keys absent from the JSON leave int fields 0 and String fields null, so a
 * missing flag routes GcmMessageHandler to its default screen.
 */
package com.pelletor.gcm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GcmPayload {
    @SerializedName("flag")
    @Expose
    private int flag;
    @Expose
    @SerializedName("img")
    private String imageUrl;
    @SerializedName("link")
    @Expose
    private String link;

    @Expose
    @SerializedName("unique_notif_flag")
    private int uniqueNotificationFlag;

    public int getUniqueNotificationFlag() {
        return uniqueNotificationFlag;
    }

    public String getReturnDayNumber() {
        return returnDayNumber;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getReturnDays() {
        return returnDays;
    }

    @SerializedName("ret_day_no")
    @Expose
    private String returnDayNumber;

    @SerializedName("pkg_name")
    @Expose
    private String packageName;

    @SerializedName("ret_days")
    @Expose
    private String returnDays;

    /**
     * Sent with the dismiss broadcast as the notificationID extra.
     */
    @SerializedName("unique_id")
    @Expose
    private String uniqueId;
    /**
     * Passed on unparsed as the ep extra when flag is 10.
     */
    @Expose
    @SerializedName("ep")
    private String extraParam;

    public int getFlag() {
        return flag;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLink() {
        return link;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public String getExtraParam() {
        return extraParam;

    }
}
