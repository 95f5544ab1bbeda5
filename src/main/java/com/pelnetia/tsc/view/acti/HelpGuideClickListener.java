package com.pelnetia.tsc.view.acti;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.pelnetia.tsc.util.BitmapUtils;
import com.pelnetia.tsc.view.other.IntValueHolder;

class HelpGuideClickListener implements View.OnClickListener {

    final HelpGuideRunnable runnable;
    private final IntValueHolder bannerIndex;
    private final int[] images;
    private final int querySize;
    private final int queryInScaledSize;

    HelpGuideClickListener(HelpGuideRunnable runnable, IntValueHolder bannerIndex, int[] images, int querySize, int queryInScaledSize) {
        this.runnable = runnable;
        this.bannerIndex = bannerIndex;
        this.images = images;
        this.querySize = querySize;
        this.queryInScaledSize = queryInScaledSize;
    }

    @Override
    public void onClick(View v) {
        runnable.owner.helpImage.setVisibility(View.GONE);
        Bitmap bitmap = ((BitmapDrawable)runnable.owner.helpImage.getDrawable()).getBitmap();
        runnable.owner.helpImage.setImageBitmap(null);
        if(bitmap != null){
            bitmap.recycle();
        }
        if(bannerIndex.value + 1 < images.length){
            bannerIndex.value += 1;
            runnable.owner.helpImage.setVisibility(View.VISIBLE);
            runnable.owner.helpImage.setImageBitmap(BitmapUtils.getThumbnailFromResource(
                    runnable.owner.activity.getResources(), images[bannerIndex.value], querySize, queryInScaledSize));

        }
    }
}
