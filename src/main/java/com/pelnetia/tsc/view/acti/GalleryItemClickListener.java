/*
 * Opens the all-photos screen for one gallery row, passing the entry's address field as the bucket
 * id and the activity's maxPickNum as the pick limit, and starts it for a result with request code
 * 3.
 */
package com.pelnetia.tsc.view.acti;

import android.content.Intent;
import android.view.View;

import com.pelnetia.tsc.view.other.TextInfoBean;

class GalleryItemClickListener implements View.OnClickListener {
    final GalleryListAdapter adapter;
    private final int position;

    GalleryItemClickListener(GalleryListAdapter listAdapter, int pos) {
        adapter = listAdapter;
        position = pos;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity.context, GalleryAllPhotosActivity.class);
        intent.putExtra("com.pelnetia.tsc.AEKI_BUCKET_ID", ((TextInfoBean) adapter.activity.galleries.get(position)).address);
        intent.putExtra("com.pelnetia.tsc.AEKI_MAX_PHOTO_PICK_NUM", adapter.activity.maxPickNum);
        adapter.activity.context.startActivityForResult(intent, 3);
    }
}
