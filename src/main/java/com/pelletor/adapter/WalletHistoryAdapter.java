/*
 * Shows wallet history entries, each row with the app name, the amount after a currency sign, the
 * time, and an icon loaded by URL with Picasso. The adapter starts empty. replaceItems swaps in a
 * copy of a new list and calls notifyDataSetChanged so the list redraws. getView inflates each new
 * row once, sets typefaces and a fixed size of 630 by 138 before scaling, and keeps the views in a
 * WalletHistoryViewHolder tag. Every bind then rewrites the texts and the icon.
 */
package com.pelletor.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelletor.R;
import com.pelletor.model.wallet.WalletItem;
import com.pelletor.utils.FontCache;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import scaling.view.ScreenScaler;

public class WalletHistoryAdapter extends BaseAdapter {

    List<WalletItem> items;
    LayoutInflater inflater;




    Activity activity;

    public WalletHistoryAdapter(Activity activity) {
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity = activity;
        items = new ArrayList<>();


    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * A fresh copy is taken, so later edits to the caller's list leave the rows unchanged until
     * the next call; a null argument throws at addAll.
     */
    public void replaceItems(List<WalletItem> items) {
        this.items = new ArrayList<>();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        WalletHistoryViewHolder holder;
        if (view == null) {
            // A null parent drops the layout's root params, so the fixed params are set below.
            view = inflater.inflate(R.layout.list_view_item_wallet_history, null);
            holder = new WalletHistoryViewHolder(this);
            holder.root = (LinearLayout) view.findViewById(R.id.linearLayoutItemMain);
            holder.amountContainer = (RelativeLayout) view.findViewById(R.id.relativeLayoutAmountwallet);
            holder.appIcon = (ImageView) view.findViewById(R.id.imageViewAppIconWallet);
            holder.balance = (TextView) view.findViewById(R.id.textViewaBalanceAmount);
            holder.appName = (TextView) view.findViewById(R.id.textViewAppNameWallet);
            holder.historyTime = (TextView) view.findViewById(R.id.textViewHistoryTimeWallet);
            holder.balance.setTypeface(FontCache.getMontserratLightAlt(activity));
            holder.historyTime.setTypeface(FontCache.getMontserratLightAlt(activity));
            holder.appName.setTypeface(FontCache.getMontserratLightAlt(activity));

            AbsListView.LayoutParams params = new AbsListView.LayoutParams(630,138);
            holder.root.setLayoutParams(params);
            ScreenScaler.scale(holder.root);
            view.setTag(holder);
        } else {
            holder = (WalletHistoryViewHolder) view.getTag();
        }

        holder.appName.setText(items.get(i).getAppName() + "");
        // Html.fromHtml turns the numeric HTML entity into its character, so an amount of 50 shows
        // as that sign, a space and 50.
        holder.balance.setText(Html.fromHtml("&#x20b9; "+items.get(i).getAmount()));
        holder.historyTime.setText("" +items.get(i).getTime());

        // Picasso's into() on a recycled ImageView replaces any request still loading for it, so
        // an old row's icon does not land late; fit() waits for the view's measured size.
        Picasso.with(this.activity.getApplicationContext())
                .load(items.get(i).getIconUrl())
                .fit()
                .into(holder.appIcon);

        return view;
    }
}
