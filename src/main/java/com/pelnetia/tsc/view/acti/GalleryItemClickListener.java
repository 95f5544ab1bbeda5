package com.pelnetia.tsc.view.acti;

import android.content.Intent;
import android.view.View;

import com.pelnetia.tsc.view.other.TextInfoBean;

class GalleryItemClickListener implements View.OnClickListener {
    final GalleryListAdapter adapter;
    private final int position;

    GalleryItemClickListener(GalleryListAdapter paramGalleryListAdapter, int paramInt) {
        adapter = paramGalleryListAdapter;
        position = paramInt;
    }

    @Override
    public void onClick(View paramView) {
        Intent localIntent = new Intent(adapter.activity.context, GalleryAllPhotosActivity.class);
        localIntent.putExtra("com.pelnetia.tsc.AEKI_BUCKET_ID", ((TextInfoBean) adapter.activity.galleries.get(position)).address);
        localIntent.putExtra("com.pelnetia.tsc.AEKI_MAX_PHOTO_PICK_NUM", adapter.activity.maxPickNum);
        adapter.activity.context.startActivityForResult(localIntent, 3);
    }
}
