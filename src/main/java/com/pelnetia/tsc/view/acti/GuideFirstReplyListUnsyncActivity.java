/*
 * Shows a paged list of first replies, with a footer button that reports load state. onCreate
 * reads the user id, sets the page size to 15 and registers an observer on the unsync first-reply
 * content URI. It then starts a background thread and loads the first page. fetchReplies disables
 * the footer, optionally shows a loading dialog and starts a load task. showReplies appends the
 * returned rows, or shows the list as exhausted when a page is empty, and hides the dialog in both
 * cases.
 */
package com.pelnetia.tsc.view.acti;

import android.content.ContentResolver;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ListView;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.view.other.DialogBuilder;
import com.pelnetia.tsc.view.other.ProcessingDialog;

import java.util.ArrayList;
import java.util.concurrent.Executors;

public class GuideFirstReplyListUnsyncActivity extends ActionBarActivity {
	/** 当前Activity的引用 */
	GuideFirstReplyListUnsyncActivity activity;
	ListView listView;
	/**
	 * Reset to 0 by onCreate and by reload.
	 */
	int page;
	int pageSize;
	UnsyncListAdapter3 adapter;
	Button getMoreButton;
	private ProcessingDialog loadingDialog;
	int userId;
	private UnsyncDataObserver2 unsyncObserver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.acti_guide_first_reply_unsync_list);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// 界面初始化
		SharedPreferences appCache = this.getSharedPreferences("com.pelnetia.tsc.FILE_KEY",
				MODE_PRIVATE);
		userId = appCache.getInt("com.pelnetia.tsc.USER_ID", 0);
		activity = this;
		listView = (ListView) findViewById(R.id.lv_list);
		getMoreButton = (Button) LayoutInflater.from(activity).inflate(
				R.layout.infl_btn_get_more, null);
		listView.addFooterView(getMoreButton);
		adapter = new UnsyncListAdapter3(activity, this,
				new ArrayList<>());
		listView.setAdapter(adapter);
		// The page size is fixed at 15 together with the starting page 0.
		pageSize = 15;
		page = 0;
		final ContentResolver resolver = activity.getContentResolver();
		// URIs below this path also notify. The Handler is made on the UI thread, so change
		// callbacks are delivered there.
		unsyncObserver = new UnsyncDataObserver2(activity, new Handler());
		resolver.registerContentObserver(
				Uri.parse("content://tsc/unsync_first_reply"),
				true, unsyncObserver);
		// The background thread is started before the first load.
		this.startRefreshThread();
		// 执行首次的列表载入操作
		this.fetchReplies(true);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		switch (id) {
		case android.R.id.home:
			finish();
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onDestroy() {
		if (unsyncObserver != null) {
			getContentResolver().unregisterContentObserver(unsyncObserver);
			unsyncObserver = null;
		}
		super.onDestroy();
	}

	/** 开启后台线程 */
	private void startRefreshThread() {
		new Thread(new UnsyncListenerSetupRunnable(activity)).start();
	}

	/**
	 * 根据传入的列表，更新界面的显示
	 * 
	 * @param replies
	 *            要显示的列表
	 */
	final void showReplies(ArrayList replies) {
		hideLoadingDialog();
		if (replies.size() != 0) {
			adapter.addItems(replies);
			adapter.notifyDataSetChanged();
			showGetMoreButton();
		} else {
			showNoMoreButton();
		}
	}

	/** 清空并重新载入列表 */
	final void reload(boolean showDialog) {
		// Clearing and resetting page before fetching makes the reload start over instead of
		// appending to the old rows.
		adapter.clear();
		page = 0;
		fetchReplies(showDialog);
	}

	/** 通过对话框的方式提示用户等待加载 */
	private void showLoadingDialog() {
		// Built once with the "searching" text; later calls only show it again.
		if (loadingDialog == null) {
			DialogBuilder dialogBuilder = new DialogBuilder(activity);
			dialogBuilder.setProcessing(true)
					.setProcessingMessage(
							this.getResources().getString(
									R.string.content_searching));
			loadingDialog = dialogBuilder.create();
		}
		loadingDialog.show();
	}

	/** 载入列表，可选择是否显示等待对话框 */
	final void fetchReplies(boolean showDialog) {
		// No network check is made here. The footer is disabled first, so it cannot start a second
		// load while this one runs.
		showSearchingButton();
		if (showDialog) {
			showLoadingDialog();
		}
		// 把载入任务放到Worker线程异步执行
		UnsyncListLoadTask2 task = new UnsyncListLoadTask2(activity);
		task.executeOnExecutorCompat(Executors.newCachedThreadPool(), new Void[0]);
	}

	private void hideLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	/** 动态改变载入更多按钮的显示文字及可用性设置，提示用户列表正在载入 */
	private void showSearchingButton() {
		getMoreButton.setText(this.getResources().getString(
				R.string.btn_searching));
		getMoreButton.setEnabled(false);
	}

	/** 动态改变载入更多按钮的显示文字及可用性设置，提示用户列表可以被继续载入 */
	private void showGetMoreButton() {
		getMoreButton.setText(this.getResources().getString(
				R.string.btn_get_more));
		getMoreButton.setEnabled(true);
	}

	/** 动态改变载入更多按钮的显示文字及可用性设置，提示用户已没有更多内容 */
	private void showNoMoreButton() {
		getMoreButton.setText(this.getResources().getString(
				R.string.btn_no_more));
		getMoreButton.setEnabled(false);
	}

}
