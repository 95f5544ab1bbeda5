package com.pelnetia.tsc.view.acti;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class AchievementItemClickListener implements AdapterView.OnItemClickListener {

    final GuideListAchievementActivity owner;

    AchievementItemClickListener(GuideListAchievementActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ViewHolder2 holder = (ViewHolder2) view.getTag();
        Intent intent = new Intent(owner.activity, GuideFirstReplyRActivity.class);
        intent.putExtra("com.pelnetia.tsc.AEKI_FIRST_REPLY_ID", holder.achievement.bizId);
        owner.activity.startActivity(intent);
    }

}
