/*
 * Caches one share row's root, icon and label views, plus the adapter, for reuse through the row's
 * view tag.
 */
package com.pelletor.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ShareViewHolder {

    LinearLayout root;
    ImageView icon;
    TextView label;
    final ShareAppAdapter adapter;
    ShareViewHolder(ShareAppAdapter adapter) {
        this.adapter = adapter;
    }

}
