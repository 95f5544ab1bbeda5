/*
 * Shows a shop image in an ImageView. It first tries a local file path derived from type and url,
 * and only when that load reports failure does it download through RemoteImageFetchRunnable.
 */
package com.pelnetia.tsc.view.acti;

import android.widget.ImageView;

import com.pelnetia.tsc.util.AppUtils2;

class ShopLogoLoaderRunnable implements Runnable {
   private final ImageView imageView;
   private final String url;
   private final int type;
   final ShopSpaceActivity activity;

   ShopLogoLoaderRunnable(ShopSpaceActivity activity, ImageView imageView, int type, String url) {
      this.activity = activity;
      this.imageView = imageView;
      this.type = type;
      this.url = url;
   }

   @Override
   public void run() {
      // Falls back to downloading when no cached file could be shown
      if (!AppUtils2.loadImageFromPath(this.imageView, AppUtils2.getFilePath(this.type, this.url), this.imageView.getWidth(), this.imageView.getHeight())) {
         // A new thread keeps the network fetch off whichever thread runs this runnable; one
         // thread is started per miss.
         new Thread(new RemoteImageFetchRunnable(this, this.type, this.url, this.imageView)).start();
      }
   }
}
