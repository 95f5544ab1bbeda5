package com.pelnetia.tsc.view.acti;

import android.content.Intent;
import android.view.View;

import com.pelnetia.tsc.view.other.TextInfoBean;

class PhotoClickListener2 implements View.OnClickListener {
    final GalleryAllPhotosAdapter adapter;
    private final int position;

    PhotoClickListener2(GalleryAllPhotosAdapter paramGalleryAllPhotosAdapter, int paramInt) {
        adapter = paramGalleryAllPhotosAdapter;
        position = paramInt;
    }

    @Override
    public void onClick(View paramView) {
        Intent localIntent = new Intent(adapter.activity.context, GalleryAPhotoActivity.class);
        localIntent.putExtra("com.pelnetia.tsc.AEKI_IMG_ID", ((TextInfoBean) adapter.activity.photos.get(position)).name);
        adapter.activity.startActivity(localIntent);
    }
}
