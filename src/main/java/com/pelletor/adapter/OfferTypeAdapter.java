/*
 * Renders task rows for a list of TaskItem objects. getView binds the name, value and HTML
 * description and picks a status icon. For completed or locked tasks it shows an overlay whose
 * contents CompletedBlurRunnable or LockedBlurRunnable fill in 100 ms later on the main looper.
 * Tasks with a DailyReward get a day-by-day timeline, which addTimeline builds from the reward's
 * history string. The current day's marker keeps pulsing because startZoomAnimation and
 * ZoomAnimationListener keep restarting each other's zoom-in and zoom-out animations.
 */
package com.pelletor.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelletor.R;
import com.pelletor.model.task.DailyReward;
import com.pelletor.model.task.TaskItem;
import com.pelletor.utils.FontCache;
import com.pelletor.utils.Logger;

import java.util.List;

import scaling.view.ScreenScaler;

public class OfferTypeAdapter extends BaseAdapter {

    private static final String TAG = OfferTypeAdapter.class.getSimpleName();
    private LayoutInflater inflater;

    /**
     * The caller's list is kept, not copied, so changes to it show once the list rebinds. The blur
     * runnables read items from it by position.
     */
    List<TaskItem> offers;

    Activity activity;

    public OfferTypeAdapter(Activity activity, List<TaskItem> listItems) {

        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity = activity;
        offers = listItems;

    }

    @Override
    public int getCount() {
        return offers.size();
    }

    /**
     * Logs and returns the position rather than the TaskItem.
     */
    @Override
    public Object getItem(int position) {

        Logger.logDebug("OfferStatusAdapter", "position : " + position);

        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final OfferTypeViewHolder holder;

        if (convertView == null) {

            // findViewById results are cached in the holder, and fonts and scaling are applied
            // only for newly inflated rows.
            convertView = inflater.inflate(R.layout.list_item_offer_type, null);

            holder = new OfferTypeViewHolder();

            holder.root = (RelativeLayout) convertView.findViewById(R.id.root);
            holder.overlayLayout = (RelativeLayout) convertView.findViewById(R.id.relativeLayoutOverLay);
            holder.statusIcon = (ImageView) convertView.findViewById(R.id.imageViewAppStatus);
            holder.heading = (TextView) convertView.findViewById(R.id.textViewAppHeading);
            holder.amount = (TextView) convertView.findViewById(R.id.textViewAppAmount);
            holder.description = (TextView) convertView.findViewById(R.id.textViewAppDescription);
            holder.amountInLock = (TextView) convertView.findViewById(R.id.textViewAmountInLock);
            holder.dayStatusLayout = (LinearLayout) convertView.findViewById(R.id.llDayStatus);
            holder.checkIcon = (ImageView) convertView.findViewById(R.id.ivCheck);
            holder.textMessage = (TextView) convertView.findViewById(R.id.tvTextMsg);
            // scale our layout

            holder.root.setLayoutParams(new AbsListView.LayoutParams(
                    658, AbsListView.LayoutParams.WRAP_CONTENT));
            // A fixed width of 658 with wrap-content height is set on the root before
            // ScreenScaler.scale runs on it.
            ScreenScaler.scale(holder.root);

            holder.heading.setTypeface(FontCache.getMontserratSemiBoldAlt(activity));
            holder.amount.setTypeface(FontCache.getMontserratSemiBold(activity));
            holder.description.setTypeface(FontCache.getMontserratLightAlt(activity));

            convertView.setTag(holder);
        } else {
            holder = (OfferTypeViewHolder) convertView.getTag();
        }

        // Concatenating "" renders a null task name as "null".
        holder.heading.setText(offers.get(position).getTaskName() + "");
        // &#x20b9; is the HTML entity for the rupee sign, rendered by Html.fromHtml.
        holder.amount.setText(Html.fromHtml("&#x20b9; " + offers.get(position).getTaskValue()));
        holder.description.setText(Html.fromHtml(offers.get(position).getTaskDescription() + ""));

        // If status is completed
        if (offers.get(position).getTaskStatus() == 1) {
            // Status 1 is completed, 2 dropped, and anything else pending. Only completed tasks
            // show the overlay here, before the lock check below can also turn it on.
            holder.statusIcon.setBackgroundDrawable(activity.getResources()
                    .getDrawable(R.drawable.step_complete));
            holder.overlayLayout.setVisibility(View.VISIBLE);

            // The delay gives the row time to be laid out: the runnable sizes the overlay from
            // root.getHeight(), which is 0 before layout.
            new Handler(Looper.getMainLooper()).postDelayed(new CompletedBlurRunnable(this,holder,position), 100);

        } else if (offers.get(position).getTaskStatus() == 2) {
            holder.statusIcon.setBackgroundDrawable(activity.getResources()
                    .getDrawable(R.drawable.step_dropped));
            holder.overlayLayout.setVisibility(View.GONE);
        } else {
            holder.statusIcon.setBackgroundDrawable(activity.getResources()
                    .getDrawable(R.drawable.step_pending));
            holder.overlayLayout.setVisibility(View.GONE);
        }

        // for locked

        if (offers.get(position).getRetBlurr() == 2) {

            // retBlurr 2 turns the overlay on whatever the status. A completed task with retBlurr
            // 2 gets both runnables; the locked one is posted later, so its lock icon, message and
            // visible amount are what remain.
            holder.overlayLayout.setVisibility(View.VISIBLE);
            // set field values in the lock

            new Handler(Looper.getMainLooper()).postDelayed(new LockedBlurRunnable(this,holder,position), 100);

        }


        Logger.logDebug(TAG, "Rewards : " + offers.get(position).getRewards());
        // Recycled rows still hold the previous item's day views, so they are cleared before any
        // timeline is added.
        holder.dayStatusLayout.removeAllViews();
        // Tasks without rewards keep an empty timeline.
        if (offers.get(position).getRewards() != null) {
            addTimeline(offers.get(position).getRewards(), holder.dayStatusLayout,offers.get(position).getTaskValue(),offers.get(position).getTaskStatus());
        }

        return convertView;
    }

