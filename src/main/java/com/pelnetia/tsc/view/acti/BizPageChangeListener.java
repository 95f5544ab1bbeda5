package com.pelnetia.tsc.view.acti;

import android.support.v4.view.ViewPager;

class BizPageChangeListener implements ViewPager.OnPageChangeListener {
    final GuideBizListActivity activity;

    BizPageChangeListener(GuideBizListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        int lastPage = activity.pagerAdapter.getCount() - 1;

        // Negative positions skip the indicator sync.
        if (position >= 0)
            activity.indicator.setCurrentItem(position);

        // The first page sets mode 0 and touch mode 1; every other page, last included, sets touch
        // mode 2 and leaves mode unchanged.
        if (position == 0) {
            activity.slidingMenu.setMode(0);
            activity.slidingMenu.setTouchModeAbove(1);
        } else if (position == lastPage) {
            activity.slidingMenu.setTouchModeAbove(2);
        } else {
            activity.slidingMenu.setTouchModeAbove(2);
        }
    }
}
