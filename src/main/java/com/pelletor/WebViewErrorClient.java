package com.pelletor;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelletor.utils.dialog.MessageDialog;

/**
 * Keeps links inside the web view, hides the progress bar when a page is done, and says when it can't load.
 */
class WebViewErrorClient extends WebViewClient {

	final WebViewActivity activity;

	WebViewErrorClient(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		activity.progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		activity.progressBar.setVisibility(View.GONE);
		new MessageDialog(activity).showMessage("Unable to load the page. Please try again later.");
	}
}
