/*
 * A footer button click loads the next page without forcing the dialog; loadData disables the
 * button until the results arrive.
 */
package com.pelnetia.tsc.view.fragment;

import android.view.View;

class LoadMoreClickListener implements View.OnClickListener {

    final ListenerSetupRunnable setup;

    LoadMoreClickListener(ListenerSetupRunnable setup) {
        this.setup = setup;
    }

    @Override
    public void onClick(View v) {
        // 加载更多，不强制显示正在查询对话框
        setup.fragment.loadData(false);
    }
}
