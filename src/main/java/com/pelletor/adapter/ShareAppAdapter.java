/*
 * Lists apps from a ResolveInfo list, each row showing the app's icon and label loaded through the
 * PackageManager. getView reuses rows through a ShareViewHolder tag. It attaches a fresh
 * ShareClickListener that holds the row's ResolveInfo, so a tap hands that target to
 * ShareUtils.shareToApp. The given list is kept by reference rather than copied.
 */
package com.pelletor.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelletor.R;

import java.util.List;

public class ShareAppAdapter extends BaseAdapter {
    private static final String TAG = ShareAppAdapter.class.getSimpleName();
    Context context;
    private List<ResolveInfo> apps;
    private LayoutInflater inflater;

    public ShareAppAdapter(Context context, List<ResolveInfo> installedPackageList) {
        this.context = context;
        this.apps = installedPackageList;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    /**
     * No item or id is exposed; rows are addressed by position only.
     */
    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ShareViewHolder holder;
        if (view == null) {
            // Inflating against the parent with attachToRoot false keeps the layout's own params
            // for the list.
            view = inflater.inflate(R.layout.item_share_app, viewGroup, false);
            holder = new ShareViewHolder(this);
            holder.icon = (ImageView) view.findViewById(R.id.image_view_app_icon);
            holder.label = (TextView) view.findViewById(R.id.text_view_app_name_share);
            holder.root = (LinearLayout) view.findViewById(R.id.linear_layout_main_share);
            view.setTag(holder);
        } else {
            holder = (ShareViewHolder) view.getTag();
        }
        ResolveInfo info = apps.get(i);
        PackageManager pm = context.getPackageManager();
        // loadIcon and loadLabel query the PackageManager on every bind, recycled rows included.
        holder.icon.setImageDrawable(info.loadIcon(pm));
        holder.label.setText(info.loadLabel(pm));

        // A new listener on each bind keeps a recycled row pointing at its current app.
        holder.root.setOnClickListener(new ShareClickListener(this,info, pm));

        return view;
    }
}
