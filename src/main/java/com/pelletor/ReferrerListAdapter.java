/*
 * List adapter that shows each string in items as one row of the item_textview layout. It reuses
 * inflated rows through ReferrerViewHolder, so each row's views are looked up only once.
 */
package com.pelletor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelletor.utils.FontCache;
import scaling.view.ScreenScaler;

import java.util.ArrayList;

class ReferrerListAdapter extends BaseAdapter {

	final SplashScreenActivity activity;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Holds the caller's list itself, not a copy, so changes to that list appear when the list is
	 * redrawn.
	 */
	ArrayList<String> items;

	ReferrerListAdapter(final SplashScreenActivity activity, final Context context,
			final ArrayList items){
		this.activity = activity;
		this.context = context;
		this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.items = items;
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(final int position) {
		return null;
	}

	@Override
	public long getItemId(final int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		ReferrerViewHolder holder = null;
		// A row is built only when no recycled view is supplied. Recycled rows carry their holder
		// in the tag.
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.item_textview, parent, false);
			holder = new ReferrerViewHolder(this);
			holder.rootLayout = (LinearLayout) convertView.findViewById(R.id.root);
			holder.emailText = (TextView) convertView.findViewById(R.id.textViewEmail);
			holder.emailText.setTypeface(FontCache.getMontserratLightAlt(this.context));
			// A fixed width of 720 pixels with wrap-content height is set before ScreenScaler
			// scales the row.
			holder.rootLayout.setLayoutParams(new AbsListView.LayoutParams(720, ViewGroup.LayoutParams.WRAP_CONTENT));
			ScreenScaler.scaleView(holder.rootLayout);
			convertView.setTag(holder);
		} else {
			holder = (ReferrerViewHolder) convertView.getTag();
		}
		// This runs for new and recycled rows alike, so a reused row always shows the text for its
		// current position.
		holder.emailText.setText(this.items.get(position));
		return convertView;
	}

}
