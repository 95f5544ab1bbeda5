/*
 * Click handler created by AvatarLoadCallback that opens CustomerSpaceActivity for the user whose
 * avatar was tapped.
 */
package com.pelnetia.tsc.view.acti;

import android.content.Intent;
import android.view.View;

import com.pelnetia.tsc.view.other.UserInfo;

/**
 * 打开用户空间点击事件
 */
class OpenSpaceClickListener implements View.OnClickListener {

    /**
     * 关联的头像加载回调对象
     */
    final AvatarLoadCallback parent;

    /**
     * 关联的用户信息对象
     */
    private final UserInfo user;

    /**
     * OpenSpaceClickListener构造函数
     * @param parent
     * @param user
     */
    OpenSpaceClickListener(AvatarLoadCallback parent, UserInfo user) {
        this.parent = parent;
        this.user = user;
    }

    @Override
    public void onClick(View view) {
        // The context is reached in two hops: first the callback's CustomerMainActivity, then its
        // activity field. The user's id is added as an int extra.
        Intent intent = new Intent(parent.activity.activity, CustomerSpaceActivity.class);
        intent.putExtra("com.pelnetia.tsc.AEKI_CUSTOMER_ID", user.id);
        parent.activity.activity.startActivity(intent);
    }
}
