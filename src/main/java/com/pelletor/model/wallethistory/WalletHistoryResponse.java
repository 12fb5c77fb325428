/*
 * Envelope for the wallet-history reply: WalletHistoryData under output, plus the response_code
 * and response_message status pair, which default to 0 and null.
 */
package com.pelletor.model.wallethistory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WalletHistoryResponse {
    @SerializedName("output")
    @Expose
    private WalletHistoryData output;
    @SerializedName("response_code")
    @Expose
    private int responseCode;
    @SerializedName("response_message")
    @Expose
    private String responseMessage;

    public WalletHistoryData getOutput() {
        return output;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

}
