/*
 * Click handler on the user's own cover image. It shows a new ChoiceDialogFragment, with an empty
 * tag, through the space activity's support fragment manager.
 */
package com.pelnetia.tsc.view.acti;

import android.view.View;

import com.pelnetia.tsc.view.fragment.ChoiceDialogFragment;

/**
 * 弹出ChoiceDialog点击事件
 */
class ShowDialogClickListener implements View.OnClickListener {

    /**
     * 关联的构造者对象
     */
    final SpaceViewSetupRunnable parent;

    /**
     * ShowDialogClickListener构造函数
     * @param parent
     */
    ShowDialogClickListener(SpaceViewSetupRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        new ChoiceDialogFragment().show(parent.activity.getSupportFragmentManager(), "");
    }
}
