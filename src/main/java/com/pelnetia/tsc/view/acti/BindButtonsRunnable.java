package com.pelnetia.tsc.view.acti;

/**
 * Wires the date field and the submit button, so dateText and submitButton must exist before this
 * runs.
 */
class BindButtonsRunnable implements Runnable {
    final GuideBizListActivity activity;

    BindButtonsRunnable(GuideBizListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // 设置时间选择按钮事件
        activity.dateText.setOnClickListener(new SearchClickListener4(this));

        // 设置提交按钮事件
        activity.submitButton.setOnClickListener(new SubmitClickListener(this));
    }
}
