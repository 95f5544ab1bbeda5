/*
 * A long press on a reply row asks whether to ignore that message, reading the message from the
 * view holder stored as the row's tag. "是" is wired as the negative button and deletes the
 * message; "取消" is the positive button and only closes the dialog.
 */
package com.pelnetia.tsc.view.fragment;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.view.other.Message2;

class ReplyItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final ReplyListSetupTask owner;

	ReplyItemLongClickListener(ReplyListSetupTask owner) {
		this.owner = owner;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		ReplyItemViewHolder holder = (ReplyItemViewHolder) view.getTag();
		final Message2 msg = holder.item;
		
		new AlertDialog.Builder(owner.owner.activity).setIcon(R.drawable.ic_help)
				.setTitle("确定忽略此条未处理消息")
				.setNegativeButton("是", new IgnoreMessageConfirmListener(this, msg.id))
				.setPositiveButton("取消", new CancelDialogListener(this)).show();
		// Returning true consumes the long press, so the item click listener does not also fire.
		return true;
	}
}
