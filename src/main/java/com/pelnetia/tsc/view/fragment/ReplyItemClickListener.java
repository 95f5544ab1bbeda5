/*
 * Opens a detail screen for a tapped reply item and picks the screen by the fragment's listType.
 * Type 0 opens GuideFirstReplyRActivity with the message id; any other value opens ReplyQAActivity
 * with it.
 */
package com.pelnetia.tsc.view.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pelnetia.tsc.view.acti.GuideFirstReplyRActivity;
import com.pelnetia.tsc.view.acti.ReplyQAActivity;
import com.pelnetia.tsc.view.other.Message2;

class ReplyItemClickListener implements AdapterView.OnItemClickListener {
	final ReplyListSetupTask owner;

	ReplyItemClickListener(ReplyListSetupTask owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list position counts header views, so the header count is subtracted to get the
		// adapter index; with one header, position 1 is adapter item 0.
		if (owner.owner.listType == 0) {
			// 推荐回复，进入首次回复界面
			Message2 msg = (Message2) owner.owner.adapter.getItem(position - owner.owner.listView.getHeaderViewsCount());
			Intent i = new Intent(owner.owner.activity, GuideFirstReplyRActivity.class);
			// 传递消息id
			i.putExtra("com.pelnetia.tsc.AEKI_FIRST_REPLY_ID", msg.id);
			owner.owner.activity.startActivity(i);
		} else {
			// 普通回复，进入详细界面
			Message2 msg = (Message2) owner.owner.adapter.getItem(position - owner.owner.listView.getHeaderViewsCount());
			Intent i = new Intent(owner.owner.activity, ReplyQAActivity.class);
			// 传递消息id
			i.putExtra("com.pelnetia.tsc.AEKI_QA_ID", msg.id);
			owner.owner.activity.startActivity(i);
		}

	}
}
