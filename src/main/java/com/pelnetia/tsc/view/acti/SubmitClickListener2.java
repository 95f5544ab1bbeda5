/*
 * Handles the search button: closes the side menu, checks whether the user may search, then
 * refreshes every page fragment.
 */
package com.pelnetia.tsc.view.acti;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.view.fragment.LimitSellListFragment;

class SubmitClickListener2 implements View.OnClickListener{
	final ButtonSetupRunnable parent;
	
	SubmitClickListener2(ButtonSetupRunnable parent) {
		this.parent = parent;
	}
	
	@Override
	public void onClick(View v) {
		// 先关闭侧滑菜单
		parent.activity.mMenu.showContent();
		int status = parent.activity.getIsMy();

		// Only role 2 with getIsMy returning -1 is gated: an empty summary means CanSeeAllTask has
		// not answered yet, and isNoSummary false opens ShowErrActivity with summary instead of
		// searching.
		if (parent.activity.userRole == 2 && status == -1) {
			if (TextUtils.isEmpty(parent.activity.summary)) {
				AppUtils.showToastLong(parent.activity.activity,
						"请等待server返回查询需要的数据...");
				return;
			}
			if (!parent.activity.isNoSummary) {
				Intent intent = new Intent(parent.activity.activity, ShowErrActivity.class);
				intent.putExtra("com.pelnetia.tsc.AEKI_ERR_MSG", parent.activity.summary);
				parent.activity.startActivity(intent);
				return;
			}
		}

		// Fragments come from LimitSellPagerAdapter.getItem, so only pages created so far are
		// refreshed.
		int count = parent.activity.fragments.size();
		for (int i = 0; i < count; ++i) {
			LimitSellListFragment frag = (LimitSellListFragment) parent.activity.fragments.get(i);
			frag.refresh(true);
		}
	}
}
