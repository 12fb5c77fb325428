/*
 * Feeds an AbsListView with offer rows built from a server response, mixes in up to two
 * promotional strip rows, and hands taps to helper listeners in the same package. updateData
 * copies the response's offers into a list and inserts null placeholders where the refer-to-earn
 * and email-verify strips go, recording their indices. getView then routes each index to
 * bindInvite, bindEmailVerify or bindOffer on a recycled view holder. showEmailDialog builds the
 * email form whose button gets a SearchClickListener, and verifyEmail posts an address whose reply
 * VerifyEmailCallback handles. The package-private fields are the state these listeners and the
 * callback read back, and wallData stays null until updateData runs.
 */
package com.pelletor.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelletor.AnalyticsApplication;
import com.pelletor.R;
import com.pelletor.model.ApiResponse;
import com.pelletor.model.OfferWallItem;
import com.pelletor.retrofit.RetrofitServiceFactory;
import com.pelletor.retrofit.ServerCallHelper;
import com.pelletor.utils.AdLoader;
import com.pelletor.utils.AppUtils;
import com.pelletor.utils.EmailValidator;
import com.pelletor.utils.FontCache;
import com.pelletor.utils.Logger;
import com.pelletor.utils.dialog.MessageDialog;
import com.pelletor.utils.loadingindicator.LoadingDialog;
import com.pelletor.utils.prefs.PrefsManager;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import scaling.view.ScreenScaler;

public class OfferWallAdapter extends BaseAdapter
{
    /**
     * Also used as the log tag by VerifyEmailCallback.
     */
    static final String TAG = OfferWallAdapter.class.getSimpleName();
    private LayoutInflater layoutInflater;

    /**
     * Host activity; used for inflation, resources, preferences and dialogs here and by the
     * listeners and the callback.
     */
    Activity activity;
    /**
     * Rows in display order: the server's offers plus a null at each strip position, so getCount
     * includes the strip rows and bindOffer must never receive a strip index.
     */
    ArrayList<OfferWallItem> offers;
    /**
     * Last response passed to updateData; null before the first call.
     */
    ApiResponse wallData;
    /**
     * Index of the ad row, checked only when showAdView is true.
     */
    int adPosition;
    boolean showAdView;
    /**
     * Taken from the install-through-wall flag: non-zero shows the status label and wires the
     * content area's OfferClickListener.
     */
    boolean showInstallButton;
    //for referToEarn
    boolean showReferToEarn;
    /**
     * Index into offers of the refer-to-earn placeholder; meaningful only while showReferToEarn is
     * true.
     */
    int referToEarnPosition;
    //for emailVerify
    boolean showEmailVerify;
    /**
     * Index into offers of the email-verify placeholder; meaningful only while showEmailVerify is
     * true.
     */
    int emailVerifyPosition;
    /**
     * Most recent email dialog; VerifyEmailCallback dismisses it after a 200 reply.
     */
    Dialog emailDialog;
    int pendingCount = 0;
    /**
     * Analytics tracker from the application, used here and by the listeners for their hits.
     */
    Tracker tracker;

    public OfferWallAdapter(Activity activity)
    {
        layoutInflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity = activity;
        offers = new ArrayList<OfferWallItem>();
        // The cast requires the app's Application to be an AnalyticsApplication, or it throws
        // ClassCastException.
        AnalyticsApplication application = (AnalyticsApplication) activity.getApplication();
        tracker = application.getTracker();
    }

