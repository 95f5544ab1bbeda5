/*
 * Decodes the activity's photo file into a bitmap scaled to the photo view's size and sets it on
 * that view.
 */
package com.pelnetia.tsc.view.acti;

import com.pelnetia.tsc.util.BitmapUtils;

class ShowPhotoBitmapRunnable implements Runnable {
   final ShowAPhotoActivity activity;

   ShowPhotoBitmapRunnable(ShowAPhotoActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      // Width and height are read at run time, so running before layout passes zeros.
      this.activity.photoView.setImageBitmap(BitmapUtils.getThumbnailByZoom(this.activity.photoPath, this.activity.photoView.getWidth(), this.activity.photoView.getHeight(), 1));
   }
}
