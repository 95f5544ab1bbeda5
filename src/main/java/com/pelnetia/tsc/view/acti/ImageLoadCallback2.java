/*
 * Callback given to BitmapUtils.setImage for one row; when its onKeyboardShown hook runs, it makes
 * that row's picture open the customer space for the row's notice.
 */
package com.pelnetia.tsc.view.acti;

import com.pelnetia.tsc.view.other.BizNotice;
import com.pelnetia.tsc.view.other.SimpleKeyboardListener;

class ImageLoadCallback2 extends SimpleKeyboardListener {

    final FirstReplyAdapter owner;
    private final FirstReplyViewHolder holder;
    private final BizNotice item;

    ImageLoadCallback2(final FirstReplyAdapter owner,
                       final FirstReplyViewHolder holder,
                       final BizNotice item) {
        this.owner = owner;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onKeyboardShown() {
        super.onKeyboardShown();
        holder.picView.setOnClickListener(new CustomerOpenListener(this, item));
    }

}
