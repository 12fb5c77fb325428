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
        // The circle code comes from username and the label from password, matching how
        // StateListPopulator fills circleList.
        owner.circleCode = owner.circleList.get(position).getUsername();
        owner.circleLabel.setText(String.valueOf(owner.circleList.get(position).getPassword()));
        dialog.dismiss();
    }
}
