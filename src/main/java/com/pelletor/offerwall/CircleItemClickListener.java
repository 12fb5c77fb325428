package com.pelletor.offerwall;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

class CircleItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final Dialog dialog;
    final RedeemRechargeFragment owner;

    CircleItemClickListener(RedeemRechargeFragment redeemrechargefragment, Dialog dialog1)
    {
        owner = redeemrechargefragment;
        dialog = dialog1;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        // The circle code comes from username and the label from password, matching how
        // StateListPopulator fills circleList.
        owner.circleCode = owner.circleList.get(i).getUsername();
        owner.circleLabel.setText((new StringBuilder()).append(owner.circleList.get(i).getPassword()).append("").toString());
        dialog.dismiss();
    }
}
