/*
 * Stand-in for SlidingMenu's activity base (com.slidingmenu.lib.app.SlidingFragmentActivity), under the name the
 * app's code uses: d(int) puts a layout behind the content as the menu, s() gives the menu, t() toggles it.
 * Both the content and the menu are in the window, so findViewById finds views in either.
 */
package com.slidingmenu.lib.a;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.slidingmenu.lib.SlidingMenu;

public class b_2 extends FragmentActivity {
    private SlidingMenu menu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        menu = new SlidingMenu(this);
        super.setContentView(menu);
    }

    public void d(int layoutResId) {
        menu.setMenu(getLayoutInflater().inflate(layoutResId, menu.getMenuFrame(), false));
    }

    public SlidingMenu s() {
        return menu;
    }

    public void t() {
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
