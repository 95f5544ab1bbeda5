/*
 * Callback given to BitmapUtils.setImage for one rating row. When its onKeyboardShown runs, after
 * the base implementation, it attaches a RateAvatarClickListener for the row's item to that row's
 * avatar view.
 */
package com.pelnetia.tsc.view.acti;

import com.pelnetia.tsc.view.other.DetailedItem;
import com.pelnetia.tsc.view.other.SimpleKeyboardListener;

class RateViewCallback extends SimpleKeyboardListener {
    final RateAdapter adapter;
    private final RateViewHolder holder;
    private final DetailedItem item;

    RateViewCallback(final RateAdapter rateadapter, final RateViewHolder rateviewholder, final DetailedItem shop) {
        adapter = rateadapter;
        holder = rateviewholder;
        item = shop;
    }

    @Override
    public void onKeyboardShown() {
        super.onKeyboardShown();
        holder.userPicView.setOnClickListener(new RateAvatarClickListener(this, item));
    }
    
}
