/*
 * Handles a tap in the operator picker dialog: the tapped position indexes the owner's
 * operatorList, that entry's code goes to operatorCode and its name to operatorLabel, and then the
 * dialog closes.
 */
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
        owner.operatorCode = owner.operatorList.get(position).getCode();
        owner.operatorLabel.setText(String.valueOf(owner.operatorList.get(position).getName()));
        dialog.dismiss();
    }
}
