package com.pelnetia.tsc.view.acti;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.view.fragment.ReplyListFragment;

class BizPagerAdapter extends FragmentPagerAdapter {
    final CustomerBizListActivity activity;

    BizPagerAdapter(CustomerBizListActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        // 页索引即Fragment类型："0"为导购推荐，"1"为导购回复
        bundle.putString("com.pelnetia.tsc.AEKI_FRAG_TYPE", String.valueOf(position));
        ReplyListFragment fragment = new ReplyListFragment();
        fragment.setArguments(bundle);
        activity.items.add(fragment);
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return activity.getString(position == 0 ? R.string.tab_customer_biz_recommend
                : R.string.tab_customer_biz_reply);
    }
}
