/*
 * Switches the search menu's touch mode as the CustomerBizListActivity pager changes page: mode 1
 * on the first page and mode 2 on every other page. The scroll callbacks do nothing.
 */
package com.pelnetia.tsc.view.acti;

import android.support.v4.view.ViewPager;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final CustomerBizListActivity activity;

    TabPageChangeListener(CustomerBizListActivity activity) {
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
        // 仅在第一页可全屏滑出搜索面板，其余页面留给ViewPager翻页
        activity.searchMenu.setTouchModeAbove(position == 0 ? 1 : 2);
    }
}
