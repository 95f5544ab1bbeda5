/*
 * Opens GalleryAPhotoActivity for a single image when the bound view is clicked. It passes the
 * file path given at construction as an extra under the AEKI_IMG_PATH key.
 */
package com.pelnetia.tsc.view.acti;

import android.content.Intent;
import android.view.View;

class FirstReplyPhotoClickListener implements View.OnClickListener {

    final GuideFirstReplyCActivity activity;

    private final String imagePath;

    FirstReplyPhotoClickListener(GuideFirstReplyCActivity activity, String path) {
        this.activity = activity;
        this.imagePath = path;
    }

    @Override
    public void onClick(View v) {
        Intent enqueryPhoto = new Intent(activity.activity,
                GalleryAPhotoActivity.class);
        enqueryPhoto.putExtra("com.pelnetia.tsc.AEKI_IMG_PATH", imagePath);
        activity.activity.startActivity(enqueryPhoto);
    }
}
