/*
 * Dials the text shown in the clicked view through AppUtils2.dial.
 */
package com.pelnetia.tsc.view.acti;

import android.view.View;
import android.widget.TextView;

import com.pelnetia.tsc.util.AppUtils2;

class ShopSpaceTextCopyListener implements View.OnClickListener {
   final ShopSpaceActivity activity;

   ShopSpaceTextCopyListener(ShopSpaceActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      // The cast requires the listener to be set only on TextView instances; any other view throws
      // ClassCastException.
      AppUtils2.dial(this.activity.context, ((TextView) v).getText());
   }
}
