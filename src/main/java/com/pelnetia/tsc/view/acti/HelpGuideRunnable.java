package com.pelnetia.tsc.view.acti;

import android.util.DisplayMetrics;
import android.view.View;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils2;
import com.pelnetia.tsc.util.BitmapUtils;
import com.pelnetia.tsc.view.other.IntValueHolder;

class HelpGuideRunnable implements Runnable {

    final GuideMainActivity owner;

    HelpGuideRunnable(GuideMainActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        DisplayMetrics dm = AppUtils2.getDisplayMetrics(owner.activity);
        int width = dm.widthPixels, height = dm.heightPixels;
        int querySize = width / 2, queryInScaledSize = height / 2;
        final int[] images = new int[] {
                R.drawable.help_guide_1_576x908,
                R.drawable.help_guide_2_576x908,
                R.drawable.help_guide_3_576x908,
                R.drawable.help_guide_4_576x908
        };
        final IntValueHolder bannerIndex = new IntValueHolder(0);
        owner.helpImage.setVisibility(View.VISIBLE);
        owner.helpImage.setImageBitmap(BitmapUtils.getThumbnailFromResource(
                owner.activity.getResources(), images[bannerIndex.value], querySize, queryInScaledSize));
        owner.helpImage.setOnClickListener(new HelpGuideClickListener(this, bannerIndex, images, querySize, queryInScaledSize));
    }

}
