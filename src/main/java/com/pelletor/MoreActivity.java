/*
 * Runs a "More" screen of expandable About, Contact and Feedback panels, plus links to web pages,
 * email, the phone dialer and the side menu. onCreate looks up the views, sets their fonts and may
 * schedule a rate-us prompt. Each onResume logs a screen view, fills the panels from an
 * AboutResponse cached in preferences under "moreScreenData", then asks the server for fresh
 * details when a network is available. onClick sends each tap to a panel toggle, an external
 * intent, a feedback request or a new activity. The moreScreenData field holds the contact email
 * and phone number that sendEmail and dialNumber read, so it must be loaded before those taps
 * work.
 */
package com.pelletor;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelletor.gcm.GcmPayload;
import com.pelletor.model.about.AboutResponse;
import com.pelletor.retrofit.RetrofitServiceFactory;
import com.pelletor.retrofit.ServerCallHelper;
import com.pelletor.utils.AppUtils;
import com.pelletor.utils.ConnectivityChecker;
import com.pelletor.utils.FontCache;
import com.pelletor.utils.Logger;
import com.pelletor.utils.dialog.MessageDialog;
import com.pelletor.utils.loadingindicator.LoadingDialog;
import com.pelletor.utils.prefs.PrefsManager;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;

import scaling.view.ScreenScaler;

/**
 * Registers itself as the click listener for every tappable view and routes all taps through the
 * single onClick switch.
 */
public class MoreActivity extends BaseActivity {

    private static final String TAG = MoreActivity.class.getSimpleName();
    /**
     * The one permission asked for at runtime; it is passed to requestPermissions with request
     * code 1343, which onRequestPermissionsResult matches.
     */
    private static final String[] callPermissions = {Manifest.permission.CALL_PHONE};

    RelativeLayout aboutUsLayout, contactUsLayout, feedbackLayout, termsLayout,
            privacyPolicyLayout, faqLayout, menuLayout;
    LinearLayout aboutUsContent, contactUsContent, feedbackContent;
    TextView titleTextView;
    ProgressBar progressBar;
    TextView aboutUsTextView, contactUsTextView, feedbackTextView,
            termsTextView, privacyPolicyTextView, faqTextView, aboutUsContentText, contactUsContentText, emailText, phoneText;
    EditText feedbackEditText;
    LinearLayout mainLayout;
    Button submitButton;
    /**
     * Cached server response read back from preferences; null until onResume or bindMoreScreenData
     * finds a stored object.
     */
    AboutResponse moreScreenData;

