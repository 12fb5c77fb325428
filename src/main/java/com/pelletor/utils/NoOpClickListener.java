package com.pelletor.utils;

import android.content.DialogInterface;

/**
 * A dialog button that only closes the dialog.
 */
class NoOpClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
