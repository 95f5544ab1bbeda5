/*
 * Starts the customer help slideshow on CustomerMainActivity. It shows the first of four help
 * drawables in the help image, decoded at half the screen size, and installs a
 * HelpImageClickListener that pages through the rest.
 */
package com.pelnetia.tsc.view.acti;

import android.util.DisplayMetrics;
import android.view.View;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils2;
import com.pelnetia.tsc.util.BitmapUtils;
import com.pelnetia.tsc.view.other.IntValueHolder;

class HelpImagesRunnable implements Runnable {

    final CustomerMainActivity activity;

    HelpImagesRunnable(CustomerMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        DisplayMetrics metrics = AppUtils2.getDisplayMetrics(activity.activity);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        // Half the display in each direction; for example, a 1080x1920 screen gives a decode size
        // of 540x960.
        width = width / 2;
        height = height / 2;
        final int[] imagesRes = {R.drawable.help_customer_1_576x908,
            R.drawable.help_customer_2_576x908,
            R.drawable.help_customer_3_576x908,
            R.drawable.help_customer_4_576x908};
        // Shared mutable index that the click listener reads and advances.
        final IntValueHolder state = new IntValueHolder(0);
        activity.helpImage.setVisibility(View.VISIBLE);
        activity.helpImage.setImageBitmap(BitmapUtils.getThumbnailFromResource(
                activity.activity.getResources(), imagesRes[state.value], width, height));
        // Final copies of the size go to the listener, so every page decodes at the same size as
        // the first.
        final int theWidth = width;
        final int theHeight = height;
        activity.helpImage.setOnClickListener(
                new HelpImageClickListener(this, state, imagesRes, theWidth, theHeight));
    }
}
