/*
 * Keyboard callback for the reply screen. On onKeyboardShown it sets an AvatarClickListener on the
 * given avatar image, so tapping the image opens the notice author's space page.
 */
package com.pelnetia.tsc.view.acti;

import android.widget.ImageView;

import com.pelnetia.tsc.view.other.NoticeInfo;
import com.pelnetia.tsc.view.other.SimpleKeyboardListener;

class ReplyAvatarBinder extends SimpleKeyboardListener {

    final ReplyQAActivity activity;

    private final ImageView imageView;
    private final NoticeInfo notice;

    @Override
    public void onKeyboardShown() {
        // Base handling runs before the listener is attached or replaced.
        super.onKeyboardShown();
        imageView.setOnClickListener(new AvatarClickListener(this, notice));
    }

    ReplyAvatarBinder(ReplyQAActivity activity, ImageView imageView, NoticeInfo notice) {
        this.activity = activity;
        this.imageView = imageView;
        this.notice = notice;
    }

}
