package com.pelletor.offerwall;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

class OperatorItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final Dialog dialog;
    final RedeemRechargeFragment owner;

    OperatorItemClickListener(RedeemRechargeFragment owner, Dialog dialog)
    {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Operator entries are stored the other way round from circles: password holds the code
        // and username holds the label.
        owner.operatorCode = owner.operatorList.get(position).getRefreshToken();
        owner.operatorLabel.setText(String.valueOf(owner.operatorList.get(position).getAccessToken()));
        dialog.dismiss();
    }
}