    /**
     * Rebuilds the rows from a response and places the strip placeholders. Example: five offers, a
     * refer strip at dispPos 3 and an email strip at dispPos 2 give a refer null at index 2 (six
     * rows), then an email null at index 1 (seven rows), which moves referToEarnPosition to 3.
     */
    public void updateData(ApiResponse wallData)
    {
        this.wallData = wallData;
        // A fresh list is made so that nulls inserted for a previous response don't carry over.
        offers = new ArrayList<OfferWallItem>();
        offers.addAll(wallData.getOutput().getOfferWall());
        if (wallData.getOutput().getInstallThroughWallFlag() == 0)
        {
            showInstallButton = false;
        }
        else
        {
            showInstallButton = true;
        }
        //checking for referToEarn
        if (wallData.getOutput().getReferEarnStrip().getDispFlag() == 0)
        {
            showReferToEarn = false;
            Logger.logDebug(TAG, "DO NOT SHOW REFER TO EARN");
        }
        else
        {
            showReferToEarn = true;
            Logger.logDebug(TAG, "SHOW REFER TO EARN");
            // Nothing has been inserted yet, so this equals offers.size().
            int size = wallData.getOutput().getOfferWall().size();
            // A dispPos within range places the strip at that 1-based slot. A larger one appends
            // it, e.g. dispPos 9 with five offers gives index 5. A dispPos of 0 would give index
            // -1, which ArrayList.add rejects.
            if (size >= wallData.getOutput().getReferEarnStrip().getDispPos())
            {
                referToEarnPosition = wallData.getOutput().getReferEarnStrip().getDispPos() - 1;
                offers.add(referToEarnPosition, null);
            }
            else
            {
                referToEarnPosition = size;
                Logger.logDebug(TAG, "posForRTE : " + referToEarnPosition + " size : " + size);
                offers.add(referToEarnPosition, null);
            }
        }
        //checking for emailVerify
        if (wallData.getOutput().getVerifyEmailStrip() != null)
        {
            if (wallData.getOutput().getVerifyEmailStrip().getDispFlag() == 0)
            {
                showEmailVerify = false;
                Logger.logDebug(TAG, "DO NOT SHOW REFER TO EARN");
            }
            else
            {
                showEmailVerify = true;
                Logger.logDebug(TAG, "SHOW REFER TO EARN");
                // Unlike the refer branch, this size counts the refer placeholder, so the email
                // dispPos is compared against the list that already holds it.
                int size = offers.size();
                if (size >= wallData.getOutput().getVerifyEmailStrip().getDispPos())
                {
                    emailVerifyPosition = wallData.getOutput().getVerifyEmailStrip().getDispPos() - 1;
                    offers.add(emailVerifyPosition, null);
                }
                else
                {
                    emailVerifyPosition = size;
                    Logger.logDebug(TAG, "posForEmailVerify : " + emailVerifyPosition + " size : " + size);
                    offers.add(emailVerifyPosition, null);
                }
                // A placeholder put in at or before the refer-to-earn one moves it down a row.
                if (showReferToEarn && emailVerifyPosition <= referToEarnPosition)
                {
                    referToEarnPosition++;
                }
            }
        }
        else
        {
            // A missing email strip counts as hidden.
            showEmailVerify = false;
        }

        // Makes the attached list ask getCount again and redraw its rows.
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        // Includes the placeholder rows.
        return offers.size();
    }

    @Override
    public Object getItem(int i)
    {
        // Returns the position itself, not the OfferWallItem.
        return i;
    }

    @Override
    public long getItemId(int i)
    {
        return i;
    }

