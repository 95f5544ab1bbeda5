/*
 * Listener for the scope radio group on the want-buy form that keeps forcing the group back to one
 * fixed button.
 */
package com.pelnetia.tsc.view.acti;

import android.widget.RadioGroup;

/**
 * 单选按钮选中事件监听器
 */
class RadioCheckListener implements RadioGroup.OnCheckedChangeListener {

    /**
     * 关联的预约发布Activity
     */
    final CustomerWantBuyCActivity activity;

    /**
     * 该RadioButton的checkedId
     */
    private final int checkedId;

    /**
     * RadioCheckListener构造函数
     * @param activity
     * @param checkedId
     */
    RadioCheckListener(CustomerWantBuyCActivity activity, int checkedId) {
        this.activity = activity;
        this.checkedId = checkedId;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // switch selected shop scope radio button
        if (activity.scopeGroup.getCheckedRadioButtonId() != this.checkedId)
            activity.scopeGroup.check(this.checkedId);
    }
}
