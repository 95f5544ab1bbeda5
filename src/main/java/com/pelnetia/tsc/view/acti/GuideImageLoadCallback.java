/*
 * Image-load callback that GuideListAdapter passes to BitmapUtils.setImage for a row's guide
 * thumbnail. Its onKeyboardShown keeps the base behaviour and then makes that thumbnail open the
 * guide space screen for the row's item.
 */
package com.pelnetia.tsc.view.acti;

import com.pelnetia.tsc.view.other.BizNotice;
import com.pelnetia.tsc.view.other.SimpleKeyboardListener;

class GuideImageLoadCallback extends SimpleKeyboardListener {

    final GuideListAdapter adapter;

    private final GuideViewHolder holder;

    private final BizNotice item;

    GuideImageLoadCallback(GuideListAdapter adapter, GuideViewHolder holder, BizNotice item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onKeyboardShown() {
        super.onKeyboardShown();
        holder.thumbnail.setOnClickListener(new GuideSpaceClickListener(this, item));
    }
}
