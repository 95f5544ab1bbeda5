/*
 * Callback given to BitmapUtils.setImage for one Q&A row. When its onKeyboardShown runs, after the
 * base implementation, it attaches a QaAvatarClickListener for the row's item to that row's avatar
 * view.
 */
package com.pelnetia.tsc.view.acti;

import com.pelnetia.tsc.view.other.QaItem;
import com.pelnetia.tsc.view.other.SimpleKeyboardListener;

class QaViewCallback extends SimpleKeyboardListener {
    final QaAdapter adapter;
    private final QaViewHolder holder;
    private final QaItem item;

    QaViewCallback(final QaAdapter qaadapter, final QaViewHolder qaviewholder, final QaItem qaItem) {
        adapter = qaadapter;
        holder = qaviewholder;
        item = qaItem;
    }

    @Override
    public void onKeyboardShown() {
        super.onKeyboardShown();
        holder.userPicView.setOnClickListener(new QaAvatarClickListener(this, item));
    }
    
}
