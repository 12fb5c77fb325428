/*
 * Two-method contract: show takes a wallet history response and a Context, and isShown reports
 * whether it is showing.
 */
package com.pelletor.callback;

import android.content.Context;

import com.pelletor.model.wallethistory.WalletHistoryResponse;

public interface EmailVerifier {
    void show(WalletHistoryResponse historyResponse, Context context);

    boolean isShown();
}
