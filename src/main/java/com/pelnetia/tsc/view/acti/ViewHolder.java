/*
 * Per-row cache for the unsynced list. The adapter fills its two text views once per inflated row
 * and resets notice on each bind, and the item click listener reads notice back.
 */
package com.pelnetia.tsc.view.acti;

import android.widget.TextView;

import com.pelnetia.tsc.view.other.BizNotice;

/*
 * a caching object used as View holder
 */
class ViewHolder {

    final GuideBizTemplateListUnsyncActivity owner;

    public TextView infoView;

    public TextView timeView;

    /**
     * The item the row currently displays; it is replaced whenever the row is rebound.
     */
    public BizNotice notice;

    ViewHolder(GuideBizTemplateListUnsyncActivity activity) {
        this.owner = activity;
    }
}
