/*
 * Passes the string at key 0 of a transfer result to ShopSpaceActivity.loadShopInfo.
 */
package com.pelnetia.tsc.view.acti;

import android.util.SparseArray;

import com.pelnetia.tsc.util.TransferCallback;

class ShopSpaceResultCallback extends TransferCallback {
   final ShopSpaceActivity activity;

   ShopSpaceResultCallback(ShopSpaceActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onResult(SparseArray data) {
      // The cast expects a String at key 0; if that key is missing, get returns null.
      this.activity.loadShopInfo((String) data.get(0));
   }
}
