/*
 * Wires the click handlers on the guide space screen according to who is viewing it. The score,
 * photo and achievement views respond only when the shown guide id equals the logged-in user id.
 * The buy-from-guide view responds only for user role 1, and the ranking text and icon respond for
 * every viewer.
 */
package com.pelnetia.tsc.view.acti;

class GuideSpaceSetupRunnable implements Runnable {
    final GuideSpaceActivity activity;

    GuideSpaceSetupRunnable(GuideSpaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.guideId == activity.userId) {
            activity.scoreView.setOnClickListener(new ScoreIntroClickListener2(this));
        }
        if (activity.guideId == activity.userId) {
            activity.faceImage.setOnClickListener(new UpdatePicClickListener(this));
        }
        if (activity.userRole == 1) {
            activity.byFromGuideView.setOnClickListener(new CustomerWantBuyClickListener(this));
        }
        if (activity.guideId == activity.userId) {
            // One listener instance is shared by the achievement text and its icon, so both open
            // the same screen with the same guide id.
            AchievementClickListener listener = new AchievementClickListener(this);
            activity.achievementView.setOnClickListener(listener);
            activity.achievementIcon.setOnClickListener(listener);
        }
        RankingClickListener listener = new RankingClickListener(this);
        activity.rankingView.setOnClickListener(listener);
        activity.rankingIcon.setOnClickListener(listener);
    }
}
