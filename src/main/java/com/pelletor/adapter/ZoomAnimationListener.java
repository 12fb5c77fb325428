/*
 * Keeps a current-day marker pulsing: when one zoom animation ends, it asks
 * OfferTypeAdapter.startZoomAnimation to run the other on the same icon, so zoom-in and zoom-out
 * alternate with no stop condition here.
 */
package com.pelletor.adapter;

import android.view.animation.Animation;
import android.widget.ImageView;

import com.pelletor.R;

class ZoomAnimationListener implements Animation.AnimationListener {

    final ImageView icon;
    final int animationId;
    final OfferTypeAdapter adapter;

    ZoomAnimationListener(OfferTypeAdapter adapter,int animationId,ImageView icon) {
        this.adapter = adapter;
        this.animationId = animationId;
        this.icon = icon;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Start another one
        if (R.anim.zoom_in_animation_ad == this.animationId) {
            adapter.startZoomAnimation(R.anim.zoom_out_animation_ad, icon);
        } else {
            adapter.startZoomAnimation(R.anim.zoom_in_animation_ad, icon);
        }
    }
}
