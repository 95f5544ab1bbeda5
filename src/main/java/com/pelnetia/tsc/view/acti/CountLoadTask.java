package com.pelnetia.tsc.view.acti;

import android.view.View;
import android.widget.TextView;

import com.pelnetia.tsc.util.TscDbAccess;
import com.pelnetia.tsc.view.other.CompatAsyncTask;

/**
 * 统计两个页签的未读消息数（类型2；类型21、22），并显示在角标上。
 */
class CountLoadTask extends CompatAsyncTask {

    final CustomerBizListActivity activity;

    CountLoadTask(CustomerBizListActivity activity) {
        this.activity = activity;
    }

    protected int[] countUnread(Void... params) {
        return new int[] {
                TscDbAccess.countUnreadMsg(activity, activity.userId, "2", 0),
                TscDbAccess.countUnreadMsg(activity, activity.userId, "21,22", 0)};
    }

    protected void showCount(TextView badge, int count) {
        if (count <= 0) {
            badge.setVisibility(View.GONE);
        } else {
            badge.setText(String.valueOf(count));
            badge.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected Object doInBackground(Object... params) {
        return countUnread((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        int[] counts = (int[]) result;
        showCount(activity.unreadNum1View, counts[0]);
        showCount(activity.unreadNum2View, counts[1]);
    }
}
