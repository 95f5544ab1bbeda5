/*
 * Opens GuideListAchievementActivity when tapped. It passes the id of the guide shown on the guide
 * space screen under the guide id extra key. GuideSpaceSetupRunnable attaches one instance to both
 * the achievement text and its icon.
 */
package com.pelnetia.tsc.view.acti;

import android.content.Intent;
import android.view.View;

class AchievementClickListener implements View.OnClickListener {
    final GuideSpaceSetupRunnable callback;

    AchievementClickListener(GuideSpaceSetupRunnable callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(callback.activity.activity, GuideListAchievementActivity.class);
        intent.putExtra("com.pelnetia.tsc.AEKI_GUIDE_ID", callback.activity.guideId);
        callback.activity.activity.startActivity(intent);
    }
}
