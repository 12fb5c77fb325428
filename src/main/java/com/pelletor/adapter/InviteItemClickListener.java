/*
 * Row tap handler for the invite list: it unticks the adapter's select-all checkbox, then flips
 * this row's checkbox and removes or adds the row's number in selectedNumbers to match, logging
 * the resulting selection as JSON.
 */
package com.pelletor.adapter;

import android.view.View;

import com.google.gson.Gson;
import com.pelletor.utils.Logger;

class InviteItemClickListener implements View.OnClickListener {

    final InviteViewHolder holder;
    final int position;
    final InviteContactAdapter adapter;
    InviteItemClickListener(InviteContactAdapter adapter,final InviteViewHolder holder, final int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.selectAllCheckBox.setChecked(false);

        // The checkbox decides the direction, so it must agree with selectedNumbers, which getView
        // restores on each bind.
        if (holder.checkBox.isChecked()) {
            holder.checkBox.setChecked(false);
            adapter.selectedNumbers.remove(adapter.numbers.get(position));
            Logger.logDebug("inviteAdapter", "number removed : " + adapter.numbers.get(position) + " select numbers : " + new Gson().toJson(adapter.selectedNumbers));
        } else {
            holder.checkBox.setChecked(true);
            adapter.selectedNumbers.add(adapter.numbers.get(position));
            Logger.logDebug("inviteAdapter", "number added : " + adapter.numbers.get(position) + " selecte numbers : " + new Gson().toJson(adapter.selectedNumbers));
        }
    }
}
