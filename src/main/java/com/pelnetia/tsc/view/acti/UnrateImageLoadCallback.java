/*
 * Image-load callback that UnrateReplyAdapter gives to BitmapUtils.setImage for a row thumbnail.
 * Its onKeyboardShown keeps the base behaviour and then makes that thumbnail open the guide space
 * of the row's item.
 */
package com.pelnetia.tsc.view.acti;

import com.pelnetia.tsc.view.other.BizNotice;
import com.pelnetia.tsc.view.other.SimpleKeyboardListener;

class UnrateImageLoadCallback extends SimpleKeyboardListener {

    final UnrateReplyAdapter adapter;

    private final UnrateViewHolder holder;

    private final BizNotice item;

    UnrateImageLoadCallback(UnrateReplyAdapter adapter, UnrateViewHolder holder, BizNotice item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onKeyboardShown() {
        super.onKeyboardShown();
        holder.thumbnail.setOnClickListener(new UnrateGuideSpaceClickListener(this, item));
    }
}
