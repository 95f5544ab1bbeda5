/*
 * Watches for content changes. For each reported change it runs the base handling, then resets the
 * unsynced list screen and reloads it through resetAndLoad(false). The Handler passed in decides
 * which thread receives the callback.
 */
package com.pelnetia.tsc.view.acti;

import android.database.ContentObserver;
import android.os.Handler;

class ListChangeObserver extends ContentObserver {

    final GuideBizTemplateListUnsyncActivity activity;

    public ListChangeObserver(GuideBizTemplateListUnsyncActivity activity, Handler handler) {
        super(handler);
        this.activity = activity;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        activity.resetAndLoad(false);
    }
}
