package com.pelletor;

import android.view.View;

/**
 * The web page's back button: back through the page history, then out of the screen.
 */
class WebViewBackListener implements View.OnClickListener {

	final WebViewActivity activity;

	WebViewBackListener(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.webView.canGoBack()) {
			activity.webView.goBack();
		} else {
			activity.finish();
			activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		}
	}
}
