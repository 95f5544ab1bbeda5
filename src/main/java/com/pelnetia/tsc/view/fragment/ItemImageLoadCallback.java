/*
 * Given to BitmapUtils.setImage for each row's avatar. When its onKeyboardShown hook is called, it
 * makes that avatar open the customer space for the message held at bind time.
 */
package com.pelnetia.tsc.view.fragment;

import com.pelnetia.tsc.view.other.Message2;
import com.pelnetia.tsc.view.other.SimpleKeyboardListener;

class ItemImageLoadCallback extends SimpleKeyboardListener {

    private final ViewHolder holder;
    private final Message2 item;
    final BizListAdapter adapter;

    ItemImageLoadCallback(BizListAdapter adapter, ViewHolder holder, Message2 item) {
        super();
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onKeyboardShown() {
        super.onKeyboardShown();
        holder.avatar
                .setOnClickListener(new CustomerSpaceClickListener(this, item));
    }
}
