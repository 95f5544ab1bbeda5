/*
 * Extends the keyboard listener base class so that, when onKeyboardShown fires, a given round
 * avatar view gets a click listener that opens that user's space page. The activity field is
 * package-visible because OpenSpaceClickListener reads it to start the next screen.
 */
package com.pelnetia.tsc.view.acti;

import com.pelnetia.tsc.view.other.MyRoundImageView;
import com.pelnetia.tsc.view.other.SimpleKeyboardListener;
import com.pelnetia.tsc.view.other.UserInfo;

/**
 * 用户头像加载回调对象
 */
class AvatarLoadCallback extends SimpleKeyboardListener {

    /**
     * 关联的事件处理Activity
     */
    final CustomerMainActivity activity;

    /**
     * 用户头像View对象
     */
    private final MyRoundImageView avatarView;

    /**
     * 关联的用户信息对象
     */
    private final UserInfo user;

    /**
     * AvatarLoadCallback构造函数
     * @param activity
     * @param avatarView
     * @param user
     */
    AvatarLoadCallback(CustomerMainActivity activity, MyRoundImageView avatarView, UserInfo user) {
        this.activity = activity;
        this.avatarView = avatarView;
        this.user = user;
    }

    @Override
    public void onKeyboardShown() {
        super.onKeyboardShown();
        // The click listener is attached only here, after the superclass handler has run, so the
        // avatar cannot be clicked before this callback fires.
        avatarView.setOnClickListener(new OpenSpaceClickListener(this, user));
    }
}
