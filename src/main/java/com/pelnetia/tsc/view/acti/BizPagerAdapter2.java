package com.pelnetia.tsc.view.acti;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pelnetia.tsc.view.fragment.BizListFragment;

class BizPagerAdapter2 extends FragmentPagerAdapter {
    final GuideBizListActivity activity;

    public BizPagerAdapter2(GuideBizListActivity guideBizListActivity, FragmentManager supportFragmentManager) {
        super(supportFragmentManager);
        this.activity = guideBizListActivity;
    }

    /**
     * Always two pages, and page titles are empty.
     */
    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        // The page index becomes the fragment type string, so the pages get "0" and "1".
        bundle.putString("com.pelnetia.tsc.AEKI_FRAG_TYPE", String.valueOf(position));
        BizListFragment fragment = new BizListFragment();
        fragment.setArguments(bundle);

        // Each created fragment is appended here, and SubmitClickListener loops over this list.
        activity.fragments.add(fragment);

        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }
}
