/*
 * Stand-in for SlidingMenu's menu view (com.slidingmenu.lib): the content fills the screen and the menu lies
 * over its left side, behindWidth wide, shown and hidden by toggle().
 */
package com.slidingmenu.lib;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
    private final FrameLayout content;
    private final FrameLayout behind;
    private float fadeDegree;

    public SlidingMenu(Context context) {
        super(context);
        content = new FrameLayout(context);
        behind = new FrameLayout(context);
        behind.setBackgroundColor(Color.WHITE);
        behind.setVisibility(View.GONE);
        behind.setClickable(true);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Added after the content, so the menu is drawn over it, whereas the real SlidingMenu
        // slides the content aside to show the menu behind.
        addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.START));
    }

    public FrameLayout getContentFrame() {
        return content;
    }

    public FrameLayout getMenuFrame() {
        return behind;
    }

    public void setContent(View view) {
        content.removeAllViews();
        content.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMenu(View view) {
        behind.removeAllViews();
        behind.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Only stored; nothing here fades.
     */
    public void setFadeDegree(float degree) {
        fadeDegree = degree;
    }

    public void setBehindWidth(int width) {
        behind.getLayoutParams().width = width;
        behind.requestLayout();
    }

    public boolean isMenuShowing() {
        return behind.getVisibility() == View.VISIBLE;
    }

    public void toggle() {
        behind.setVisibility(isMenuShowing() ? View.GONE : View.VISIBLE);
    }
}
