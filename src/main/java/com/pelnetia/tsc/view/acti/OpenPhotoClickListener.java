/*
 * Click handler that opens GalleryAPhotoActivity to show one local picture from the want-buy form.
 */
package com.pelnetia.tsc.view.acti;

import android.content.Intent;
import android.view.View;

/**
 * 打开已有图片点击事件监听器
 */
class OpenPhotoClickListener implements View.OnClickListener {

    /**
     * 关联的预约发布Activity
     */
    final CustomerWantBuyCActivity activity;

    /**
     * 图片所在路径
     */
    private final String imagePath;

    /**
     * OpenPhotoClickListener构造函数
     * @param activity
     * @param imagePath
     */
    OpenPhotoClickListener(CustomerWantBuyCActivity activity, String imagePath) {
        this.activity = activity;
        this.imagePath = imagePath;
    }

    @Override
    public void onClick(View v) {
        // open corresponding photo in local
        Intent intent = new Intent(activity.context, GalleryAPhotoActivity.class);
        // The path is passed as a string extra under this key, so the gallery screen finds the
        // image only by reading the same key.
        intent.putExtra("com.pelnetia.tsc.AEKI_IMG_PATH", imagePath);
        activity.context.startActivity(intent);
    }
}
