/*
 * Scans each part of an incoming SMS broadcast, keeps parts whose sender contains -APPOTP or
 * -PELLETOR, and passes the first six-digit code found to the listener, then stops.
 */
package com.pelletor.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import com.pelletor.callback.MessageCallback;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads an arriving OTP SMS (sender tag -APPOTP or -PELLETOR) and hands its six-digit code to the listener.
 */
public class SmsReceiver extends BroadcastReceiver {

    /**
     * Word boundaries keep the code to exactly six digits: "code 482913." yields 482913, while a
     * seven-digit run yields nothing.
     */
    private static final Pattern OTP = Pattern.compile("\\b(\\d{6})\\b");

    private MessageCallback listener;

    public void setListener(MessageCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        for (SmsMessage message : Telephony.Sms.Intents.getMessagesFromIntent(intent)) {
            String sender = message.getDisplayOriginatingAddress();
            if (sender == null || !(sender.contains("-APPOTP") || sender.contains("-PELLETOR"))) {
                continue;
            }
            Matcher matcher = OTP.matcher(message.getDisplayMessageBody());
            // With no listener set the code is dropped and scanning goes on over the later parts.
            if (matcher.find() && listener != null) {
                listener.onMessage(matcher.group(1));
                return;
            }
        }
    }
}
