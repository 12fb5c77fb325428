/*
 * Holds one invite row's views, looked up once per inflation by InviteContactAdapter.getView and
 * stored as the row's tag, plus the owning adapter.
 */
package com.pelletor.adapter;

import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class InviteViewHolder {

    public RelativeLayout root;

    public TextView name;
    public TextView number;
    public TextView label;

    final InviteContactAdapter adapter;

    public InviteViewHolder(InviteContactAdapter adapter) {
        this.adapter = adapter;
    }

    public CheckBox checkBox;
}
