/*
 * Callback handed to BitmapUtils.setImage for one blacklist row. When its onKeyboardShown hook
 * runs, it makes the row's icon open that row's guide page through GuideOpenClickListener2.
 */
package com.pelnetia.tsc.view.acti;

import com.pelnetia.tsc.view.other.SimpleKeyboardListener;
import com.pelnetia.tsc.view.other.UserInfo;

class GuideImageLoadCallback2 extends SimpleKeyboardListener {

    final BlacklistAdapter adapter;

    private final BlacklistViewHolder holder;

    private final UserInfo item;

    GuideImageLoadCallback2(BlacklistAdapter adapter_, BlacklistViewHolder holder_, UserInfo item_) {
        adapter = adapter_;
        holder = holder_;
        item = item_;
    }

    @Override
    public void onKeyboardShown() {
        super.onKeyboardShown();
        holder.icon.setOnClickListener(new GuideOpenClickListener2(this, item));
    }

}
