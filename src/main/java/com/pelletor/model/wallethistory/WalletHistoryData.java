/*
 * Output of a wallet-history reply: the list of WalletItem entries, a button lock message and int
 * flag, the ad configuration and the current wallet amount. getWalletAmount boxes the double into
 * a Double. The list is returned as Gson built it, so callers share it and can change it, and it
 * is null when the key is absent.
 */
package com.pelletor.model.wallethistory;

import com.pelletor.model.AdConfig;
import com.pelletor.model.wallet.WalletItem;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WalletHistoryData {
    @SerializedName("wallet_history_details")
    @Expose
    private List<WalletItem> walletHistory;
    @Expose
    @SerializedName("button_lock_msg")
    private String buttonLockMessage;
    @Expose
    @SerializedName("button_lock_flag")
    private int buttonLockFlag;
    @SerializedName("ad_mob_data")
    @Expose
    private AdConfig adMobData;
    @SerializedName("wallet_amount")
    @Expose
    private double walletAmount;

    public AdConfig getAdMobData() {
        return adMobData;
    }

    public String getButtonLockMessage() {
        return buttonLockMessage;
    }

    public int getButtonLockFlag() {
        return buttonLockFlag;
    }

    public Double getWalletAmount() {
        return walletAmount;
    }


    public List<WalletItem> getWalletHistory() {
        return walletHistory;
    }

}
