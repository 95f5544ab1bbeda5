/*
 * Keyboard-listener subclass that, when onKeyboardShown fires, binds a click handler to one image
 * in the want-buy form through the activity's bindPicClick.
 */
package com.pelnetia.tsc.view.acti;

import android.widget.ImageView;

import com.pelnetia.tsc.util.AppUtils2;
import com.pelnetia.tsc.view.other.SimpleKeyboardListener;

/**
 * 图片加载回调对象
 */
class ImageLoadCallback extends SimpleKeyboardListener {

    /**
     * 关联的CustomerWantBuyCActivity
     */
    final CustomerWantBuyCActivity activity;

    /**
     * ImageView对象
     */
    private final ImageView imageView;

    /**
     * 图片所在路径
     */
    private final String imagePath;

    /**
     * ImageLoadCallback构造函数
     * @param activity
     * @param imageView
     * @param imagePath
     */
    ImageLoadCallback(CustomerWantBuyCActivity activity, ImageView imageView, String imagePath) {
        this.activity = activity;
        this.imageView = imageView;
        this.imagePath = imagePath;
    }

    @Override
    public void onKeyboardShown() {
        super.onKeyboardShown();
        // bind click event
        activity.bindPicClick(imageView, AppUtils2.getFilePath(3, imagePath));
    }
}
