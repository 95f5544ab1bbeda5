/*
 * Opens the profile screen of a row's author when the avatar is tapped. A role-1 author goes to
 * CustomerSpaceActivity under the customer-id extra, and any other role goes to GuideSpaceActivity
 * under the guide-id extra; both carry fromUserId.
 */
package com.pelnetia.tsc.view.acti;

import android.content.Intent;
import android.view.View;

import com.pelnetia.tsc.view.other.QaItem;

class QaAvatarClickListener implements View.OnClickListener {
    final QaViewCallback callback;
    private final QaItem item;

    QaAvatarClickListener(final QaViewCallback qacallback, final QaItem qaItem) {
        callback = qacallback;
        item = qaItem;
    }

    @Override
    public void onClick(final View view) {
        if (item.fromUserRole == 1) {
            // The context is the adapter's owning activity, reached through the callback.
            Intent intent = new Intent(callback.adapter.activity.activity, CustomerSpaceActivity.class);
            intent.putExtra("com.pelnetia.tsc.AEKI_CUSTOMER_ID", item.fromUserId);
            callback.adapter.activity.activity.startActivity(intent); 
        } else {
            Intent intent = new Intent(callback.adapter.activity.activity, GuideSpaceActivity.class);
            intent.putExtra("com.pelnetia.tsc.AEKI_GUIDE_ID", item.fromUserId);
            callback.adapter.activity.activity.startActivity(intent); 
        }
    }
    
}
