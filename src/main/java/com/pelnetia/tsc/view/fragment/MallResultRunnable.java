package com.pelnetia.tsc.view.fragment;

/**
 * Closes the mall search and returns to the shop form, whose onResume shows the chosen mall.
 */
class MallResultRunnable implements Runnable {

    final ResultCallback owner;

    MallResultRunnable(ResultCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.host.activity.getSupportFragmentManager().popBackStack();
    }
}
