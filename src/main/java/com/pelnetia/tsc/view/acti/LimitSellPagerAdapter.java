/*
 * Supplies the list activity's pager with three LimitSellListFragment pages, each given its
 * position as a string argument, and with empty titles.
 */
package com.pelnetia.tsc.view.acti;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pelnetia.tsc.view.fragment.LimitSellListFragment;

class LimitSellPagerAdapter extends FragmentPagerAdapter {
	final GuideLimitSellListActivity activity;
	
	public LimitSellPagerAdapter(GuideLimitSellListActivity activity, FragmentManager manager) {
		super(manager);
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return 3;
	}
	
	@Override
	public Fragment getItem(int position) {
		Bundle bundle = new Bundle();
		bundle.putString("com.pelnetia.tsc.AEKI_FRAG_TYPE", String.valueOf(position));
		LimitSellListFragment frag = new LimitSellListFragment();
		frag.setArguments(bundle);
		// Each created fragment is also recorded in the activity's fragments list, which
		// SubmitClickListener2 walks to refresh every page.
		activity.fragments.add(frag);
		return frag;
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		return "";
	}
}
