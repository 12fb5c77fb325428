/*
 * On click, trims the EditText's text and passes it to the adapter's verifyEmail only when
 * validateEmail accepts that same trimmed text.
 */
package com.pelletor.adapter;

import android.view.View;
import android.widget.EditText;

class SearchClickListener implements View.OnClickListener {

    private final EditText editText;

    final OfferWallAdapter adapter;
    SearchClickListener(OfferWallAdapter adapter, final EditText editText) {
        this.adapter = adapter;
        this.editText = editText;
    }
    @Override
    public void onClick(View view) {
        if (adapter.validateEmail(editText.getText().toString().trim())) {
            adapter.verifyEmail(editText.getText().toString().trim());
        }
    }
}
