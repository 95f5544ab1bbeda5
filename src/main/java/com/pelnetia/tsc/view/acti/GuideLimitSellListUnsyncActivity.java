package com.pelnetia.tsc.view.acti;

import android.content.Context;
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

@SuppressWarnings("unchecked")
public class GuideLimitSellListUnsyncActivity extends ActionBarActivity {

	GuideLimitSellListUnsyncActivity activity;
	
	int userId;
	ListView listView;
	UnsyncRecordAdapter listAdapter;
	Button loadMoreButton;
	
	/**
	 * pageSize is fixed at 15 in onCreate; page starts at 0, and resetAndLoad sets it back to 0.
	 */
	int pageSize;
	int page;
	
	private ProcessingDialog loadingDialog;
	
	private UnsyncContentObserver contentObserver;
	
	private void startSyncThread() {
		new Thread(new UnsyncSetupRunnable(activity)).start();
	}
	
	/**
	 * An empty result keeps the rows already shown and disables the button. Any non-empty result
	 * re-enables it, so a short page of 7 rows still offers "get more"; only the next empty load
	 * ends paging.
	 */
	void onListLoaded(ArrayList records) {
		dismissLoadingDialog();
		if(records.size() == 0) {
			setButtonNoMore();
			return;
		}
		listAdapter.addRecords(records);
		listAdapter.notifyDataSetChanged();
		setButtonHasMore();
	}
	
	/**
	 * Clearing the adapter first makes the reloaded page replace the old rows instead of being
	 * appended to them.
	 */
	void resetAndLoad(boolean showLoading) {
		listAdapter.clear();
		page = 0;
		loadPage(showLoading);
	}
	
	/**
	 * The dialog is created once on first use and then reused. Loads that pass false never create
	 * it, which is why dismissLoadingDialog checks for null.
	 */
	private void showLoadingDialog() {
		if(loadingDialog == null) {
			DialogBuilder bldr = new DialogBuilder(activity);
			bldr.setProcessing(true)
					.setProcessingMessage(getResources().getString(R.string.content_searching));
			loadingDialog = bldr.create();
		}
		loadingDialog.show();
	}
	
	/**
	 * The button is disabled before the task starts, so it cannot trigger a second load while one
	 * is running.
	 */
	final void loadPage(boolean showLoading) {
	    setButtonSearching();
	    if(showLoading) {
		    showLoadingDialog();
	    }
	    new UnsyncRecordsTask(activity).executeOnExecutorCompat(Executors.newCachedThreadPool(), new Void[0]);
	}
	
	private void dismissLoadingDialog() {
		if(loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}
	
	private void setButtonSearching() {
		loadMoreButton.setText(getResources().getString(R.string.btn_searching));
		loadMoreButton.setEnabled(false);
	}
	
	private void setButtonHasMore() {
		loadMoreButton.setText(getResources().getString(R.string.btn_get_more));
		loadMoreButton.setEnabled(true);
	}
	
	private void setButtonNoMore() {
		loadMoreButton.setText(getResources().getString(R.string.btn_no_more));
		loadMoreButton.setEnabled(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setContentView(R.layout.acti_guide_limit_sell_list_unsync);
		SharedPreferences prefs = this.getSharedPreferences("com.pelnetia.tsc.FILE_KEY", Context.MODE_PRIVATE);
		userId = prefs.getInt("com.pelnetia.tsc.USER_ID", 0);
		activity = this;
		
		listView = (ListView) findViewById(R.id.lv_list);
		// 创建底部的“加载更多”按钮
		loadMoreButton = (Button) LayoutInflater.from(activity).inflate(R.layout.infl_btn_get_more, null);
		// 添加到ListView底部
		listView.addFooterView(loadMoreButton);
		// 设置ListView的数据源
		listAdapter = new UnsyncRecordAdapter(activity, activity, new ArrayList<>());
		// The footer is added before setAdapter because older ListView versions reject
		// addFooterView once an adapter is set.
		listView.setAdapter(listAdapter);
		
		pageSize = 15;
		page = 0;
		
		// 注册内容监听器
		contentObserver = new UnsyncContentObserver(activity, new Handler());
		activity.getContentResolver().registerContentObserver(
				Uri.parse("content://tsc/unsync_limit_sell"),
				true,
				contentObserver);
		
		startSyncThread();
		
		// 加载第一页
		loadPage(true);
	}

	@Override
	protected void onDestroy() {
		if(contentObserver != null) {
			getContentResolver().unregisterContentObserver(contentObserver);
			contentObserver = null;
		}
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		switch (itemId) {
		// Home closes the screen, but the item still goes on to super.
		case android.R.id.home:
			finish();
		}
		return super.onOptionsItemSelected(item);
	}
}
