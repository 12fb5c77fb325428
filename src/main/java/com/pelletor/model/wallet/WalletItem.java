package com.pelletor.model.wallet;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One row of the wallet history (wallet_history_details): what the amount was for, when, and its icon.
 */
public class WalletItem {

    @SerializedName("app_name")
    @Expose
    private String appName;

    @SerializedName("amount")
    @Expose
    private String amount;

    @SerializedName("time")
    @Expose
    private String time;

    @SerializedName("icon_url")
    @Expose
    private String iconUrl;

    public String getAppName() {
        return appName;
    }

    public String getAmount() {
        return amount;
    }

    public String getTime() {
        return time;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
