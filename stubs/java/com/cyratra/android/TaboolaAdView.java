/*
 * Stand-in for the com.cyratra.android ad SDK's banner view: it fetches nothing, shows a plain placeholder
 * with the word "Ad", and reports loaded on the main thread.
 */
package com.cyratra.android;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import com.cyratra.android.listeners.AdEventListener;

import java.util.HashMap;
import java.util.Map;

public class TaboolaAdView extends TextView {
    private AdEventListener listener;
    private String mediatedVia;
    private String publisher;
    private final Map<String, String> extraParameters = new HashMap<>();

    public TaboolaAdView(Context context) {
        super(context);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.rgb(0x60, 0x60, 0x60));
        setMinimumHeight(100);
        setMinimumWidth(300);
    }

    public void setAdEventListener(AdEventListener listener) {
        this.listener = listener;
    }

    public void setMediatedVia(String mediatedVia) {
        this.mediatedVia = mediatedVia;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public void setExtraParameters(Map<String, String> parameters) {
        extraParameters.putAll(parameters);
    }

    public void fetchAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
        });
    }
}
