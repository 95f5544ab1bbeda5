/*
 * Prepares the map screen once the map view has a size: it sets the zoom padding, shows a
 * searching indicator, enables location and starts the shop search.
 */
package com.pelnetia.tsc.view.acti;

import com.pelnetia.tsc.R;

class ShowShopInMapInitRunnable implements Runnable {
   final ShowShopInMapActivity activity;

   ShowShopInMapInitRunnable(ShowShopInMapActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      int width = this.activity.mapView.getWidth();
      int height = this.activity.mapView.getHeight();
      // The padding is a tenth of the shorter side; for example, 1080 by 1920 gives 108.
      this.activity.zoomPadding = (int) (((double) Math.min(width, height)) * 0.1d);
      // The loading indicator is shown before location and search begin.
      this.activity.showLoading(this.activity.getString(R.string.title_searching));
      this.activity.enableMyLocation();
      this.activity.searchShops();
   }
}