    /**
     * Adds one day view per character of the history string. totalRewards sets the last day's
     * share, and retStatus (the task status) decides how unrewarded days look.
     */
    private void addTimeline(DailyReward dailyReward, LinearLayout l1,int totalRewards,int retStatus) {

        int dateStringLength = dailyReward.getHistory().length();

        double oneDayReward = dailyReward.getReward();

        int currentDayNo = dailyReward.getDayNo();

        for (int i = 0; i < dateStringLength; i++) {

            // Each day view is attached to l1 at once; the logged height is read before any layout
            // pass.
            View view = activity.getLayoutInflater().inflate(R.layout.item_date_timeline, null);
            l1.addView(view);
            LinearLayout rootTimeline = (LinearLayout) view.findViewById(R.id.rootTimeline);
            Logger.logDebug(TAG, "rootTimeline height : "+rootTimeline.getHeight());
            TextView tvDate = (TextView) view.findViewById(R.id.tvDate);
            TextView tvDetails = (TextView) view.findViewById(R.id.tvDetails);
            try {
                tvDate.setText("Day " + (i + 1));
            } catch (Exception e) {
            }

            View viewLine = view.findViewById(R.id.viewLine);
            ImageView ivStatusSelecyed = (ImageView) view.findViewById(R.id.ivStatusSelecyed);
            ImageView ivStatusNormal = (ImageView) view.findViewById(R.id.ivStatusNormal);

            // Each history character must be a decimal digit, as Integer.parseInt throws
            // otherwise, and only 1 counts as rewarded. Example with retStatus 0, history "1000"
            // and dayNo 3: day 1 gives case 1, day 2 case 2 (before day 3), day 3 case 0 and day 4
            // case 3. With retStatus 2 the same history gives case 1 followed by three case 2.
            int caseNumber;


            //  get the status
            int reStatusForEachDay = Integer.parseInt(String.valueOf(dailyReward.getHistory().charAt(i)));

            // green tick, red cross, clickable button, upcoming

            /**
             *  A rewarded day shows a tick. Otherwise the current day shows the clickable button,
             *  the first day a cross and the remaining days show upcoming.
             */

            if (retStatus == 2) {

                // show tick
                if (reStatusForEachDay == 1) {
                    caseNumber = 1;
                }
                // show Cross mark
                else {

                    caseNumber = 2;

                }

            } else {

                // Outside status 2, the current day (dayNo counts from 1) shows the button, and
                // day 1 and the other days before the current one show a cross. Every later
                // unrewarded day shows upcoming.
                if (currentDayNo == (i + 1)) {

                    if (reStatusForEachDay == 1)
                        caseNumber = 1;
                    else
                        caseNumber = 0;

                } else
                if (i == 0 || i + 1 < currentDayNo) {

                    if (reStatusForEachDay == 1)
                        caseNumber = 1;
                    else
                        caseNumber = 2;

                } else {

                    if (reStatusForEachDay == 1)
                        caseNumber = 1; // setCheckBox
                    else
                        caseNumber = 3;// upcoming
                }

            }


            double amountPerDay = 0;

            // Every day except the last gets the flat reward, and the last day takes what remains
            // of totalRewards. Example: a total of 10, a reward of 2 and four days give 2.0, 2.0,
            // 2.0 and 4.0, since the values are printed as doubles.
            if ((i + 1) == dateStringLength) {
                amountPerDay = totalRewards - (dateStringLength - 1) * oneDayReward;
            } else {
                amountPerDay = oneDayReward;
            }


            Logger.logDebug(TAG, "retStatus : "+reStatusForEachDay+" caseNumber : "+caseNumber);

            // Only case 3 hides the connecting line and shows the normal icon. Case 0 sets no
            // image and relies on the tinted background that startZoomAnimation gives the selected
            // icon.
            switch (caseNumber) {
                // current Day
                case 0:
                    // show blue clicable currency block
                    viewLine.setVisibility(View.VISIBLE);
                    ivStatusNormal.setVisibility(View.GONE);
                    ivStatusSelecyed.setVisibility(View.VISIBLE);
                    // Starts the zoom-in half of an in/out loop that ZoomAnimationListener keeps
                    // going.
                    startZoomAnimation(R.anim.zoom_in_animation_ad, ivStatusSelecyed);

                    tvDetails.setText(Html.fromHtml("Browse app today and get &#x20b9; "+amountPerDay));
                    break;

                // tick days
                case 1:
                    viewLine.setVisibility(View.VISIBLE);
                    //set tick icon
                    ivStatusSelecyed.setImageDrawable(activity.getResources().getDrawable(R.drawable.green_check));
                    ivStatusNormal.setVisibility(View.GONE);
                    ivStatusSelecyed.setVisibility(View.VISIBLE);
                    tvDetails.setText(Html.fromHtml("&#x20b9; "+amountPerDay + " Rewarded"));

                    break;
                // days of failures
                case 2:
                    viewLine.setVisibility(View.VISIBLE);
                    //set error icon
                    ivStatusSelecyed.setImageDrawable(activity.getResources().getDrawable(R.drawable.error));
                    ivStatusNormal.setVisibility(View.GONE);
                    ivStatusSelecyed.setVisibility(View.VISIBLE);
                    tvDetails.setText(Html.fromHtml("Failed to get reward"));


                    break;

                // incoming days
                case 3:
                    // show normal currency block
                    ivStatusNormal.setVisibility(View.VISIBLE);
                    ivStatusSelecyed.setVisibility(View.GONE);
                    viewLine.setVisibility(View.GONE);
                    tvDetails.setText(Html.fromHtml("Upcoming Task for &#x20b9; "+amountPerDay));

                    break;
                default:

                    break;

            }

        }


    }

    // Animation

    final void startZoomAnimation(final int animationId, final ImageView ivStatusIcon) {


        // Each call resets the icon's background to the circle drawable tinted green_400 with
        // MULTIPLY, then attaches a freshly loaded animation whose listener starts the opposite
        // zoom when it ends.
        Drawable background = activity.getResources().getDrawable(
                R.drawable.background_alert_ci);
        // In case you want to change the color of your circle
        ivStatusIcon.setBackgroundDrawable(background);
        background.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(activity,
                R.color.green_400), PorterDuff.Mode.MULTIPLY));


        final Animation animation = AnimationUtils.loadAnimation(activity,
                animationId);
        animation.setAnimationListener(new ZoomAnimationListener(this, animationId, ivStatusIcon));

        ivStatusIcon.setAnimation(animation);
    }
}
