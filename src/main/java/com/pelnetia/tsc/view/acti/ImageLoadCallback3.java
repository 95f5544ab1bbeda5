package com.pelnetia.tsc.view.acti;

import com.pelnetia.tsc.view.other.BizNotice;
import com.pelnetia.tsc.view.other.SimpleKeyboardListener;

class ImageLoadCallback3 extends SimpleKeyboardListener {

    final AchievementAdapter adapter;
    private final ViewHolder2 holder;
    private final BizNotice achievement;

    ImageLoadCallback3(AchievementAdapter adapter, ViewHolder2 holder, BizNotice achievement) {
        this.adapter = adapter;
        this.holder = holder;
        this.achievement = achievement;
    }

    @Override
    public void onKeyboardShown() {
        super.onKeyboardShown();
        holder.avatar.setOnClickListener(new CustomerClickListener(this, achievement));
    }
}
