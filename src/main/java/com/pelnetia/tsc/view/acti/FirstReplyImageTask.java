/*
 * Extends SimpleKeyboardListener so that, when onKeyboardShown fires, it first runs the parent's
 * handling. It then binds a click handler on the given ImageView to the local file path AppUtils2
 * derives from the image URL.
 */
package com.pelnetia.tsc.view.acti;

import android.widget.ImageView;

import com.pelnetia.tsc.util.AppUtils2;
import com.pelnetia.tsc.view.other.SimpleKeyboardListener;

class FirstReplyImageTask extends SimpleKeyboardListener {

    final GuideFirstReplyCActivity activity;

    private final ImageView imageView;

    private final String url;

    FirstReplyImageTask(GuideFirstReplyCActivity activity, ImageView iv, String url) {
        this.activity = activity;
        imageView = iv;
        this.url = url;
    }

    @Override
    public void onKeyboardShown() {
        super.onKeyboardShown();
        activity.bindPicClick(imageView,
                AppUtils2.getFilePath(3, url));
    }
}
