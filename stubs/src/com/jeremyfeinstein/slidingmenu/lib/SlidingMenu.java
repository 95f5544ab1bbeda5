/*
 * Stand-in for the SlidingMenu library (no registry serves it): a small working side menu. It wraps
 * the activity's content, keeps the menu layout behind it, and shows the menu by moving the content
 * aside, leaving the behind offset of it in view. Swiping is not stood in for: the menu is opened
 * and closed by toggle and showContent, so the mode, touch mode and fade settings are taken and left.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
    public static final int LEFT = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int SLIDING_CONTENT = 1;

    /** holds the activity's content views */
    private final FrameLayout above;
    private View menu;
    private int behindOffset;

    public SlidingMenu(Context context) {
        super(context);
        above = new FrameLayout(context);
        addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMode(int mode) {
    }

    public void setTouchModeAbove(int mode) {
    }

    public void setFadeDegree(float degree) {
    }

    public void setBehindOffsetRes(int resId) {
        setBehindOffset(getResources().getDimensionPixelSize(resId));
    }

    public void setBehindOffset(int offset) {
        behindOffset = offset;
        if (menu != null) {
            ((LayoutParams) menu.getLayoutParams()).rightMargin = offset;
            menu.requestLayout();
        }
    }

    /** Moves the views of the activity's content into this menu and puts this menu in their place. */
    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        while (content.getChildCount() > 0) {
            View child = content.getChildAt(0);
            content.removeViewAt(0);
            above.addView(child);
        }
        content.addView(this, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Inflates the menu layout behind the content, hidden until the menu is shown. */
    public void setMenu(int layoutResId) {
        menu = LayoutInflater.from(getContext()).inflate(layoutResId, this, false);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.rightMargin = behindOffset;
        menu.setVisibility(View.GONE);
        addView(menu, 0, params);
    }

    public void toggle() {
        if (menu != null && menu.getVisibility() == View.VISIBLE) {
            showContent();
        } else {
            showMenu();
        }
    }

    private void showMenu() {
        if (menu != null) {
            menu.setVisibility(View.VISIBLE);
            above.setTranslationX(Math.max(0, getWidth() - behindOffset));
        }
    }

    public void showContent() {
        if (menu != null) {
            menu.setVisibility(View.GONE);
        }
        above.setTranslationX(0);
    }
}
