/*
 * Opens GuideSpaceActivity for a message's sender when the avatar is tapped, passing senderId as
 * the guide-id extra. The activity is reached through the chain of owner links that starts at the
 * load callback.
 */
package com.pelnetia.tsc.view.fragment;

import android.content.Intent;
import android.view.View;

import com.pelnetia.tsc.view.acti.GuideSpaceActivity;
import com.pelnetia.tsc.view.other.Message2;

// 进入导购主页
class GuideSpaceClickListener implements View.OnClickListener {
	final ReplyItemLoadCallback owner;
	private final Message2 item;
	
	GuideSpaceClickListener(ReplyItemLoadCallback owner, Message2 item)
	{
		this.owner = owner;
		this.item = item;
	}

	@Override
	public void onClick(View v)
	{
		Intent i = new Intent(owner.owner.owner.activity, GuideSpaceActivity.class);
		i.putExtra("com.pelnetia.tsc.AEKI_GUIDE_ID", item.senderId);
		owner.owner.owner.activity.startActivity(i);
	}
}
