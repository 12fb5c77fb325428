package com.pelletor.offerwall;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

class OperatorItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final Dialog dialog;
    final RedeemRechargeFragment owner;

    OperatorItemClickListener(RedeemRechargeFragment redeemrechargefragment, Dialog dialog1)
    {
        owner = redeemrechargefragment;
        dialog = dialog1;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        // Operator entries are stored the other way round from circles: password holds the code
        // and username holds the label.
        owner.operatorCode = owner.operatorList.get(i).getRefreshToken();
        owner.operatorLabel.setText((new StringBuilder()).append(owner.operatorList.get(i).getAccessToken()).append("").toString());
        dialog.dismiss();
    }
}
