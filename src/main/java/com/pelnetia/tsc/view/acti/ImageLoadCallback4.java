/*
 * Receives a downloaded image's local path and draws it into the captured ImageView, scaled to the
 * view's size.
 */
package com.pelnetia.tsc.view.acti;

import android.widget.ImageView;

import com.pelnetia.tsc.util.AppUtils2;
import com.pelnetia.tsc.util.ImageCallback;

class ImageLoadCallback4 extends ImageCallback {
   private final ImageView imageView;
   final RemoteImageFetchRunnable parent;

   ImageLoadCallback4(RemoteImageFetchRunnable parent, ImageView imageView) {
      this.parent = parent;
      this.imageView = imageView;
   }

   @Override
   public void onLoaded(String localLogoUrl) {
      // Sizes are read when the callback fires, so a view not yet laid out passes 0 for both.
      AppUtils2.loadImageFromPath(this.imageView, localLogoUrl, this.imageView.getWidth(), this.imageView.getHeight());
   }
}
