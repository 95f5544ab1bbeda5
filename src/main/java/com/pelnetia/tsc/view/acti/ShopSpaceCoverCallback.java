/*
 * Passes the string at key 0 of a transfer result to ShopSpaceActivity.uploadCover.
 */
package com.pelnetia.tsc.view.acti;

import android.util.SparseArray;

import com.pelnetia.tsc.util.TransferCallback;

class ShopSpaceCoverCallback extends TransferCallback {
   final ShopSpaceActivity activity;

   ShopSpaceCoverCallback(ShopSpaceActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onResult(SparseArray data) {
      // The cast expects a String at key 0; if that key is missing, get returns null.
      this.activity.uploadCover((String) data.get(0));
   }
}
