/*
 * Caches the root and three text views of one notification row, so NotificationAdapter can reuse
 * them through the view tag.
 */
package com.pelletor.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

public class NotificationViewHolder {

   final NotificationAdapter adapter;
    LinearLayout root;
    TextView title;
    TextView description;
    TextView time;

    public NotificationViewHolder(NotificationAdapter adapter) {
        this.adapter = adapter;
    }
}
