package com.pelnetia.tsc.view.acti;

import android.content.Intent;
import android.view.View;

/**
 * 点击聊天头像，打开顾客（1）或导购的个人空间。
 */
class BitmapClickListener implements View.OnClickListener {
	final ChatListAdapter adapter;
	private final int userType;
	private final int userId;

	BitmapClickListener(ChatListAdapter adapter, int userType, int userId) {
		this.adapter = adapter;
		this.userType = userType;
		this.userId = userId;
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		if (userType == 1) {
			intent = new Intent(adapter.activity.activity, CustomerSpaceActivity.class);
			intent.putExtra("com.pelnetia.tsc.AEKI_CUSTOMER_ID", userId);
		} else {
			intent = new Intent(adapter.activity.activity, GuideSpaceActivity.class);
			intent.putExtra("com.pelnetia.tsc.AEKI_GUIDE_ID", userId);
		}
		adapter.activity.activity.startActivity(intent);
	}
}
