package com.pelletor.retrofit;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.pelletor.R;
import com.pelletor.callback.CompleteCallback;
import com.pelletor.callback.MessageCallback;
import com.pelletor.model.install.InstallResponse;
import com.pelletor.model.offer.OfferInfo;
import com.pelletor.utils.AppUtils;
import com.pelletor.utils.Logger;
import com.pelletor.utils.SmsReceiver;
import com.pelletor.utils.database.DatabaseHelper;
import com.pelletor.utils.database.GcmNotificationDatabase;
import com.pelletor.utils.database.RetentionDaysDatabase;
import com.pelletor.utils.loadingindicator.LoadingDialog;
import com.pelletor.utils.prefs.PrefsManager;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import scaling.view.ScreenScaler;

/**
 * The server calls shared by screens and background parts: reports (queued in the database and retried by the
 * callbacks), notification reads, the push token, offer installs, button tracking, and the in-app OTP dialog
 * that verifies a mobile number before a listener goes on.
 */
public class ServerCallHelper implements MessageCallback {

    static final String TAG = ServerCallHelper.class.getSimpleName();

    final Context context;
    Activity activity;
    final DatabaseHelper usageLogDb;
    String packageNameValue = "";
    String mobileNo;
    Dialog otpDialog;
    Dialog verifiedDialog;
    CompleteCallback listener;
    EditText mobileNumberField;
    EditText otpField;
    TextView resendTextView;
    TextView timerTextView;
    boolean pendingFlag;
    private String source;
    private SmsReceiver smsReceiver;

    public ServerCallHelper(Context context) {
        this.context = context.getApplicationContext();
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
        this.usageLogDb = new DatabaseHelper(this.context);
    }

    private String cookie() {
        return PrefsManager.getInstance(context).getString("cokkiesInfo", "");
    }

    private String version() {
        return AppUtils.getVersionCode(context);
    }

    public void setListener(CompleteCallback listener) {
        this.listener = listener;
    }

    public void markNotificationRead(String statusFlag, String uniqueId, boolean repeat) {
        GcmNotificationDatabase notificationDb = new GcmNotificationDatabase(context);
        if (!repeat) {
            notificationDb.insertGcmNotification(statusFlag, uniqueId, "0");
        }
        RetrofitServiceFactory.createLoggingApiService(cookie()).apiCallNotificationRead(version(), statusFlag,
                uniqueId, new NotificationReadCallback(this, notificationDb, uniqueId, repeat));
    }

    public void registerDeviceToken(String token, String previousToken) {
        RetrofitServiceFactory.createApiService(cookie()).apiCallRegisterDeviceToken(version(), token, previousToken,
                new BrowseButtonTrackingCallback(this));
    }

    /**
     * Uploads the phone book's numbers (a JSON array) for refer-to-earn.
     */
    public void sendContacts(String numbers) {
        RetrofitServiceFactory.createLoggingApiService(cookie()).apiCallSendContacts(version(), "all", numbers,
                new ReferToEarnCallback(this));
    }

    public void sendButtonTracking(String ep, String sha1, String source) {
        RetrofitServiceFactory.createApiService(cookie()).apiCallButtonTracking(version(), ep, sha1, source,
                new BrowseButtonTrackingCallback(this));
    }

    public void sendAppUsage(String packageName, String duration, String fromDate, String toDate, boolean repeat) {
        if (!repeat) {
            usageLogDb.insertAppRetention(fromDate, toDate, packageName, duration, "0");
        }
        RetrofitServiceFactory.createLoggingApiService(cookie()).apiCallAppUsage(version(), packageName, duration,
                fromDate, toDate, "0", new AppUsageCallback(this, packageName, fromDate, toDate, repeat));
    }

    public void sendBrowseUsage(String packageName, String duration, String fromDate, String toDate) {
        RetrofitServiceFactory.createLoggingApiService(cookie()).apiCallAppUsage(version(), packageName, duration,
                fromDate, toDate, "1", new AppUsageBrowseCallback(this));
    }

    public void sendAppStatus(String packageName, String action, String timeStamp, String verSign, boolean repeat) {
        if (!repeat) {
            usageLogDb.insertAppStatus(timeStamp, packageName, action, "", "0");
        }
        RetrofitServiceFactory.createLoggingApiService(cookie()).apiCallAppStatus(version(), packageName, action,
                timeStamp, verSign, new AppStatusCallback(this, timeStamp, repeat));
    }

