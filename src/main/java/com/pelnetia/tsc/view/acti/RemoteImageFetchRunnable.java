/*
 * Fetches a remote image through the shared ImageDownloader and hands its local path to
 * ImageLoadCallback4, which draws it into the given ImageView.
 */
package com.pelnetia.tsc.view.acti;

import android.widget.ImageView;

import com.pelnetia.tsc.util.ImageDownloader;

class RemoteImageFetchRunnable implements Runnable {
   private final ImageView imageView;
   final ShopLogoLoaderRunnable parent;
   private final String url;
   private final int type;

   RemoteImageFetchRunnable(ShopLogoLoaderRunnable parent, int type, String url, ImageView imageView) {
      this.parent = parent;
      this.type = type;
      this.url = url;
      this.imageView = imageView;
   }

   @Override
   public void run() {
      // The context comes from the parent's activity; type and url pass through unchanged.
      ImageDownloader.getInstance().loadImage(this.parent.activity.context, this.type, this.url, new ImageLoadCallback4(this, imageView));
   }
}
