/*
 * Backs a list of offer-status rows: setOffers loads OfferStatus items, getView binds each one to
 * a recycled row through OfferStatusViewHolder, and per-row listeners route taps to the detail
 * screen or to handleOfferClick. For non-CPL offers, handleOfferClick opens the store page when
 * the package is missing. For an installed package it may first send the user to usage-access
 * settings, then sends button tracking, calls scheduleRetention and launches the app.
 * scheduleRetention records the start time and, depending on API level, posts AlarmStartRunnable
 * or schedules an alarm directly and posts UsageRetentionRunnable, which reads the foreground-time
 * baseline stored here.
 */
package com.pelletor.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelletor.AnalyticsApplication;
import com.pelletor.R;
import com.pelletor.model.OfferStatus;
import com.pelletor.retrofit.ServerCallHelper;
import com.pelletor.utils.AppUtils;
import com.pelletor.utils.FontCache;
import com.pelletor.utils.Logger;
import com.pelletor.utils.appsReceiver.AlarmReceiver;
import com.pelletor.utils.prefs.PrefsManager;
import com.google.android.gms.analytics.Tracker;
import com.squareup.picasso.Picasso;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import scaling.view.ScreenScaler;

public class OfferStatusAdapter extends BaseAdapter {

    private static final String[] PERMISSIONS = new String[] { "android.permission.PACKAGE_USAGE_STATS" };

    private LayoutInflater inflater;

    /**
     * Listeners and handleOfferClick callers read items from this list by row position.
     */
    ArrayList<OfferStatus> offers;

    Activity activity;


    /**
     * Taken from the application object, which the constructor casts to AnalyticsApplication.
     */
    Tracker tracker;

    public OfferStatusAdapter(Activity activity) {
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity = activity;

        offers = new ArrayList<>();

        AnalyticsApplication application = (AnalyticsApplication) activity.getApplication();
        tracker = application.getTracker();

    }

    /**
     * Replaces the list with a fresh copy, so later edits to the caller's list don't reach the
     * adapter until the next call. notifyDataSetChanged makes the list rebind its rows.
     */
    public void setOffers(List<OfferStatus> offerModels) {

        offers = new ArrayList<>();
        offers.addAll(offerModels);

        notifyDataSetChanged();

    }

    @Override
    public int getCount() {
        return offers.size();
    }