    /**
     * Marks the day of a reported retention usage as browsed.
     */
    void logRetentionDay(String packageName, String fromDate) {
        OfferInfo day = new OfferInfo();
        day.setOfferTitle(packageName);
        day.setOfferDescription(AppUtils.formatDate(AppUtils.parseDateTime(fromDate)));
        day.setOfferUrl("1");
        RetentionDaysDatabase days = new RetentionDaysDatabase(context);
        // A day browsed before its reminder has no row yet: it is stored as browsed.
        if (days.getRetentionDay(packageName, day.getOfferDescription()) == null) {
            days.insertRetentionDay(day);
        } else {
            days.updateRetentionDayStatus(day);
        }
    }

    /**
     * Asks the server for the offer's tracking link and follows it in a hidden web view until it reaches the
     * store, which UrlOverrideWebViewClient opens.
     */
    public void sendInstallOffer(String ep, boolean showLoading) {
        if (showLoading && activity != null) {
            LoadingDialog.show(activity, "");
        }
        RetrofitServiceFactory.createLoggingApiService(cookie()).apiCallInstallOffer(version(), ep,
                new Callback<InstallResponse>() {
                    @Override
                    public void success(InstallResponse installResponse, Response response) {
                        if (installResponse.getResponseCode() == 200 && activity != null) {
                            WebView webView = new WebView(activity);
                            UrlOverrideWebViewClient client = new UrlOverrideWebViewClient(ServerCallHelper.this);
                            webView.setWebViewClient(client);
                            client.shouldOverrideUrlLoading(webView, installResponse.getOutput().getInstallationLink());
                            new Handler().postDelayed(new MarketUrlCheckTask(ServerCallHelper.this), 10000L);
                        } else {
                            LoadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Logger.logWarning(TAG, "install offer: " + error);
                        LoadingDialog.dismiss();
                    }
                });
    }

    /**
     * The OTP dialog for a number verified inside the app: the number is typed, RESEND sends the OTP to it,
     * and the OTP typed or read from the SMS is verified for the given source.
     */
    public void showOtpDialog(String source) {
        this.source = source;
        otpDialog = new Dialog(activity);
        otpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        otpDialog.setContentView(R.layout.dialog_otp_verification);
        otpDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        new ScreenScaler(activity, (ViewGroup) otpDialog.findViewById(R.id.root), 1134, 720, false);
        mobileNumberField = (EditText) otpDialog.findViewById(R.id.editTextMobileNumberOtp);
        mobileNumberField.setVisibility(View.VISIBLE);
        otpField = (EditText) otpDialog.findViewById(R.id.textViewaOTP);
        resendTextView = (TextView) otpDialog.findViewById(R.id.textViewResend);
        timerTextView = (TextView) otpDialog.findViewById(R.id.textViewTimer);
        resendTextView.setText("GET OTP");
        resendTextView.setOnClickListener(new MobileNumberClickListener(this));
        otpField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().trim().length() == 6) {
                    verifyOtp(s.toString().trim());
                }
            }
        });
        otpDialog.setOnDismissListener(new OtpDialogDismissListener(this));
        smsReceiver = new SmsReceiver();
        smsReceiver.setListener(this);
        activity.registerReceiver(smsReceiver, new IntentFilter("android.provider.Telephony.SMS_RECEIVED"));
        otpDialog.show();
    }

    void resendOtp(boolean startTimer, TextView resendButton, String mobileNumber) {
        mobileNo = mobileNumber;
        LoadingDialog.show(activity, "Sending OTP...");
        RetrofitServiceFactory.createLoggingApiService(cookie()).apiCallReSendOtp(version(),
                AppUtils.getSdkVersionInfo(), mobileNumber, new ResendOtpCallback(this, resendButton, startTimer));
    }

    void runCounterThread(int seconds) {
        new OtpCountDownTimer(this, seconds * 1000L, 1000L, seconds).start();
    }

    private void verifyOtp(String otp) {
        LoadingDialog.show(activity, "Verifying...");
        RetrofitServiceFactory.createLoggingApiService(cookie()).apiCallSendVerificationCode(version(), otp, source,
                new SplashVerificationCallback(this));
    }

    @Override
    public void onMessage(String message) {
        if (otpField != null) {
            otpField.setText(message.trim());
        }
    }

    void showVerifiedDialog() {
        verifiedDialog = new Dialog(activity);
        verifiedDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        verifiedDialog.setContentView(R.layout.dialog_verified);
        new ScreenScaler(activity, (ViewGroup) verifiedDialog.findViewById(R.id.root), 1134, 720, false);
        verifiedDialog.show();
    }

    void unregisterSmsReceiver() {
        if (smsReceiver != null) {
            try {
                activity.unregisterReceiver(smsReceiver);
            } catch (IllegalArgumentException e) {
                Logger.logWarning(TAG, "SMS receiver was not registered");
            }
            smsReceiver = null;
        }
    }
}
