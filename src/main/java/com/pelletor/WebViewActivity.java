/*
 * Screen that shows a web page chosen by the intent's title extra: three known titles load fixed
 * pages and send a matching analytics screen view, and any other title loads the URL in the link
 * extra with zoom enabled. onCreate runs scaling, view binding, font setup and loading in that
 * order, because loadContent needs the views and tracker bound first.
 */
package com.pelletor;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelletor.utils.ConnectivityChecker;
import com.pelletor.utils.FontCache;
import com.pelletor.utils.dialog.MessageDialog;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import scaling.view.ScreenScaler;

public class WebViewActivity extends AppCompatActivity {

	Intent intent;
	WebView webView;
	RelativeLayout backButtonLayout;
	TextView titleView;
	ProgressBar progressBar;
	Tracker tracker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_view);
		new ScreenScaler(this, (ViewGroup) findViewById(R.id.root), 1134, 720, false);
		intent = getIntent();
		bindViews();
		applyTypeface();
		loadContent();
	}

	/**
	 * To set widgets
	 **/
	public void bindViews() {
		AnalyticsApplication application = (AnalyticsApplication) getApplication();
        tracker = application.getTracker();
		backButtonLayout = (RelativeLayout) findViewById(R.id.relativeLayoutBackBtnTnC);
		titleView = (TextView) findViewById(R.id.textViewTnC);
		webView = (WebView) findViewById(R.id.webViewTerms);
		progressBar = (ProgressBar) findViewById(R.id.progressBarWebview);
		webView.getSettings().setLoadsImagesAutomatically(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		// Page errors and loading progress go to helper clients that get this activity.
		webView.setWebViewClient(new WebViewErrorClient(this));
		webView.setWebChromeClient(new WebViewProgressClient(this));
		//Set click event
		backButtonLayout.setOnClickListener(new WebViewBackListener(this));
	}

	/**
	 * To apply custom font
	 **/
	public void applyTypeface() {
		titleView.setTypeface(FontCache.getMontserratLightAlt(this));
	}

	/**
	 * To load web content
	 **/
	public void loadContent() {
		String title, link;
		// Without an intent nothing is loaded and the title stays unset.
		if (intent == null)
			return;
		title = intent.getStringExtra("title");
		// Appending "" turns a missing title into the text "null" instead of passing null.
		titleView.setText(title + "");

		//load content using websites
		if (!ConnectivityChecker.getInstance(getApplicationContext()).isNetworkAvailable()) {
			new MessageDialog(this).showMessage("Network error: Can't connect to servers. Please verify your Internet connection.");
		} else if (title.equalsIgnoreCase("TERMS & CONDITIONS")) {
			tracker.setScreenName("Terms And Conditions");
			tracker.send(new HitBuilders.ScreenViewBuilder().build());
			webView.loadUrl("http://app.example/tnc.html");
		} else if (title.equalsIgnoreCase("PRIVACY POLICY")) {
			tracker.setScreenName("Privacy Policy");
			tracker.send(new HitBuilders.ScreenViewBuilder().build());
			webView.loadUrl("http://app.example/privacy.html");
		} else if (title.equalsIgnoreCase("FAQ'S")) {
			tracker.setScreenName("FAQ'S");
			tracker.send(new HitBuilders.ScreenViewBuilder().build());
			webView.loadUrl("http://app.example/faq.html");
		}
		//load content using link
		else {
			link = intent.getStringExtra("link");
			// An unknown title without a link leaves the WebView empty.
			if (link != null) {
				// Zoom is enabled only for pages loaded from the link extra.
				webView.getSettings().setBuiltInZoomControls(true);
				webView.getSettings().setSupportZoom(true);
				webView.loadUrl(link);
			}
		}
	}
}
