/*
 * List adapter for notification rows that reports a fixed count of ten, with each row's item and
 * id equal to its position. getView inflates list_item_notification for each new view and caches
 * its root and three text views in a NotificationViewHolder tag. It gives the three texts the
 * Montserrat light typeface and sets full-width, wrap-content params on the root before scaling
 * it. Reused views are returned unchanged, since no per-row text is set here.
 */
package com.pelletor.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelletor.R;
import com.pelletor.utils.FontCache;

import scaling.view.ScreenScaler;

public class NotificationAdapter extends BaseAdapter {
    Activity activity;
    LayoutInflater inflater;

    public NotificationAdapter(Activity activity) {
        this.activity = activity;
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return 10;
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
        NotificationViewHolder holder;
        if (view == null) {
            // Inflated with a null parent, so the layout's own root params are dropped; the params
            // set below replace them.
            view = inflater.inflate(R.layout.list_item_notification, null);
            holder = new NotificationViewHolder(this);
            holder.root = (LinearLayout) view.findViewById(R.id.linearLayoutnotificationItem);
            holder.title = (TextView) view.findViewById(R.id.textViewContentTitleNotif);
            holder.description = (TextView) view.findViewById(R.id.textViewDescriptionNotif);
            holder.time = (TextView) view.findViewById(R.id.textViewHistoryTimeNotification);

            holder.title.setTypeface(FontCache.getMontserratLightAlt(activity));
            holder.time.setTypeface(FontCache.getMontserratLightAlt(activity));
            holder.description.setTypeface(FontCache.getMontserratLightAlt(activity));

            // FILL_PARENT is the older name for MATCH_PARENT, and AbsListView.LayoutParams is the
            // params type a list child expects.
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            holder.root.setLayoutParams(params);
            ScreenScaler.scale(holder.root);
            view.setTag(holder);
        } else {
            holder = (NotificationViewHolder) view.getTag();
        }
        return view;
    }
}
