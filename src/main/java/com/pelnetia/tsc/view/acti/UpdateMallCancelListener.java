/*
 * Closes the dialog it handles, without touching the activity or contacting the server.
 */
package com.pelnetia.tsc.view.acti;

import android.content.DialogInterface;

class UpdateMallCancelListener implements DialogInterface.OnClickListener {
   final UpdateShopMallActivity activity;

   UpdateMallCancelListener(UpdateShopMallActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }
}
