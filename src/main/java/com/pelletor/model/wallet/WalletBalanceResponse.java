/*
 * Envelope for the wallet-balance reply that exposes only output; Gson skips any other keys in the
 * JSON.
 */
package com.pelletor.model.wallet;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WalletBalanceResponse {


    @Expose
    @SerializedName("output")
    private WalletBalance output;

    public WalletBalance getOutput() {
        return output;
    }

}
