package com.pelnetia.tsc.view.acti;

import android.widget.ImageView;

import com.pelnetia.tsc.util.AppUtils2;
import com.pelnetia.tsc.view.other.SimpleKeyboardListener;

class TemplateImageLoadCallback extends SimpleKeyboardListener {
    final GuideBizTemplateCActivity activity;
    private final ImageView imageView;
    private final String imageUrl;

    TemplateImageLoadCallback(GuideBizTemplateCActivity activity,
                              ImageView imageView, String imageUrl) {
        this.activity = activity;
        this.imageView = imageView;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onKeyboardShown() {
        super.onKeyboardShown();
        // The image is shown from the path AppUtils2.getFilePath builds from 3 and imageUrl, not
        // from the URL itself.
        activity.bindPreviewClick(imageView, AppUtils2.getFilePath(3, imageUrl));
    }
}
