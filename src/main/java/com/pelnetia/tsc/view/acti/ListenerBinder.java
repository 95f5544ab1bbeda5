/*
 * Wires the search panel of CustomerBizListActivity. run attaches this one listener to both the
 * date view and the search button. onClick either opens the date picker, or copies the panel's
 * filters into every ReplyListFragment tab, refreshes each tab and then closes the panel. run
 * needs the activity's views to be assigned already.
 */
package com.pelnetia.tsc.view.acti;

import android.view.View;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.view.fragment.ReplyListFragment;

/**
 * 绑定搜索面板的日期选择和搜索按钮。
 */
class ListenerBinder implements Runnable, View.OnClickListener {

    final CustomerBizListActivity activity;

    ListenerBinder(CustomerBizListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.selectedDateView.setOnClickListener(this);
        activity.searchButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == activity.selectedDateView) {
            activity.datePicker.show2();
            return;
        }
        // -1 means no filter; it is kept for any other checked id, including -1 when no button is
        // checked.
        int readed = -1, favorited = -1;
        switch (activity.readedGroup.getCheckedRadioButtonId()) {
            case R.id.rb_is_readed_2:
                readed = 0;
                break;
            case R.id.rb_is_readed_3:
                readed = 1;
                break;
        }
        // This group maps the other way round from the read group: the second button gives 1 and
        // the third gives 0.
        switch (activity.favoritedGroup.getCheckedRadioButtonId()) {
            case R.id.rb_is_favorited_2:
                favorited = 1;
                break;
            case R.id.rb_is_favorited_3:
                favorited = 0;
                break;
        }
        // 每个页签都按相同的条件刷新（发送者名称、日期、已读、欲购标记）
        for (Object item : activity.items) {
            // The fragments take the filters through generic setters: category gets the guide
            // name, keyword the date, minId the read flag and maxId the favorite flag. Any item
            // that is not a ReplyListFragment throws ClassCastException.
            ReplyListFragment fragment = (ReplyListFragment) item;
            fragment.setCategory(activity.guideNameInput.getText().toString().trim());
            fragment.setKeyword(activity.datePicker.getDateString());
            fragment.setMinId(readed);
            fragment.setMaxId(favorited);
            fragment.refresh();
        }
        activity.guideNameInput.clearFocus();
        activity.searchMenu.toggle();
    }
}
