package com.pelnetia.tsc.view.acti;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.view.fragment.RecordListFragment;

class SubmitClickListener2 implements View.OnClickListener{
	final ButtonSetupRunnable parent;
	
	SubmitClickListener2(ButtonSetupRunnable parent) {
		this.parent = parent;
	}
	
	@Override
	public void onClick(View v) {
		// 先关闭侧滑菜单
		parent.activity.slidingMenu.showContent();
		int status = parent.activity.getSellStatus();

		if (parent.activity.sellMode == 2 && status == -1) {
			if (TextUtils.isEmpty(parent.activity.canSeeAllMessage)) {
				AppUtils.showToastLong(parent.activity.activity,
						"请等待server返回查询需要的数据...");
				return;
			}
			if (!parent.activity.canSeeAll) {
				Intent intent = new Intent(parent.activity.activity, ShowErrActivity.class);
				intent.putExtra("com.pelnetia.tsc.AEKI_ERR_MSG", parent.activity.canSeeAllMessage);
				parent.activity.startActivity(intent);
				return;
			}
		}

		int count = parent.activity.fragments.size();
		for (int i = 0; i < count; ++i) {
			RecordListFragment frag = (RecordListFragment) parent.activity.fragments.get(i);
			frag.reload(true);
		}
	}
}
