/*
 * Opens GalleryAPhotoActivity for one photo, passing the entry's name field as the image id extra;
 * the position is fixed when getView creates the listener, so each cell opens its own photo.
 */
package com.pelnetia.tsc.view.acti;

import android.content.Intent;
import android.view.View;

import com.pelnetia.tsc.view.other.TextInfoBean;

class PhotoClickListener2 implements View.OnClickListener {
    final GalleryAllPhotosAdapter adapter;
    private final int position;

    PhotoClickListener2(GalleryAllPhotosAdapter photosAdapter, int pos) {
        adapter = photosAdapter;
        position = pos;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity.context, GalleryAPhotoActivity.class);
        intent.putExtra("com.pelnetia.tsc.AEKI_IMG_ID", ((TextInfoBean) adapter.activity.photos.get(position)).name);
        adapter.activity.startActivity(intent);
    }
}
