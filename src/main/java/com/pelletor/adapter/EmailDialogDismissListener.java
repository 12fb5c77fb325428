/*
 * Registered as the email dialog's dismiss listener; it keeps the adapter but takes no action when
 * the dialog closes.
 */
package com.pelletor.adapter;

import android.content.DialogInterface;

class EmailDialogDismissListener implements DialogInterface.OnDismissListener
{
    final OfferWallAdapter wall;

    EmailDialogDismissListener(OfferWallAdapter offerWallAdapter)
    {
        wall = offerWallAdapter;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface)
    {
    }
}
