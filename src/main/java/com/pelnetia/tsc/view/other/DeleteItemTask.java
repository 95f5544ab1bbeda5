/*
 * Deletes a notice record off the main thread, then shows a short success toast. doInBackground
 * calls the database delete with the stored context, type and id, and onPostExecute shows the
 * message.
 */
package com.pelnetia.tsc.view.other;

import android.content.Context;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.util.TscDbAccess;

public class DeleteItemTask extends CompatAsyncTask {
	private Context context;
	private int itemId;
	private int itemType;

	public DeleteItemTask(Context context, int itemId, int itemType) {
		this.context = context;
		this.itemId = itemId;
		this.itemType = itemType;
	}

	/**
	 * 在后台删除条目
	 * @param params 可选参数
	 * @return 无意义
	 */
	protected String deleteItem(Void... params) {
		TscDbAccess.deleteBizNotice(context, itemType, itemId);
		// The returned string carries no data; it only lets onDeleted run once the delete returns.
		return "";
	}

	/**
	 * 提示删除成功
	 * @param dumb 无意义
	 */
	protected void onDeleted(String dumb) {
		super.onPostExecute(dumb);
		AppUtils.showToastByIdShort(context, R.string.content_delete_success);
	}

	@Override
	protected Object doInBackground(Object... params) {
		return deleteItem((Void[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		onDeleted((String) result);
	}
}