    /**
     * Returns the position, not the OfferStatus; getItemId does the same.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A new row is inflated, and its holder stored as the view tag, only when convertView is
        // null; otherwise the tagged holder is reused. Every bind below must therefore reset all
        // per-state views.
        final OfferStatusViewHolder holder;

        if (convertView == null) {

            convertView = inflater.inflate(R.layout.list_item_offer_status,
                    null);

            holder = new OfferStatusViewHolder();

            holder.root = (LinearLayout) convertView.findViewById(R.id.root);
            holder.appStatusLayout = (LinearLayout) convertView
                    .findViewById(R.id.linearLayoutAppStatus);
            holder.statusLayout = (LinearLayout) convertView
                    .findViewById(R.id.linearLayoutStatus);
            holder.appIcon = (ImageView) convertView
                    .findViewById(R.id.imageViewAppIcon);
            holder.appStatusIcon = (ImageView) convertView
                    .findViewById(R.id.imageViewAppStatus);
            holder.exclusiveIcon = (ImageView) convertView
                    .findViewById(R.id.ivExclusiveStatus);
            holder.appName = (TextView) convertView.findViewById(R.id.textViewAppName);
            holder.appType = (TextView) convertView.findViewById(R.id.textViewAppType);
            holder.appStatus = (TextView) convertView
                    .findViewById(R.id.textViewAppStatus);
            holder.installOfferStatus = (TextView) convertView
                    .findViewById(R.id.textViewInstallOfferStatus);
            // scale our layout

            holder.root.setLayoutParams(new AbsListView.LayoutParams(
                    691, AbsListView.LayoutParams.WRAP_CONTENT));
            ScreenScaler.scale(holder.root);

            // Typefaces are set once per inflated row, since reused rows keep them.
            holder.appName.setTypeface(FontCache.getMontserratSemiBoldAlt(activity));
            holder.appType.setTypeface(FontCache.getMontserratSemiBoldAlt(activity));
            holder.appStatus.setTypeface(FontCache.getMontserratLightAlt(activity));

            convertView.setTag(holder);
        } else {
            holder = (OfferStatusViewHolder) convertView.getTag();
        }

        // Prefixing "" turns a null name, category or status into the text "null" instead of
        // throwing.
        holder.appName.setText("" + offers.get(position).getOfferName());
        holder.appType.setText("" + offers.get(position).getCategory());
        holder.appStatus.setText("" + offers.get(position).getStatus());
        // fit() makes Picasso wait for the icon to be measured and then scale the image to its
        // bounds.
        Picasso.with(activity).load(offers.get(position).getItemImage()).fit().into(holder.appIcon);


        // If status is completed
        if (offers.get(position).getStatusFlag().equals(String.valueOf(1))) {
            // Status flags are compared as strings: "1" is completed, "3" uses the share colour,
            // and anything else is pending. Each branch sets the background, the button's
            // visibility, the status icon, the exclusive icon and the weight, so a recycled row
            // keeps nothing from its previous item.
            holder.appStatusLayout.setBackgroundDrawable(activity.getResources().getDrawable(R.color.step_completed_color));
            holder.installOfferStatus.setVisibility(View.GONE);
            holder.appStatusIcon.setVisibility(View.VISIBLE);
            // Completed rows give the status area weight 2, against 1 in the other branches, with
            // height 0 so that the weight decides its share.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
            layoutParams.weight = 2;
            holder.statusLayout.setLayoutParams(layoutParams);
            // CPAT offers show the exclusive icon, and in the other branches they also get
            // PURCHASE as the button text.
            if (offers.get(position).getOfferType().equalsIgnoreCase("CPAT")) {
                holder.exclusiveIcon.setVisibility(View.VISIBLE);
            } else {
                holder.exclusiveIcon.setVisibility(View.GONE);
            }
        } else if (offers.get(position).getStatusFlag().equals(String.valueOf(3))) {
            // Flag "3" differs from the pending branch only in its background colour.
            holder.appStatusLayout.setBackgroundDrawable(activity.getResources().getDrawable(R.color.share_color));
            holder.installOfferStatus.setVisibility(View.VISIBLE);
            if (offers.get(position).getOfferType().equalsIgnoreCase("CPAT")) {
                holder.installOfferStatus.setText("PURCHASE");
                holder.exclusiveIcon.setVisibility(View.VISIBLE);
            } else {
                holder.installOfferStatus.setText("BROWSE");
                holder.exclusiveIcon.setVisibility(View.GONE);
            }
            holder.appStatusIcon.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
            layoutParams.weight = 1;
            holder.statusLayout.setLayoutParams(layoutParams);
        } else {
            holder.appStatusLayout.setBackgroundDrawable(activity.getResources().getDrawable(R.color.step_pending_color));
            holder.installOfferStatus.setVisibility(View.VISIBLE);
            if (offers.get(position).getOfferType().equalsIgnoreCase("CPAT")) {
                holder.installOfferStatus.setText("PURCHASE");
                holder.exclusiveIcon.setVisibility(View.VISIBLE);
            } else {
                holder.installOfferStatus.setText("BROWSE");
                holder.exclusiveIcon.setVisibility(View.GONE);
            }
            holder.appStatusIcon.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
            layoutParams.weight = 1;
            holder.statusLayout.setLayoutParams(layoutParams);
        }

        // Listeners are created on every bind with the current position, so a recycled row acts on
        // its new item.
        holder.root.setOnClickListener(new OfferDetailClickListener(this,position));

        holder.installOfferStatus.setOnClickListener(new OfferBrowseClickListener(this,position));


        return convertView;
    }

    // Handle offer click
    void handleOfferClick(OfferStatus offer) {

        // CPL offers are not handled here
        if (!offer.getOfferType().equalsIgnoreCase("CPL")) {

            // For an installed package the branches below decide between the settings screen and
            // the track-schedule-launch sequence. The else branch only opens the store page.
            if (AppUtils.isPackageInstalled(activity.getApplicationContext(), offer.getPkgName())) {

                // Key sent along with the click tracking
                String appK;
                {
                    try {
                        // The tracking key is the SHA-1 of a fixed prefix, a colon and the offer's
                        // ep, so it differs per ep.
                        String str = "YOUR_APP_SECRET"+":"+ offer.getEp();
                        appK = AppUtils.sha1(str);
                    } catch (NoSuchAlgorithmException e) {
                        // If hashing throws, appK stays null and that null is still passed to
                        // sendButtonTracking.
                        appK = null;
                        e.printStackTrace();
                    } catch (UnsupportedEncodingException e) {
                        appK = null;
                        e.printStackTrace();
                    }

                }

                ServerCallHelper serverCallHelper = new ServerCallHelper(activity.getApplicationContext());


                // For retention application
                if (offer.getRetActive() == 1) {

                    // if sdk version is higher or equal to 21
                    if (AppUtils.isLollipopOrAbove()) {
                        // Without usage-access permission on API 21+, this tap only opens the
                        // settings screen. Tracking, scheduling and launch then wait for a later
                        // tap, unless the settings screen cannot be opened, in which case the
                        // catch runs them at once.
                        if (!AppUtils.hasUsageStatsPermission(activity.getApplicationContext())) {
                            // Run an activity and display the user a settings page where they can enable permission for your app
                            Intent settingsIntent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                            try {
                                activity.startActivity(settingsIntent);
                            } catch (ActivityNotFoundException anf) {
                                // No usage access settings screen, proceed without it
                                serverCallHelper.sendButtonTracking(offer.getEp(), appK, "offer_status");
                                scheduleRetention(offer,AppUtils.isLollipopOrAbove(),true);
                                AppUtils.launchApp(activity.getApplicationContext(), offer.getPkgName());
                            }
                        } else {

                            // scheduleRetention runs before launchApp, so the stored baseline and
                            // start time are taken before the app is opened.
                            serverCallHelper.sendButtonTracking(offer.getEp(), appK, "offer_status");
                            scheduleRetention(offer,AppUtils.isLollipopOrAbove(),true);
                            AppUtils.launchApp(activity.getApplicationContext(), offer.getPkgName());

                        }
                    } else {

                        // Below API 21 there is no permission check, and scheduleRetention gets
                        // versionFlag false, which takes the delayed-alarm path.
                        serverCallHelper.sendButtonTracking(offer.getEp(), appK, "offer_status");
                        scheduleRetention(offer,AppUtils.isLollipopOrAbove(),true);
                        AppUtils.launchApp(activity.getApplicationContext(), offer.getPkgName());

                    }

                }
                // For Non retention application
                else {
                    Logger.logDebug("OfferApplication", "non retention");
                    // 21 and above
                    if (AppUtils.isLollipopOrAbove()) {

                        if (!AppUtils.hasUsageStatsPermission(activity.getApplicationContext())) {
                            // Run an activity and display the user a settings page where they can enable permission for your app
                            Intent settingsIntent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                            activity.startActivity(settingsIntent);

                        } else {

                            Logger.logDebug("OfferApplication", "api higher than 20 non ret");
                            serverCallHelper.sendButtonTracking(offer.getEp(), appK, "offer_status");
                            // Non-retention offers pass retFlag false, so scheduleRetention
                            // schedules the alarm but never posts UsageRetentionRunnable.
                            scheduleRetention(offer,AppUtils.isLollipopOrAbove(),false);
                            AppUtils.launchApp(activity.getApplicationContext(), offer.getPkgName());
                        }


                    }
                    // below 21.
                    else {


                        Logger.logDebug("OfferApplication", "api higher than below 20 non ret");
                        serverCallHelper.sendButtonTracking(offer.getEp(), appK, "offer_status");
                        scheduleRetention(offer,AppUtils.isLollipopOrAbove(),false);
                        AppUtils.launchApp(activity.getApplicationContext(), offer.getPkgName());

                    }
                }

            } else {

                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://details?id=" + offer.getPkgName()));
                    activity.startActivity(intent);
                } catch (Exception e) {

                    e.printStackTrace();

                }

            }
        }
    }


   /**
    * versionFlag selects the path (true means API 21+). retFlag is forwarded to the alarm and, on
    * API 21+, also decides whether a 5-second usage report follows.
    */
   private void scheduleRetention(OfferStatus offers, boolean versionFlag, boolean retFlag) {

        // The same formatted time is stored as "dts" and later given to UsageRetentionRunnable as
        // the report's start time.
        String currentTime = AppUtils.formatDateTime(new Date());

        // store time in shared pref
        PrefsManager.getInstance(activity).setString("dts", currentTime);


        // less than 21
        if (!versionFlag) {
            Logger.logDebug("retention", "startALarm for lower than 21 " + retFlag);
            // new Handler() binds to the calling thread's looper, here the UI thread that handled
            // the click, and runs AlarmStartRunnable 500 ms later.
            new Handler().postDelayed(new AlarmStartRunnable(this,offers, retFlag), 500);


        }
        // 21 and above
        else {
            ArrayList<String> packages = new ArrayList<>();
            packages.add(offers.getPkgName());
            // Foreground time for this one package is read now as a baseline;
            // UsageRetentionRunnable subtracts it from a later reading.
            long previousCalledRetention = AppUtils.getForegroundTime(activity.getApplicationContext(), packages);

            PrefsManager.getInstance(activity.getApplicationContext()).setLong("previousUsageRetention", previousCalledRetention);
            Logger.logDebug("retention", "start alarm for  higher version");
            {

                // Scheduled directly with flag true and 180000, unlike the pre-21 path's false and
                // 5000L.
                new AlarmReceiver().scheduleOfferAlarm(activity.getApplicationContext(), offers.getPkgName(), true, 180000, retFlag);


            }

            // Only retention offers get the 5 s follow-up. It is posted after the baseline is
            // stored above, because the runnable reads previousUsageRetention.
            if (retFlag)
                new Handler().postDelayed(new UsageRetentionRunnable(this,offers, currentTime), 5000);


        }

    }


}
