package com.pelnetia.tsc.view.acti;

import android.view.View;

import com.pelnetia.tsc.view.fragment.BizListFragment;

class SubmitClickListener implements View.OnClickListener {
    final BindButtonsRunnable parent;

    SubmitClickListener(BindButtonsRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        String keyword = parent.activity.datePicker.getDateString();
        String category = parent.activity.searchEdit.getText().toString().trim();

        // Every fragment created by BizPagerAdapter2 gets the same category and keyword, so all
        // pages refresh with one filter.
        int bmsize = parent.activity.fragments.size();
        for (int i = 0; i < bmsize; i++) {
            BizListFragment bmListFrag = (BizListFragment) parent.activity.fragments.get(i);
            bmListFrag.setCategory(category);
            bmListFrag.setKeyword(keyword);
            // 刷新Fragment
            bmListFrag.refresh();
        }

        // The search field gives up focus once the search is applied.
        parent.activity.searchEdit.clearFocus();
        parent.activity.slidingMenu.toggle();
    }
}
