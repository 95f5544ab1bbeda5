/*
 * Opens GuideBizTemplateCActivity for the tapped unsynced row. It reads the notice from the row's
 * ViewHolder tag and passes its id under the AEKI_UNSYNC_BIZ_ID extra.
 */
package com.pelnetia.tsc.view.acti;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class UnsyncItemClickListener implements AdapterView.OnItemClickListener {

    final GuideBizTemplateListUnsyncActivity activity;

    UnsyncItemClickListener(GuideBizTemplateListUnsyncActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Relies on the adapter setting a ViewHolder as every row's tag. Reading the notice from
        // the tag gives the item bound to that row when it was last drawn.
        ViewHolder holder = (ViewHolder) view.getTag();
        Intent openUnsync = new Intent(activity.activity, GuideBizTemplateCActivity.class);
        openUnsync.putExtra("com.pelnetia.tsc.AEKI_UNSYNC_BIZ_ID", holder.notice.id);
        activity.activity.startActivity(openUnsync);
    }
}
