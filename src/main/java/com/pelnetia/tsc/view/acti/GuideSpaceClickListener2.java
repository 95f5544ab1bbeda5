package com.pelnetia.tsc.view.acti;

import android.content.Intent;
import android.view.View;

import com.pelnetia.tsc.view.other.UserInfo;

class GuideSpaceClickListener2 implements View.OnClickListener {

    final GuideMainActivity owner;
    private final UserInfo guide;

    GuideSpaceClickListener2(GuideMainActivity owner, UserInfo guide) {
        this.owner = owner;
        this.guide = guide;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.activity, GuideSpaceActivity.class);
        intent.putExtra("com.pelnetia.tsc.AEKI_GUIDE_ID", guide.id);
        owner.activity.startActivity(intent);
    }
}
