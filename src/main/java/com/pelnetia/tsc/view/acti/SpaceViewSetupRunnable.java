package com.pelnetia.tsc.view.acti;

/**
 * 用户空间视图初始化Runnable
 */
class SpaceViewSetupRunnable implements Runnable {

    /**
     * CustomerSpaceActivity对象
     */
    final CustomerSpaceActivity activity;

    /**
     * SpaceViewSetupRunnable构造函数
     * @param activity
     */
    SpaceViewSetupRunnable(CustomerSpaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // bind pic click if it's self space
        if (activity.customerId == activity.userId) {
            activity.faceImage.setOnClickListener(new PickPicClickListener(this));
        }
        // bind cover click if it's self space
        if (activity.customerId == activity.userId) {
            activity.coverImage.setOnClickListener(new ShowDialogClickListener(this));
        }
    }
}