    /**
     * Analytics tracker taken from the application object in initViews and used by onResume, so
     * initViews must run before the first resume.
     */
    Tracker tracker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);

        // Stores 6 in the shared static AppUtils.retryCount and passes that same value to
        // selectMenuItem, so any other code reading the field afterwards sees 6.
        AppUtils.retryCount=6;
        selectMenuItem(AppUtils.retryCount);
        new ScreenScaler(MoreActivity.this, (ViewGroup) findViewById(R.id.root), 1134, 720, false);

        initViews();
        applyMoreTypefaces();

        // The prompt is scheduled only when "sessionForRateUs" is false and "showRateUs" is true;
        // both default to false, so a fresh install with neither key set never schedules it.
        if (!PrefsManager.getInstance(MoreActivity.this).getBoolean("sessionForRateUs", false)) {
            if (PrefsManager.getInstance(MoreActivity.this).getBoolean("showRateUs", false)) {
                scheduleRateUsPrompt();
            }
        }
    }

    public void initViews() {
        tracker = ((AnalyticsApplication) getApplication()).getTracker();

        aboutUsLayout = (RelativeLayout) findViewById(R.id.relativeLayoutAboutUsMore);
        contactUsLayout = (RelativeLayout) findViewById(R.id.relativeLayoutContactUsMore);
        feedbackLayout = (RelativeLayout) findViewById(R.id.relativeLayoutFeedbackMore);
        termsLayout = (RelativeLayout) findViewById(R.id.relativeLayoutTermsNConditionMore);
        privacyPolicyLayout = (RelativeLayout) findViewById(R.id.relativeLayoutPrivacyPolicyMore);
        faqLayout = (RelativeLayout) findViewById(R.id.relativeLayoutFaqMore);
        menuLayout = (RelativeLayout) findViewById(R.id.relativeLayoutMenuMore);
        aboutUsContent = (LinearLayout) findViewById(R.id.linearLayoutAboutUsContent);
        contactUsContent = (LinearLayout) findViewById(R.id.linearLayoutContactUsContent);
        feedbackContent = (LinearLayout) findViewById(R.id.linearLayoutFeedbackContent);
        titleTextView=(TextView)findViewById(R.id.textViewMore);

        mainLayout = (LinearLayout) findViewById(R.id.linearLayoutMainMore);
        aboutUsTextView = (TextView) findViewById(R.id.textViewAboutUs);
        contactUsTextView = (TextView) findViewById(R.id.textViewContactUs);
        feedbackTextView = (TextView) findViewById(R.id.textViewFeedbackUs);
        termsTextView = (TextView) findViewById(R.id.textViewTermsNConditionUs);
        privacyPolicyTextView = (TextView) findViewById(R.id.textViewPrivacyPolicyUs);
        faqTextView = (TextView) findViewById(R.id.textViewFaq);
        progressBar = (ProgressBar) findViewById(R.id.progressBarMore);
        aboutUsContentText = (TextView) findViewById(R.id.textViewAboutUsContent);
        contactUsContentText = (TextView) findViewById(R.id.textViewAContactUsContent);
        emailText = (TextView) findViewById(R.id.textViewEmailContent);
        phoneText = (TextView) findViewById(R.id.textViewANumberContent);
        feedbackEditText = (EditText) findViewById(R.id.editTextFeedbackMore);
        submitButton = (Button) findViewById(R.id.buttonSubmitMore);


        // Listeners are attached only after every findViewById above, because onClick may use any
        // of these fields.
        aboutUsLayout.setOnClickListener(this);
        contactUsLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        termsLayout.setOnClickListener(this);
        privacyPolicyLayout.setOnClickListener(this);
        faqLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        menuLayout.setOnClickListener(this);

        emailText.setOnClickListener(this);
        phoneText.setOnClickListener(this);

        // The extra is missing when the screen was not opened from a notification; Gson then
        // returns null for the null string, and no read receipt is sent.
        GcmPayload gcmPayload = new Gson().fromJson(getIntent().getStringExtra("notificationData"), GcmPayload.class);
        if(gcmPayload!=null) {
            ServerCallHelper serverCallHelper = new ServerCallHelper(getApplicationContext());
            // Reports the notification as read using its unique id; "1" and false are passed as
            // they stand.
            serverCallHelper.markNotificationRead("1", gcmPayload.getUniqueId(), false);
        }

    }


    public void applyMoreTypefaces() {
        titleTextView.setTypeface(FontCache.getMontserratLightAlt(MoreActivity.this));
        aboutUsTextView.setTypeface(FontCache.getMontserratLightAlt(MoreActivity.this));
        contactUsTextView.setTypeface(FontCache.getMontserratLightAlt(MoreActivity.this));
        feedbackTextView.setTypeface(FontCache.getMontserratLightAlt(MoreActivity.this));
        termsTextView.setTypeface(FontCache.getMontserratLightAlt(MoreActivity.this));
        privacyPolicyTextView.setTypeface(FontCache.getMontserratLightAlt(MoreActivity.this));
        faqTextView.setTypeface(FontCache.getMontserratLightAlt(MoreActivity.this));

        aboutUsContentText.setTypeface(FontCache.getMontserratLightAlt(MoreActivity.this));
        contactUsContentText.setTypeface(FontCache.getMontserratLightAlt(MoreActivity.this));
        emailText.setTypeface(FontCache.getMontserratLightAlt(MoreActivity.this));
        phoneText.setTypeface(FontCache.getMontserratLightAlt(MoreActivity.this));
        feedbackEditText.setTypeface(FontCache.getMontserratLightAlt(MoreActivity.this));
        submitButton.setTypeface(FontCache.getMontserratLightAlt(MoreActivity.this));


    }

    @Override
    public void onClick(View v) {
        // The base class sees every click first, then this switch handles only the IDs it lists
        // and ignores the rest.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.relativeLayoutAboutUsMore:
                toggleContent(aboutUsContent);
                break;
            case R.id.relativeLayoutContactUsMore:
                toggleContent(contactUsContent);
                break;
            case R.id.textViewEmailContent:
                sendEmail();
                break;
            case R.id.textViewANumberContent:
                // Runtime permissions exist only above LOLLIPOP_MR1 (API 23 and up), so
                // checkSelfPermission is called only on that branch; older devices dial at once.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                    if (!hasCallPermission()) {
                        // When permission is missing, dialing waits for
                        // onRequestPermissionsResult; if the user grants it, that callback dials.
                        requestPermissions(callPermissions, 1343);
                    } else {
                        dialNumber();
                    }
                } else {
                    dialNumber();
                }
                break;
            case R.id.relativeLayoutFeedbackMore:
                toggleContent(feedbackContent);
                break;
            case R.id.buttonSubmitMore:
                // The emptiness check uses the trimmed text, but the untrimmed text is sent. For
                // example, "  hi " passes and is sent with its spaces, while "   " shows the
                // "Please Enter Feedback" message.
                if (!feedbackEditText.getText().toString().trim().isEmpty()) {
                    if (!ConnectivityChecker.getInstance(getApplicationContext()).isNetworkAvailable()) {
                        new MessageDialog(MoreActivity.this).showMessage("Network error: Can't connect to servers. Please verify your Internet connection.");
                    } else {
                        sendFeedback(feedbackEditText.getText().toString());
                    }
                } else {
                    new MessageDialog(MoreActivity.this).showMessage("Please Enter Feedback");
                }
                break;
            case R.id.relativeLayoutTermsNConditionMore:
                Intent termsIntent = new Intent(MoreActivity.this, WebViewActivity.class);
                termsIntent.putExtra("title", "TERMS & CONDITIONS");
                startActivity(termsIntent);
                break;
            case R.id.relativeLayoutPrivacyPolicyMore:
                Intent privacyPolicyIntent = new Intent(MoreActivity.this, WebViewActivity.class);
                privacyPolicyIntent.putExtra("title", "PRIVACY POLICY");
                startActivity(privacyPolicyIntent);
                break;

            case R.id.relativeLayoutFaqMore:
                Intent faqIntent = new Intent(MoreActivity.this, WebViewActivity.class);
                faqIntent.putExtra("title", "FAQ'S");
                startActivity(faqIntent);
                break;

            case R.id.relativeLayoutMenuMore:
                // Hides the soft keyboard first, for example after typing feedback, before the
                // menu opens. Any failure is only printed, and the menu still toggles.
                try {
                    if(getCurrentFocus()!=null) {
                        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                toggleMenu();
                break;
        }
    }

    /**
     * Flips a panel between VISIBLE and GONE. INVISIBLE counts as not visible, so a panel in that
     * state becomes VISIBLE.
     */
    public void toggleContent(LinearLayout content) {
        if (content.getVisibility() == View.VISIBLE) {
            content.setVisibility(View.GONE);
        } else {
            content.setVisibility(View.VISIBLE);
        }
    }

    public void sendEmail() {
        // Any exception, including a null moreScreenData or no app to handle the intent, is caught
        // and dropped, so the tap then does nothing.
        try {
            Logger.logDebug("abc gmail", "top");
            final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
            // The action set in the constructor is replaced here, so the intent that goes out is
            // ACTION_VIEW with a mailto URI. The subject and the current feedback text ride along
            // as extras.
            emailIntent.setAction(Intent.ACTION_VIEW);
            emailIntent.setData(Uri.parse("mailto:" + moreScreenData.getOutput().getContactUs().getEmail()));
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Pelletor-Feedback");
            emailIntent.putExtra(Intent.EXTRA_TEXT, feedbackEditText.getText().toString());
            startActivity(emailIntent);

        } catch (Exception e) {

        }
    }

    /**
     * Builds a tel: URI from the cached contact number and opens the dialer. It expects
     * moreScreenData to be loaded already, because no null check is made here.
     */
    public void dialNumber() {
        Intent intentPhoneCall = new Intent(Intent.ACTION_DIAL);
        intentPhoneCall.setData(Uri.parse("tel:" + moreScreenData.getOutput().getContactUs().getPhoneNumber()));
        startActivity(intentPhoneCall);
    }

    public void bindMoreScreenData() {
        // Reloads the object from preferences rather than trusting the field, so the field always
        // matches what is stored when the panels are filled.
        moreScreenData = PrefsManager.getInstance(getApplicationContext()).getObject("moreScreenData", AboutResponse.class);
        if (moreScreenData != null) {

            aboutUsContentText.setText(moreScreenData.getOutput().getAboutUs());
            contactUsContentText.setText(moreScreenData.getOutput().getContactUs().getContactText());
            // The label is underlined and the value bolded through HTML. A value of "123" renders
            // as an underlined "Contact Us" followed by a bold 123.
            phoneText.setText(Html.fromHtml("<u>Contact Us</u> : <b>" + moreScreenData.getOutput().getContactUs().getPhoneNumber() + "</b>"));
            emailText.setText(Html.fromHtml("<u>Email Us</u>   : <b>" + moreScreenData.getOutput().getContactUs().getEmail() + "</b>"));
            if (moreScreenData.getOutput().getSettings() != null && moreScreenData.getOutput().getSettings().getStatus() == 1) {
            }
        }

        // These two lines run even when nothing was cached, so the spinner is hidden and the main
        // layout shown with its text from the layout file.
        progressBar.setVisibility(View.GONE);
        mainLayout.setVisibility(View.VISIBLE);
    }

    public void fetchMoreDetails() {
        // The stored cookie string (empty by default) goes to the logging service factory. The app
        // version code and SDK info go with the request, and MoreScreenCallback receives the reply
        // with a reference to this activity.
        RetrofitServiceFactory.createLoggingApiService(PrefsManager.getInstance(getApplicationContext()).getString("cokkiesInfo",""))
                .apiCallGetMorePageDetails(AppUtils.getVersionCode(getApplicationContext()), AppUtils.getSdkVersionInfo(), new MoreScreenCallback(MoreActivity.this));
    }

    public void sendFeedback(String feedback) {
        // The loading dialog opens before the request is queued; nothing in this method closes it.
        LoadingDialog.show(MoreActivity.this, "Sending Feedback...");
        RetrofitServiceFactory.createApiService(PrefsManager.getInstance(getApplicationContext()).getString("cokkiesInfo",""))
                .apiCallSendFeedbackDetails(AppUtils.getVersionCode(getApplicationContext()), feedback, "feedback", new ContactUsResponseCallback(MoreActivity.this));
    }

    private boolean hasCallPermission() {
        return (isPermissionGranted(Manifest.permission.CALL_PHONE));
    }

    /**
     * Calls checkSelfPermission, which exists only from API 23, so callers must keep the SDK check
     * in onClick.
     */
    private boolean isPermissionGranted(String permissionToCheck) {
        return checkSelfPermission(permissionToCheck)
                == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        switch (requestCode) {
            case 1343:
                // Checks the permission again rather than reading grantResults, so dialing happens
                // only if the permission is now held. Other request codes are ignored.
                if (hasCallPermission()) {
                    dialNumber();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back always opens the dashboard and finishes this screen, instead of returning to
        // whatever screen came before. The slide animation then applies to this transition.
        startActivity(new Intent(MoreActivity.this, DashBoarScreenActivity.class));
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    protected void onResume() {
        super.onResume();
        tracker.setScreenName("More");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
        // The spinner shows on every resume. With cached data, bindMoreScreenData hides it at
        // once; with no cache and no network, it stays visible next to the error dialog.
        progressBar.setVisibility(View.VISIBLE);
        moreScreenData = PrefsManager.getInstance(getApplicationContext()).getObject("moreScreenData", AboutResponse.class);

        if (moreScreenData != null) {
            bindMoreScreenData();
        }
        if (!ConnectivityChecker.getInstance(getApplicationContext()).isNetworkAvailable()) {
            new MessageDialog(MoreActivity.this).showMessage("Network error: Can't connect to servers. Please verify your Internet connection.");
        } else {
            // A fresh request is made on every resume when online, even if cached data was just
            // shown.
            fetchMoreDetails();
        }
    }

    /**
     * Only delegates to the superclass; neither this nor onDestroy releases anything the screen
     * holds.
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
