/*
 * Output of a wallet-balance reply: a message from msg and the amount from wallet_amount as a
 * double, which is 0.0 when absent.
 */
package com.pelletor.model.wallet;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WalletBalance {
    @Expose
    @SerializedName("msg")
    private String message;
    @Expose
    @SerializedName("wallet_amount")
    private double walletAmount;

    public String getMessage() {
        return message;
    }

    public double getWalletAmount() {
        return walletAmount;
    }

}
