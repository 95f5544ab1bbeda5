/*
 * A click listener with an empty handler, so clicks on its view run no action.
 */
package com.pelnetia.tsc.view.acti;

import android.view.View;

class WelcomeNoOpListener implements View.OnClickListener {
   final WelcomeActivity activity;

   WelcomeNoOpListener(WelcomeActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
   }
}
