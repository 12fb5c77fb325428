/*
 * Confirms a dialog choice: on click it closes the given dialog, then asks the offer wall adapter
 * to save the details of the offer at the stored position.
 */
package com.pelletor.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;

class DialogConfirmListener implements DialogInterface.OnClickListener {

    private final AlertDialog dialog;
    private final int position;

    final OfferWallAdapter adapter;
    DialogConfirmListener(OfferWallAdapter adapter,final AlertDialog dialog, final int position) {
        this.adapter = adapter;
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialog.dismiss();
        // The position is read against adapter.offers only at click time, so that list must still
        // hold this index then.
        adapter.saveOfferDetails(adapter.offers.get(position));
    }
}
