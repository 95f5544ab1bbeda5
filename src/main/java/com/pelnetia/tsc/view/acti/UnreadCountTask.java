/*
 * Counts the current user's unread messages from the local database in doInBackground, then shows
 * or hides the unread badge on CustomerMainActivity.
 */
package com.pelnetia.tsc.view.acti;

import android.view.View;

import com.pelnetia.tsc.util.TscDbAccess;
import com.pelnetia.tsc.view.other.CompatAsyncTask;

/**
 * 未读消息数量加载异步Task
 */
class UnreadCountTask extends CompatAsyncTask<Void, Void, Integer> {

    final CustomerMainActivity activity;

    /**
     * UnreadCountTask构造函数
     * @param activity
     */
    UnreadCountTask(final CustomerMainActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Integer doInBackground(final Void... params) {
        return TscDbAccess.countUnreadMsg(activity.activity, activity.userId, "", 0);
    }

    @Override
    protected void onPostExecute(Integer unreadCount) {
        super.onPostExecute(unreadCount);

        // A count of zero or below hides the badge. Any positive count is shown as plain decimal
        // text and makes the badge visible; for example, 12 displays as "12".
        if (unreadCount <= 0) {
            activity.guideReplyUnreadNum.setVisibility(View.GONE);
        } else {
            activity.guideReplyUnreadNum.setText(String.valueOf(unreadCount));
            activity.guideReplyUnreadNum.setVisibility(View.VISIBLE);
        }
    }
}
