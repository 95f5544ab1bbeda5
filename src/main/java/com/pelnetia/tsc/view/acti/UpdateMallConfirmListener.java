/*
 * On confirm, shows progress and asks UpdateShopMallActivity to update to the index captured at
 * construction, then closes the dialog.
 */
package com.pelnetia.tsc.view.acti;

import android.content.DialogInterface;

class UpdateMallConfirmListener implements DialogInterface.OnClickListener {
   private final int index;
   final UpdateShopMallActivity activity;

   UpdateMallConfirmListener(UpdateShopMallActivity activity, int which) {
      this.activity = activity;
      this.index = which;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      this.activity.showProgress();
      // Uses the stored index, not the which argument passed to this click.
      this.activity.updateMall(this.index);
      dialog.dismiss();
   }
}
