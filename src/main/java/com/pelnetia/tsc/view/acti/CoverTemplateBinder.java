/*
 * Keyboard callback that attaches a CoverTemplateClickListener to one template image when
 * onKeyboardShown fires. It pairs the image with the container that gets highlighted when the
 * image is tapped.
 */
package com.pelnetia.tsc.view.acti;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelnetia.tsc.view.other.SimpleKeyboardListener;

class CoverTemplateBinder extends SimpleKeyboardListener {

    final SelectCoverTemplateActivity activity;

    private final ImageView imageView;
    private final LinearLayout container;

    @Override
    public void onKeyboardShown() {
        // Base behaviour runs first, and each call replaces any listener set earlier on the image.
        super.onKeyboardShown();
        imageView.setOnClickListener(new CoverTemplateClickListener(this, container));
    }

    CoverTemplateBinder(SelectCoverTemplateActivity activity, ImageView imageView, LinearLayout container) {
        this.activity = activity;
        this.imageView = imageView;
        this.container = container;
    }

}
