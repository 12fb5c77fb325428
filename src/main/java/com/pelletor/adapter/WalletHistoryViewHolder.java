/*
 * Caches the root, amount container, icon and three text views of one wallet history row, so
 * WalletHistoryAdapter can rebind them without new lookups.
 */
package com.pelletor.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class WalletHistoryViewHolder {
  LinearLayout root;
  RelativeLayout amountContainer;
  ImageView appIcon;
  TextView balance;
 TextView appName;
 TextView historyTime;
   final WalletHistoryAdapter adapter;

  public WalletHistoryViewHolder(WalletHistoryAdapter adapter) {
    this.adapter = adapter;
}
}
