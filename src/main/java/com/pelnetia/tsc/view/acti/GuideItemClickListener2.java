/*
 * Opens GuideSpaceActivity for one guide when its view is clicked, passing that guide's id.
 */
package com.pelnetia.tsc.view.acti;

import android.content.Intent;
import android.view.View;

import com.pelnetia.tsc.view.other.UserInfo;

class GuideItemClickListener2 implements View.OnClickListener {
   private final UserInfo guide;
   final ShopSpaceActivity activity;

   GuideItemClickListener2(ShopSpaceActivity activity, UserInfo userInfo) {
      this.activity = activity;
      this.guide = userInfo;
   }

   @Override
   public void onClick(View v) {
      Intent intent = new Intent(this.activity.context, GuideSpaceActivity.class);
      // The guide id travels under this key, so the receiving screen must read the same key.
      intent.putExtra("com.pelnetia.tsc.AEKI_GUIDE_ID", this.guide.id);
      this.activity.context.startActivity(intent);
   }
}
