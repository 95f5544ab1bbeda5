package com.pelnetia.tsc.view.acti;

class BindListenersRunnable implements Runnable {

    final GuideListAchievementActivity owner;

    BindListenersRunnable(GuideListAchievementActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.footerButton.setOnClickListener(new ReloadClickListener3(this));
        owner.listView.setOnScrollListener(new LoadMoreScrollListener6(this));
        owner.selectedDateView.setOnClickListener(new ResetClickListener(this));
        owner.searchButton.setOnClickListener(new SearchClickListener3(this));
    }

}
