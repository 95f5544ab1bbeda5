/*
 * Opens the profile page of a reply's author when the avatar is tapped. It chooses
 * CustomerSpaceActivity or GuideSpaceActivity from the notice's fromUserRole and passes fromUserId
 * as the extra.
 */
package com.pelnetia.tsc.view.acti;

import android.content.Intent;
import android.view.View;

import com.pelnetia.tsc.view.other.NoticeInfo;

class AvatarClickListener implements View.OnClickListener {

    final ReplyAvatarBinder parent;
    private final NoticeInfo notice;

    @Override
    public void onClick(View v) {
        // Only role 1 goes to the customer page. Every other role value, including unexpected
        // ones, falls through to the guide page.
        if (notice.fromUserRole == 1) {    // 用户
            Intent intent = new Intent(parent.activity.context, CustomerSpaceActivity.class);
            intent.putExtra("com.pelnetia.tsc.AEKI_CUSTOMER_ID", notice.fromUserId);
            parent.activity.context.startActivity(intent);
        } else {    // 导购
            Intent intent = new Intent(parent.activity.context, GuideSpaceActivity.class);
            intent.putExtra("com.pelnetia.tsc.AEKI_GUIDE_ID", notice.fromUserId);
            parent.activity.context.startActivity(intent);
        }
    }

    AvatarClickListener(ReplyAvatarBinder parent, NoticeInfo notice) {
        this.parent = parent;
        this.notice = notice;
    }

}
