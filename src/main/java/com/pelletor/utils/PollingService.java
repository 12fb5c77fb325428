package com.pelletor.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pelletor.SplashScreenActivity;

/**
 * The tap target of push flag 9: it has no screen of its own and opens the app from its start, handing on the
 * push's data.
 */
public class PollingService extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent start = new Intent(this, SplashScreenActivity.class);
        start.putExtra("notificationData", getIntent().getStringExtra("notificationData"));
        startActivity(start);
        finish();
    }
}
