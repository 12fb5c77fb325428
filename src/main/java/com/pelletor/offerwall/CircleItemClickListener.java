/*
 * Handles a tap in the circle picker dialog: the tapped position indexes the owner's circleList,
 * that entry's code goes to circleCode and its name to circleLabel, and then the dialog closes.
 */
package com.pelletor.offerwall;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

class CircleItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final Dialog dialog;
    final RedeemRechargeFragment owner;

    CircleItemClickListener(RedeemRechargeFragment owner, Dialog dialog)
    {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        owner.circleCode = owner.circleList.get(position).getCode();
        owner.circleLabel.setText(String.valueOf(owner.circleList.get(position).getName()));
        dialog.dismiss();
    }
}
