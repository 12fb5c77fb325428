/*
 * Shows a list of LoginInfo entries by name only. The constructor copies the given list, so later
 * changes to the caller's list do not reach the adapter. getView inflates list_item_opreator for
 * each new view, sets its width to 691 with wrap-content height, scales it and keeps the views in
 * an OperatorItemHolder tag. Each bind then sets only the name text.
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
import com.pelletor.model.recharge.LoginInfo;

import java.util.ArrayList;

import scaling.view.ScreenScaler;

public class OperatorListAdapter extends BaseAdapter {

    ArrayList<LoginInfo> items;
    private LayoutInflater inflater;
    Activity activity;


    public OperatorListAdapter(Activity activity, ArrayList<LoginInfo> circles) {
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity = activity;
        items = new ArrayList<LoginInfo>();
        this.items.addAll(circles);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position, not the LoginInfo, so callers take the entry from the list
        // themselves.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OperatorItemHolder holder;
        if (convertView == null) {
            // With a null parent the layout's root params are dropped, which is why params are set
            // explicitly two lines below.
            convertView = inflater.inflate(R.layout.list_item_opreator, null);
            holder = new OperatorItemHolder();
            holder.root = (LinearLayout) convertView.findViewById(R.id.root);
            holder.name = (TextView) convertView.findViewById(R.id.textViewOperatorName);
            holder.root.setLayoutParams(new AbsListView.LayoutParams(691, ViewGroup.LayoutParams.WRAP_CONTENT));
            ScreenScaler.scale(holder.root);
            convertView.setTag(holder);
        } else {
            holder = (OperatorItemHolder) convertView.getTag();
        }

        // Appending "" turns a null name into the text "null" instead of throwing.
        holder.name.setText(items.get(position).getName() + "");


        return convertView;
    }


}
