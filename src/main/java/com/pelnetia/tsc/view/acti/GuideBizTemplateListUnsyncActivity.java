/*
 * Shows a paged list of the stored user's unsynced business templates. onCreate adds a footer
 * button and an empty adapter to the list, registers a content observer on the unsync template
 * URI, starts a sync thread and then loads the first page with a progress dialog. Each load
 * disables the footer and runs UnsyncListLoadTask on a new thread pool. Results reach showList,
 * which appends them to the adapter and sets the footer to "load more" or "no more". resetAndLoad
 * clears the adapter and the offset before loading, so pages are not appended twice.
 */
package com.pelnetia.tsc.view.acti;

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
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 未同步的业务模板列表界面。
 */
public class GuideBizTemplateListUnsyncActivity extends
		ActionBarActivity {

	/** 上下文句柄 */
	GuideBizTemplateListUnsyncActivity activity;

	/** 用户ID。 */
	int userId;
	
	/** 业务模板列表 */
	ListView listView;
	
	/** 列表适配器 */
	UnsyncListAdapter2 adapter;
	
	/** 加载更多按钮 */
	Button loadMoreButton;

	/** 每页数量限制 */
	int pageSize;

	/** 每页之间的偏移量 */
	int offset;

	/** 等待对话框 */
	private ProcessingDialog loadingDialog;

	/** 列表变化监听 */
	private ListChangeObserver observer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setContentView(R.layout.acti_guide_biz_template_unsync_list);
		
		// 用户ID
		SharedPreferences sharedPrefs = getSharedPreferences("com.pelnetia.tsc.FILE_KEY", 0);
		// When no user ID is stored, userId is 0.
		userId = sharedPrefs.getInt("com.pelnetia.tsc.USER_ID", 0);
		
		// 初始化变量
		activity = this;
		listView = (ListView) findViewById(R.id.lv_list);
		// The button is inflated without a parent so it can be attached as the list footer. On
		// older Android the footer must be added before setAdapter.
		loadMoreButton = (Button) LayoutInflater.from(activity).inflate(R.layout.infl_btn_get_more, null);
		
		listView.addFooterView(loadMoreButton);
		
		// 初始化适配器
		adapter = new UnsyncListAdapter2(activity, activity, new ArrayList<>());
		listView.setAdapter(adapter);

		// The list starts at the first page, and each page holds up to 15 items.
		pageSize = 15;
		offset = 0;
		
		// 注册Observer
		Uri uri = Uri.parse("content://tsc/unsync_biz_template");
		observer = new ListChangeObserver(activity, new Handler());
		// Passing true also delivers change notifications for URIs below this one.
		activity.getContentResolver().registerContentObserver(uri, true, observer);
		
		// The sync thread and the first page load run at the same time, and nothing here orders
		// them.
		startSyncThread();
		
		// 第一次打开，显示进度对话框。
		loadList(true);
	}
	
	/**
	 * 开启同步线程。
	 */
	private void startSyncThread() {
		UnsyncListInitTask task = new UnsyncListInitTask(activity);
		new Thread(task).start();
	}

	@Override
	protected void onDestroy() {
		if (observer != null) {
			getContentResolver().unregisterContentObserver(observer);
			observer = null;
		}
		super.onDestroy();
	}
	

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		switch (item.getItemId()) {
		
		case android.R.id.home:
			// 点击左上角的箭头，返回父界面
			finish();
			break;
			
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	

	/**
	 * 将查询到的业务模板显示出来。
	 * 
	 * @param list 查询到的业务模板。
	 */
	final void showList(ArrayList list) {
		hideProgress();
		
		// An empty result means there are no more pages. The adapter stays unchanged and the
		// footer is disabled.
		if (list.size() != 0) {
			// 查询到有东西
			adapter.addItems(list);
			adapter.notifyDataSetChanged();

			// The click listener is set again after every non-empty page.
			listView.setOnItemClickListener(new UnsyncItemClickListener(activity));
			
			showLoadMoreState();
		} else {
			showNoMoreState();
		}
	}
	
	/**
	 * 用于加载列表时，重置列表数据，防止重复。
	 */
	final void resetAndLoad(boolean isProcessing) {
		// Clearing the items together with resetting the offset keeps page one from being appended
		// after rows that are already shown.
		adapter.clearItems();
		// 重置偏移量，从第一页重新加载。
		offset = 0;
		
		loadList(isProcessing);
	}
	
	/**
	 * 分页加载业务模板列表。
	 */
	final void loadList(boolean isProcessing) {
		// The footer is disabled while loading, so tapping it cannot start overlapping loads.
		showSearchingState();
		// 需要时显示进度对话框
		if (isProcessing) {
			showProgress();
		}
		
		UnsyncListLoadTask task = new UnsyncListLoadTask(activity);
		// Every load creates its own cached thread pool.
		ExecutorService executor = Executors.newCachedThreadPool();
		task.executeOnExecutorCompat(executor, new Void[0]);
	}
	
	/**
	 * 显示等待对话框。
	 */
	private void showProgress() {
		// The dialog is built on first use and reused for later loads.
		if (loadingDialog == null) {
			DialogBuilder builder = new DialogBuilder(activity);
			builder
				.setProcessing(true)
				.setProcessingMessage(getResources().getString(R.string.content_searching));
			loadingDialog = builder.create();
		}
		loadingDialog.show();
	}
	
	/**
	 * 隐藏等待对话框。
	 */
	private void hideProgress() {
		// Nothing happens if the dialog was never created.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}
	
	/**
	 * 底部用户指示器显示->正在加载。
	 */
	private void showSearchingState() {
		loadMoreButton.setText(getResources().getString(R.string.btn_searching));
		loadMoreButton.setEnabled(false);
	}
	
	/**
	 * 底部用户指示器显示->加载更多。
	 */
	private void showLoadMoreState() {
		loadMoreButton.setText(getResources().getString(R.string.btn_get_more));
		loadMoreButton.setEnabled(true);
	}
	
	/**
	 * 底部用户指示器显示->已是全部。
	 */
	private void showNoMoreState() {
		loadMoreButton.setText(getResources().getString(R.string.btn_no_more));
		loadMoreButton.setEnabled(false);
	}
	
}
