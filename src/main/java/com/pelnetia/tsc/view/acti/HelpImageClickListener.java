/*
 * Moves a help-image slideshow forward on each tap of the activity's help image. The current
 * bitmap is released, then the next resource is decoded at the given size until the array runs
 * out. The index lives in the shared IntValueHolder, which HelpImagesRunnable starts at 0.
 */
package com.pelnetia.tsc.view.acti;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.pelnetia.tsc.util.BitmapUtils;
import com.pelnetia.tsc.view.other.IntValueHolder;

class HelpImageClickListener implements View.OnClickListener {

    final HelpImagesRunnable owner;

    private final IntValueHolder state;

    private final int[] imagesRes;

    private final int width;

    private final int height;

    HelpImageClickListener(HelpImagesRunnable owner, IntValueHolder state, int[] imagesRes,
            int width, int height) {
        this.owner = owner;
        this.state = state;
        this.imagesRes = imagesRes;
        this.width = width;
        this.height = height;
    }

    @Override
    public void onClick(View view2) {
        owner.activity.helpImage.setVisibility(View.GONE);
        // Assumes the drawable is a BitmapDrawable. The image is cleared before recycle so the
        // view never draws a recycled bitmap.
        Bitmap bitmap = ((BitmapDrawable) owner.activity.helpImage.getDrawable()).getBitmap();
        owner.activity.helpImage.setImageBitmap(null);
        bitmap.recycle();
        // With four images, taps at index 0, 1 and 2 each show the next image. The tap at index 3
        // leaves the view hidden and empty.
        if ((state.value + 1) < imagesRes.length) {
            state.value++;
            owner.activity.helpImage.setVisibility(View.VISIBLE);
            owner.activity.helpImage.setImageBitmap(BitmapUtils.getThumbnailFromResource(
                    owner.activity.activity.getResources(), imagesRes[state.value], width, height));
        }
    }
}