    /**
     * Builds or reuses a row, then fills it as the ad row, a strip row or an offer row. Views are
     * recycled, so each binder must set every view it relies on.
     */
    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup)
    {
        OfferViewHolder holder = null;
        // A new view is inflated and its holder filled once; recycled views carry the holder in
        // their tag.
        if (convertView == null)
        {
            // With a null parent the layout's own root params are dropped, which is why explicit
            // AbsListView params are set below.
            convertView = layoutInflater.inflate(R.layout.list_item_offer_wall, null, false);

            holder = new OfferViewHolder();
            holder.rootLayout = (LinearLayout) convertView.findViewById(R.id.root);
            holder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.relativeLayoutInstall);
            holder.iconImage = (ImageView) convertView.findViewById(R.id.imageViewAppIcon);
            holder.titleText = (TextView) convertView.findViewById(R.id.textViewAppName);
            holder.subtitleText = (TextView) convertView.findViewById(R.id.textViewAppType);
            holder.descriptionText = (TextView) convertView.findViewById(R.id.textViewAppDescription);
            holder.rewardText = (TextView) convertView.findViewById(R.id.textViewAppAmount);
            holder.statusText = (TextView) convertView.findViewById(R.id.textViewInstall);
            holder.arrowImage = (ImageView) convertView.findViewById(R.id.ivExclusive);
            holder.leftContainer = (FrameLayout) convertView.findViewById(R.id.flContainer);
            holder.rightContainer = (FrameLayout) convertView.findViewById(R.id.adView);
            if (showAdView == true)
            {
            }
            holder.badgeLayout = (RelativeLayout) convertView.findViewById(R.id.rlMain);

            // Size and fonts are set only when a view is inflated, so they stay with that view
            // through recycling.
            holder.rootLayout.setLayoutParams(new AbsListView.LayoutParams(691, 160));
            ScreenScaler.scale(holder.rootLayout);
            //Font
            holder.titleText.setTypeface(FontCache.getMontserratSemiBoldAlt(activity));
            holder.subtitleText.setTypeface(FontCache.getMontserratLightAlt(activity));
            holder.rewardText.setTypeface(FontCache.getMontserratLightAlt(activity));
            holder.statusText.setTypeface(FontCache.getMontserratLightAlt(activity));
            holder.descriptionText.setTypeface(FontCache.getMontserratLightAlt(activity));
            convertView.setTag(holder);
        }
        else
        {
            holder = (OfferViewHolder) convertView.getTag();
        }

        Logger.logDebug(TAG, "pos : " + i);
        if (showAdView == true)
        {
            // The ad row shows the ad container in place of the badge layout and returns early, so
            // no strip or offer data is bound. The ad data list must have at least one entry for
            // get(0).
            if (i == adPosition)
            {
                holder.rightContainer.setVisibility(View.VISIBLE);
                holder.badgeLayout.setVisibility(View.GONE);

                AdLoader adLoader = new AdLoader();
                adLoader.loadAd(wallData.getOutput().getAdMobData().getAppId(), wallData.getOutput().getAdMobData().getAdData().get(0).getAdUnitId(), activity, holder.rightContainer);
                return convertView;
            }
            else
            {
                // Any other row hides the ad container, which undoes the ad row's state if this
                // view was recycled from it.
                holder.rightContainer.setVisibility(View.GONE);
                holder.badgeLayout.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            holder.rightContainer.setVisibility(View.GONE);
            holder.badgeLayout.setVisibility(View.VISIBLE);
        }

        // Routing order is refer strip, then email strip, then offer. Placeholder indices are null
        // in offers, and these checks keep them away from bindOffer, whose reads of offers.get(i)
        // would fail on them.
        if (showReferToEarn)
        {
            if (i == referToEarnPosition)
            {
                bindInvite(holder);
            }
            else if (showEmailVerify)
            {
                if (i == emailVerifyPosition)
                {
                    bindEmailVerify(holder);
                }
                else
                {
                    bindOffer(holder, i);
                }
            }
            else
            {
                bindOffer(holder, i);
            }
        }
        else if (showEmailVerify)
        {
            if (i == emailVerifyPosition)
            {
                bindEmailVerify(holder);
            }
            else
            {
                bindOffer(holder, i);
            }
        }
        else
        {
            bindOffer(holder, i);
        }
        return convertView;
    }

    /**
     * Fills a row from the email strip data. Both the whole row and the content area open the
     * email dialog, through separate listeners that send the same event.
     */
    private void bindEmailVerify(OfferViewHolder holder)
    {
        holder.statusText.setText("VERIFY");
        holder.titleText.setText(Html.fromHtml(wallData.getOutput().getVerifyEmailStrip().getTitle()));
        holder.subtitleText.setText(Html.fromHtml(wallData.getOutput().getVerifyEmailStrip().getEmailText()));
        // The reward reads as a currency sign from the HTML entity, a space and the amount.
        holder.rewardText.setText(Html.fromHtml("&#x20b9;") + " " + wallData.getOutput().getVerifyEmailStrip().getAmount());
        Picasso.with(activity).load(wallData.getOutput().getVerifyEmailStrip().getImage()).fit().into(holder.iconImage);
        // Strip rows hide the description, and bindOffer shows it again when the view is reused
        // for an offer.
        holder.descriptionText.setVisibility(View.GONE);
        Logger.logDebug(TAG, "email_id : " + wallData.getOutput().getVerifyEmailStrip().getEmailId());
        if (showInstallButton)
        {
            holder.statusText.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.statusText.setVisibility(View.GONE);
        }

        // arrowImage is hidden so that a view recycled from a CPAT offer doesn't keep that offer's
        // image.
        holder.arrowImage.setVisibility(View.GONE);

        holder.rootLayout.setOnClickListener(new EmailStripClickListener(OfferWallAdapter.this));
        holder.contentLayout.setOnClickListener(new EmailVerifyButtonListener(OfferWallAdapter.this));
    }

    /**
     * Same layout as the email strip but filled from the refer-to-earn data; both taps open the
     * share dialog with the referral link.
     */
    private void bindInvite(OfferViewHolder holder)
    {
        holder.statusText.setText("INVITE");
        holder.titleText.setText(Html.fromHtml(wallData.getOutput().getReferEarnStrip().getTitle()));
        holder.subtitleText.setText(Html.fromHtml(wallData.getOutput().getReferEarnStrip().getReferText()));
        holder.rewardText.setText(Html.fromHtml("&#x20b9;") + " " + wallData.getOutput().getReferEarnStrip().getAmount());
        Picasso.with(activity).load(wallData.getOutput().getReferEarnStrip().getImage()).fit().into(holder.iconImage);
        holder.descriptionText.setVisibility(View.GONE);
        if (showInstallButton)
        {
            holder.statusText.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.statusText.setVisibility(View.GONE);
        }

        holder.arrowImage.setVisibility(View.GONE);
        holder.rootLayout.setOnClickListener(new ReferEarnClickListener(OfferWallAdapter.this));
        holder.contentLayout.setOnClickListener(new ReferEarnButtonListener(OfferWallAdapter.this));
    }

    /**
     * Binds offers.get(i), which must be non-null; the listeners get i so they can reach the same
     * offer later.
     */
    private void bindOffer(OfferViewHolder holder, final int i)
    {
        // Resets the background and the icon and description visibility that the previous use of
        // this recycled view may have changed.
        holder.rootLayout.setBackgroundColor(activity.getResources().getColor(R.color.white_color));
        holder.iconImage.setVisibility(View.VISIBLE);
        holder.descriptionText.setVisibility(View.VISIBLE);
        Logger.logDebug(TAG, "error : " + offers.get(i));
        // Only CPL offers show FILL FORM; every other type, CPAT included, shows INSTALL.
        // getOfferType must be non-null.
        if (!offers.get(i).getOfferType().equalsIgnoreCase("CPL"))
        {
            holder.statusText.setText("INSTALL");
        }
        else
        {
            holder.statusText.setText("FILL FORM");
        }
        // CPAT offers load their extra image into arrowImage; all other types hide it.
        if (offers.get(i).getOfferType().equalsIgnoreCase("CPAT"))
        {
            holder.arrowImage.setVisibility(View.VISIBLE);
            Picasso.with(activity).load(offers.get(i).getExImage()).into(holder.arrowImage);
        }
        else
        {
            holder.arrowImage.setVisibility(View.GONE);
        }

        holder.titleText.setText(Html.fromHtml(offers.get(i).getOfferName()));
        holder.subtitleText.setText(Html.fromHtml(offers.get(i).getCategory()));
        holder.descriptionText.setText(Html.fromHtml(offers.get(i).getOfferInstructions()));
        holder.rewardText.setText(Html.fromHtml("&#x20b9;") + " " + offers.get(i).getOfferValue());
        Picasso.with(activity).load(offers.get(i).getItemImage()).fit().into(holder.iconImage);
        // The row tap always goes to the offer's detail listener; only the content-area tap
        // depends on showInstallButton.
        holder.rootLayout.setOnClickListener(new OfferWallDetailClickListener(OfferWallAdapter.this, i));
        if (showInstallButton)
        {
            holder.statusText.setVisibility(View.VISIBLE);
            holder.contentLayout.setOnClickListener(new OfferClickListener(OfferWallAdapter.this, i));
        }
        else
        {
            holder.statusText.setVisibility(View.GONE);
            // A row recycled from a placeholder drops its listener, so a tap goes to the row.
            holder.contentLayout.setOnClickListener(null);
            holder.contentLayout.setClickable(false);
        }
    }

    /**
     * Builds a two-button alert. Both listeners receive the dialog, and the Not Now listener also
     * gets the offer index i. In the legacy API setButton2 fills the negative slot and setButton
     * the positive one, so Enable sits in the negative slot.
     */
    void showNotificationDialog(final int i)
    {
        final AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
        alertDialog.setTitle("Enable Notifications");
        alertDialog.setMessage("Please enable notifications for this app so that we can make your experience much better.");
        alertDialog.setButton2("Enable", new DismissSettingsListener(OfferWallAdapter.this, alertDialog));
        alertDialog.setButton("Not Now", new DialogConfirmListener(OfferWallAdapter.this, alertDialog, i));
        alertDialog.show();
    }

    /**
     * Sends the offer to the server and stores its details in the preferences.
     */
    void saveOfferDetails(OfferWallItem item)
    {
        LoadingDialog.show(activity, "Loading...");
        ServerCallHelper serverCallHelper = new ServerCallHelper(activity);
        // getEp() must be non-null, because toString is called on it both for the server call and
        // for epStr.
        serverCallHelper.sendInstallOffer(item.getEp().toString(), true);
        Logger.logDebug("OfferDetails", "PackageName : " + item.getPkgName());
        // The same name and package are stored under both the Notification and the InApp key sets,
        // and ep under both epStr and epInApp.
        PrefsManager.getInstance(activity).setString("packageNameNotification", item.getPkgName());
        PrefsManager.getInstance(activity).setString("appNameNotification", item.getOfferName());
        PrefsManager.getInstance(activity).setString("epStr", item.getEp().toString());
        Logger.logDebug("OfferDesc", "DetailsForInAPP : " + item.getOfferName() + item.getPkgName() + item.getOfferType() + item.getAvgDataUsage() + item.getEp() + item.getRetActive());
        PrefsManager.getInstance(activity).setString("appNameInApp", item.getOfferName());
        PrefsManager.getInstance(activity).setString("packageNameInApp", item.getPkgName());
        PrefsManager.getInstance(activity).setString("offerType", item.getOfferType());
        PrefsManager.getInstance(activity).setObject("avgDataUsage", item.getAvgDataUsage());
        PrefsManager.getInstance(activity).setString("epInApp", item.getEp());
        PrefsManager.getInstance(activity).setInt("retActiveInApp", item.getRetActive());
        PrefsManager.getInstance(activity).setString("offerValueInApp", String.valueOf(item.getOfferValue()));
    }

    /**
     * Builds a new dialog on each call and stores it in emailDialog, which VerifyEmailCallback
     * dismisses on success. It reads the email strip, so wallData must hold one, as it does for
     * calls from the email strip rows.
     */
    public void showEmailDialog()
    {
        emailDialog = new Dialog(activity);
        // Window features must be requested before setContentView, or Android throws.
        emailDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        emailDialog.getWindow().setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        emailDialog.setContentView(R.layout.layout_input_email);
        emailDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        emailDialog.setCanceledOnTouchOutside(true);
        emailDialog.setCancelable(true);
        new ScreenScaler(activity, (ViewGroup) emailDialog.findViewById(R.id.root), 1134, 720, false);
        final EditText etEmail = (EditText) emailDialog.findViewById(R.id.etEmail);
        Button searchButton = (Button) emailDialog.findViewById(R.id.buttonVerifyEmail);
        // A known address is prefilled with the cursor at its end; a null or empty one leaves the
        // field blank.
        if (wallData.getOutput().getVerifyEmailStrip().getEmailId() != null && !wallData.getOutput().getVerifyEmailStrip().getEmailId().isEmpty())
        {
            etEmail.setText(wallData.getOutput().getVerifyEmailStrip().getEmailId());
            etEmail.setSelection(etEmail.getText().length());
        }

        searchButton.setOnClickListener(new SearchClickListener(OfferWallAdapter.this, etEmail));
        etEmail.setTypeface(FontCache.getMontserratLightAlt(activity));
        searchButton.setTypeface(FontCache.getMontserratSemiBold(activity));

        emailDialog.setOnDismissListener(new EmailDialogDismissListener(OfferWallAdapter.this));

        // The dialog is skipped if the activity is finishing, but the screen view below is sent
        // either way.
        if (!activity.isFinishing())
        {
            emailDialog.show();
        }
        tracker.setScreenName("Email Verification");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Posts the address with the app version code, the stored deviceId and the stored cokkiesInfo
     * value. VerifyEmailCallback closes the loading dialog opened here on both success and
     * failure.
     */
    void verifyEmail(String email)
    {
        LoadingDialog.show(activity, "Please wait...");
        RetrofitServiceFactory.createLoggingApiService(PrefsManager.getInstance(activity).getString("cokkiesInfo", ""))
                .apiCallVerifyEmail(AppUtils.getVersionCode((Context) activity), PrefsManager.getInstance(activity).getString("deviceId", ""), email, new VerifyEmailCallback(OfferWallAdapter.this));
    }

    /**
     * Returns true only for a non-empty address that EmailValidator accepts, and each failure
     * shows its own message. The email must be non-null, and a blank such as " " is not empty, so
     * it reaches the validator.
     */
    boolean validateEmail(String email)
    {
        boolean valid = false;
        if (email.isEmpty())
        {
            new MessageDialog(activity).showMessage("Email cannot be empty");
        }
        else if (!new EmailValidator().isValid(email))
        {
            new MessageDialog(activity).showMessage("Please Enter Valid Email.");
        }
        else
        {
            valid = true;
        }

        return valid;
    }
}
