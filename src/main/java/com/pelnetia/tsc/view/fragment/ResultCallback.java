/*
 * Stores a selected mall's id and name on owner.host.activity, then runs MallResultRunnable on a
 * new thread.
 */
package com.pelnetia.tsc.view.fragment;

class ResultCallback implements MallSelectListener {

    final CityPickerFocusListener owner;

    ResultCallback(CityPickerFocusListener owner) {
        this.owner = owner;
    }

    @Override
    public void onMallSelected(int parentMallId, String parentMallName) {
        owner.host.activity.setMallId(parentMallId);
        owner.host.activity.setMallName(parentMallName);
        new Thread(new MallResultRunnable(this)).start();
    }
}
