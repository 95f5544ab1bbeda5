/*
 * Counts the user's stored type-2 notices that are not yet synced in the background, then shows or
 * hides the warning banner on the main thread. With a positive count the banner text puts the
 * number between two string resources and a click opens the unsynced list; with zero the banner is
 * hidden.
 */
package com.pelnetia.tsc.view.acti;

import android.view.View;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.TscDbAccess;
import com.pelnetia.tsc.view.other.CompatAsyncTask;

class UnsyncCountTask3 extends CompatAsyncTask {

    final GuideFirstReplyListActivity owner;

    UnsyncCountTask3(final GuideFirstReplyListActivity owner) {
        this.owner = owner;
    }

    protected Integer countUnsyncRecords(Void... params) {
        return TscDbAccess.countUnsyncBizNotices(owner.activity, owner.userId, 2);
    }

    protected void showUnsyncBanner(Integer count) {
        super.onPostExecute(count);
        // With 3 records the text is the first resource, then 3, then the second resource; each
        // run of the task sets a new click listener on the banner.
        if (count > 0) {
            owner.warningLayout.setVisibility(View.VISIBLE);
            owner.warningText.setText(owner.getString(R.string
                    .content_u_have_some_unsync_record_1) + count + owner
                    .getString(R.string.content_u_have_some_unsync_record_2));
            owner.warningLayout.setOnClickListener(new UnsyncBannerClickListener2(this));
        } else {
            owner.warningLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected Object doInBackground(Object... params) {
        return countUnsyncRecords((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object count) {
        showUnsyncBanner((Integer) count);
    }

}
