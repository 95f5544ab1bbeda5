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
      this.activity.mapPadding = (int) (((double) Math.min(width, height)) * 0.1d);
      this.activity.showProgress(this.activity.getString(R.string.title_searching));
      this.activity.setUpMap();
      this.activity.searchMall();
   }
}
