/*
 * Shows one offer as a banner page in a ViewPager and decides what its button does. onCreateView
 * picks one of three click listeners depending on which of the offer's package name and offer id
 * are present. Those listeners call back into this fragment through its package-visible offer and
 * tracker fields and through scheduleRetention and openSection. scheduleRetention records a start
 * time and a usage baseline in preferences and hands off to alarm and delayed runnables.
 * openSection navigates to an app screen chosen by a numeric id and logs the choice.
 */
package com.pelletor.offerwall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.pelletor.AnalyticsApplication;
import com.pelletor.DashBoarScreenActivity;
import com.pelletor.MoreActivity;
import com.pelletor.MyProfileActivity;
import com.pelletor.R;
import com.pelletor.ReferToEarnActivity;
import com.pelletor.WalletActivity;
import com.pelletor.callback.CompleteCallback;
import com.pelletor.model.Offer;
import com.pelletor.retrofit.ServerCallHelper;
import com.pelletor.utils.AppUtils;
import com.pelletor.utils.FontCache;
import com.pelletor.utils.Logger;
import com.pelletor.utils.prefs.PrefsManager;
import com.pelletor.utils.appsReceiver.AlarmReceiver;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import scaling.view.ScreenScaler;

import java.util.ArrayList;
import java.util.Date;

public class OfferBannerFragment extends Fragment implements CompleteCallback{

    Button button;
    RelativeLayout bannerLayout;
    Offer offer;
    ViewPager pager;
    int position;
    /**
     * Set in onCreateView; the click listeners and openSection send events through it, so they
     * rely on the view having been created first.
     */
    Tracker tracker;

    /**
     * The offer may be null; in that case the button keeps its layout text and gets no listener.
     */
    public static OfferBannerFragment newInstance(ViewPager viewPager, Offer offer, int pos) {
        OfferBannerFragment bannerFragment = new OfferBannerFragment();
        bannerFragment.offer = offer;
        bannerFragment.pager = viewPager;
        bannerFragment.position = pos;
        return bannerFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        AnalyticsApplication application = (AnalyticsApplication) getActivity().getApplication();
        tracker = application.getTracker();

        View rootView = inflater.inflate(R.layout.pager_slide, container, false);

        new ScreenScaler(getActivity(), (ViewGroup) rootView.findViewById(R.id.root), 1134, 720, false);

        bannerLayout = (RelativeLayout) rootView.findViewById(R.id.relativeLayoutBanner);
        button = (Button) rootView.findViewById(R.id.buttonCompleteAnyOffer);
        button.setTypeface(FontCache.getMontserratSemiBold(getContext()));


        if (offer != null) {
            // Type 0 banners get no click action
            if(offer.getType()==0){
                button.setBackgroundColor(getResources().getColor(R.color.banner_yellow));
            }else{
                button.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_banner_selectors));
                // With neither a package nor an offer id, the button opens an in-app section. With
                // only an offer id, it shows the detail page. With a package present, it launches
                // or installs the app, whatever the offer id.
                if(offer.getPackageName()==null && offer.getOfferId()==null){
                    button.setOnClickListener(new BannerTypeClickListener(this));
                }else if(offer.getPackageName()==null){
                    button.setOnClickListener(new BannerDetailClickListener(this));
                }else {
                    button.setCompoundDrawablesWithIntrinsicBounds(R.drawable.exit_app, 0, 0, 0);
                    button.setOnClickListener(new BannerAppClickListener(this));
                }

            }
            button.setText(offer.getTitle());
        }

        return rootView;
    }

    /**
     * Stores the current formatted time under "dts" for later usage reports. Below API 21 it posts
     * an alarm-scheduling task after 500 ms. Otherwise it saves the app's current foreground time
     * as the baseline and schedules an alarm with 180000 ms (three minutes). Only on a first
     * attempt does it also post a usage report after 5000 ms. BannerAppClickListener always passes
     * false, so its calls never post that report.
     */
    final void scheduleRetention(boolean canGetUsage, boolean isFirstAttempt) {

        Context context = getContext();

        String previousDate = AppUtils.formatDateTime(new Date());
        PrefsManager.getInstance(context).setString("dts", previousDate);
        if (!canGetUsage) {
            Logger.logDebug("retention", "startALarm for lower than 21 " + isFirstAttempt);
            // new Handler() binds to the calling thread's looper, so the task runs on the thread
            // that made the call, which is the main thread when the call comes from a click.
            new Handler().postDelayed(new RetentionAlarmRunnable(this, context, isFirstAttempt), 500);
        } else {
            ArrayList<String> packages = new ArrayList<>();
            packages.add(offer.getPackageName());

            long totalTime = AppUtils.getForegroundTime(context, packages);

            // RetentionUsageRunnable subtracts this baseline from a later reading and then
            // overwrites it.
            PrefsManager.getInstance(context).setLong("previousUsageRetention", totalTime);
            Logger.logDebug("retention", "start alarm for  higher version");
            AlarmReceiver alarm = new AlarmReceiver();
            alarm.scheduleOfferAlarm(context, offer.getPackageName(), true, 180000L, isFirstAttempt);

            if (isFirstAttempt) {
                new Handler().postDelayed(new RetentionUsageRunnable(this, context,previousDate), 5000);
            }
        }

    }

    /**
     * Ids 1 and 2 only set the label. Ids 3, 4, 5 and 7 open another screen and finish the host
     * activity. Id 6 shows the rate dialog on the dashboard host. Id 8 opens the OTP dialog with
     * this fragment as its completion listener.
     */
    final void openSection(int id) {
        String section="";
        switch (id) {
            case 1:
                section="Offer List";
                break;
            case 2:
                section="Offer Detail";
                break;
            case 3:
                section="Wallet";
                Intent walletIntent = new Intent(getContext(), WalletActivity.class);
                startActivity(walletIntent);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                getActivity().finish();
                break;
            case 4:
                section="Refer Page";
                Intent intent = new Intent(getContext(), ReferToEarnActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                getActivity().finish();
                break;
            case 5:
                section="Profile";
                Intent profileIntent = new Intent(getContext(), MyProfileActivity.class);
                startActivity(profileIntent);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                getActivity().finish();
                break;
            case 6:
                // The cast throws if the host is any other activity; the null check only covers a
                // detached fragment.
                DashBoarScreenActivity activity = (DashBoarScreenActivity)getActivity();
                if(activity!=null) {
                    activity.showRateUsDialog();
                }
                section="Rate Us";
                break;
            case 7:
                section="Feedback";
                Intent moreIntent = new Intent(getContext(), MoreActivity.class);
                startActivity(moreIntent);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                getActivity().finish();
                break;
            case 8:
                section="OTP VERIFICATION";
                ServerCallHelper helperOtp = new ServerCallHelper(getActivity());
                helperOtp.setListener(this);
                helperOtp.showOtpDialog("wall_banner");
                break;

            default:
                break;
        }
        // Sent for every id, including unknown ones, which produce a label with an empty section
        // name before the device id.
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory("Offer_Wall_Banner")
                .setAction("Open Activity")
                .setLabel(section + " : " + PrefsManager.getInstance(getContext()).getString("deviceId", ""))
                .build());
    }

    @Override
    public void onComplete() {
        // Reloads the offer wall, passing false, once the OTP flow completes; it does nothing when
        // the fragment no longer has an activity.
        DashBoarScreenActivity activity = (DashBoarScreenActivity)getActivity();
        if(activity!=null){
            activity.loadOfferWall(false);
        }
    }
}
