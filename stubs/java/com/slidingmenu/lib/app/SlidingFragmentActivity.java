/*
 * Stand-in for SlidingMenu's activity base (not served): setBehindContentView(int) puts a layout behind the content
 * as the menu, getSlidingMenu() gives the menu, toggle() shows or hides it.
 * Both the content and the menu are in the window, so findViewById finds views in either.
 */
package com.slidingmenu.lib.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.slidingmenu.lib.SlidingMenu;

public class SlidingFragmentActivity extends FragmentActivity {
    private SlidingMenu menu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        menu = new SlidingMenu(this);
        super.setContentView(menu);
    }

    public void setBehindContentView(int layoutResId) {
        menu.setMenu(getLayoutInflater().inflate(layoutResId, menu.getMenuFrame(), false));
    }

    public SlidingMenu getSlidingMenu() {
        return menu;
    }

    public void toggle() {
        menu.toggle();
    }

    @Override
    public void setContentView(int layoutResId) {
        menu.setContent(getLayoutInflater().inflate(layoutResId, menu.getContentFrame(), false));
    }

    @Override
    public void setContentView(View view) {
        menu.setContent(view);
    }
}
