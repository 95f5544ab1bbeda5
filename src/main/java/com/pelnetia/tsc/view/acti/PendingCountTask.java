package com.pelnetia.tsc.view.acti;

import android.view.View;

import java.util.ArrayList;

import com.pelnetia.tsc.util.AppUtils2;
import com.pelnetia.tsc.util.TscDbAccess;
import com.pelnetia.tsc.view.other.CompatAsyncTask;

/**
 * Counts unread messages for two badges and shows or hides each badge.
 */
class PendingCountTask extends CompatAsyncTask {
    final GuideBizListActivity activity;

    PendingCountTask(GuideBizListActivity activity) {
        this.activity = activity;
    }

    /**
     * Index 0 holds the count for type 1, index 1 the count for types 11 and 12 together;
     * showCounts relies on this order.
     */
    protected ArrayList countPending(Void... params) {
        int tnd = TscDbAccess.countUnreadMsg(activity.context, activity.userId,
                String.valueOf(1), -1);
        ArrayList msgTypes = new ArrayList();
        msgTypes.add(11);
        msgTypes.add(12);
        int osd = TscDbAccess.countUnreadMsg(activity.context, activity.userId,
                AppUtils2.joinList(",", msgTypes), -1);
        ArrayList counts = new ArrayList();
        counts.add(tnd);
        counts.add(osd);

        return counts;
    }

    protected void showCounts(ArrayList counts) {
        super.onPostExecute(counts);
        // A zero or negative count hides the badge instead of showing 0.
        if ((int) counts.get(0) <= 0) {
            activity.templateBadge.setVisibility(View.GONE);
        } else {
            activity.templateBadge.setText(String.valueOf(counts.get(0)));
            activity.templateBadge.setVisibility(View.VISIBLE);
        }

        if ((int) counts.get(1) <= 0) {
            activity.onsaleBadge.setVisibility(View.GONE);
        } else {
            activity.onsaleBadge.setText(String.valueOf(counts.get(1)));
            activity.onsaleBadge.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected Object doInBackground(Object... params) {
        return countPending((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showCounts((ArrayList) result);
    }
}
