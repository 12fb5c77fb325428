/*
 * Caches one row's root layout and text view so the adapter can reuse rows without looking the
 * views up again.
 */
package com.pelletor;

import android.widget.LinearLayout;
import android.widget.TextView;

class ReferrerViewHolder {

	final ReferrerListAdapter adapter;
	TextView emailText;
	LinearLayout rootLayout;

	ReferrerViewHolder(final ReferrerListAdapter adapter){
		this.adapter = adapter;
	}

}
