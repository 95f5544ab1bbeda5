package com.pelnetia.tsc.view.acti;

import android.view.View;
import android.widget.AbsListView;

class GuideListenerBinder implements Runnable, View.OnClickListener, AbsListView.OnScrollListener {

    final CustomerListGuideReply4OneActivity activity;

    GuideListenerBinder(CustomerListGuideReply4OneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.moreButton.setOnClickListener(this);
        activity.listView.setOnScrollListener(this);
        activity.selectedDateView.setOnClickListener(this);
        activity.searchButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == activity.selectedDateView) {
            activity.datePicker.show2();
        } else if (view == activity.searchButton) {
            // 收起搜索面板并按条件重新加载
            activity.guideNameInput.clearFocus();
            activity.searchMenu.showContent();
            activity.refresh();
        } else {
            CustomerListGuideReply4OneActivity.access$4100(activity, false);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {}

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        int position = firstVisibleItem + visibleItemCount;
        if ((position == totalItemCount) && activity.pageIndex != position &&
                firstVisibleItem != 0) {
            activity.pageIndex = position;
            CustomerListGuideReply4OneActivity.access$4100(activity, false);
        }
    }
}
