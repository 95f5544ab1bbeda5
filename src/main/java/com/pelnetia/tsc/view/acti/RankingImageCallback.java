/*
 * Callback handed to BitmapUtils.setImage for one ranking row. When its onKeyboardShown hook is
 * invoked, it runs the base behaviour and then makes the row's picture open that guide's space.
 */
package com.pelnetia.tsc.view.acti;

import com.pelnetia.tsc.view.other.SimpleKeyboardListener;
import com.pelnetia.tsc.view.other.UserInfo;

class RankingImageCallback extends SimpleKeyboardListener {
    final RankingListAdapter adapter;
    private final RankingViewHolder holder;
    private final UserInfo item;

    RankingImageCallback(RankingListAdapter adapter,
                                RankingViewHolder holder, UserInfo item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onKeyboardShown() {
        // The base call comes first, so the inherited handling still runs before the picture
        // listener is set.
        super.onKeyboardShown();
        holder.picView.setOnClickListener(new RankingGuideClickListener(this, item));
    }
}
