package com.pelnetia.tsc.view.acti;

import android.content.Context;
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

/**
 * 用于展示未同步到服务器的采购意向列表数据。
 */
public class CustomerWantBuyListUnsyncActivity extends ActionBarActivity {
	/** 用户编号 */
	int userId;
	/** 当前Activity */
	CustomerWantBuyListUnsyncActivity activity;
	/** 列表控件 */
	ListView listView;
	/** 列表控件的适配器 */
	UnsyncListAdapter adapter;
	/** “获取更多数据”按钮 */
	Button loadMoreButton;

	/** 页大小 */
	int pageSize;
	/** 页索引 */
	int pageIndex;

	/** 进度对话框 */
	private ProcessingDialog progressDialog;
	/** 数据变化监听器 */
	private UnsyncDataObserver unsyncDataObserver;
	
	///////////////////////////工具方法///////////////////////////
	/**
	 * 在后台线程中启动任务。
	 */
	private void startBackgroundSync() {
		// The setup task runs on its own plain thread, separate from the executors used for
		// loading.
		ListenerSetupTask task	= new ListenerSetupTask(this);
		new Thread(task).start();
	}
	
	/**
	 * 显示未同步到服务器的采购意向数据。
	 * <br/>注意，该方法应在UI线程中执行。
	 */
	void showUnsyncList(ArrayList wantBuyList) {
		// An empty result keeps the rows already shown and only sets the footer to "no more"; a
		// non-empty one appends rows and re-enables the footer.
		this.dismissProgressDialog();
		if(wantBuyList.size() != 0) {
			this.adapter.addItems(wantBuyList);
			this.adapter.notifyDataSetChanged();
			this.setButtonLoadMore();
		} else {
			this.setButtonNoMore();
		}
	}
	
	/**
	 * 重新加载未同步到服务器的采购意向数据。
	 */
	void reloadList(boolean showProgress) {
		// The adapter is cleared and notified here; the list is refilled when the next
		// non-empty result reaches showUnsyncList.
		this.adapter.clearItems();
		this.adapter.notifyDataSetChanged();
		this.pageIndex	= 0;
		this.loadData(showProgress);
	}
	
	/**
	 * 显示进度对话框。
	 */
	private void showProgressDialog() {
		if(this.progressDialog == null) {
			DialogBuilder dialogBuilder	= new DialogBuilder(this.activity);
			dialogBuilder.setProcessing(true).setProcessingMessage(this.getResources().getString(R.string.content_searching));
			this.progressDialog	= dialogBuilder.create();
		}
		// show is called on every request, even when the cached dialog is already visible.
		this.progressDialog.show();
	}

	/**
	 * 加载未同步到服务器的采购意向数据。
	 */
	final void loadData(boolean showProgress) {
		// Unlike the server list, no network check runs before the footer is disabled and the task
		// starts.
		this.setButtonSearching();
		if(showProgress) {
			this.showProgressDialog();
		}

		LoadUnsyncListTask task	= new LoadUnsyncListTask(this);
		// Each load gets a fresh cached thread pool for its single task.
		task.executeOnExecutorCompat(Executors.newCachedThreadPool(), new Void[0]);
	}
	
	/**
	 * 关闭进度对话框。
	 */
	private void dismissProgressDialog() {
		if(this.progressDialog != null) {
			this.progressDialog.dismiss();
		}
	}
	
	//////////////////////////定义"获取更多数据"按钮的方法//////////////////////////
	/**
	 * 当正在查询"采购意向"时，改变"获取更多数据"按钮的状态。
	 */
	private void setButtonSearching() {
		this.loadMoreButton.setText(this.getResources().getString(R.string.btn_searching));
		this.loadMoreButton.setEnabled(false);
	}
	
	/**
	 * 当查询到"采购意向"数据后，改变"获取更多数据"按钮的状态。
	 */
	private void setButtonLoadMore() {
		this.loadMoreButton.setText(this.getResources().getString(R.string.btn_get_more));
		this.loadMoreButton.setEnabled(true);
	}
	
	/**
	 * 当没有更多"采购意向"数据需要显示时，改变"获取更多数据"按钮的状态。
	 */
	private void setButtonNoMore() {
		this.loadMoreButton.setText(this.getResources().getString(R.string.btn_no_more));
		this.loadMoreButton.setEnabled(false);
	}
	
	///////////////////////////Activity的生命周期///////////////////////////////
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.acti_customer_want_buy_unsync_list);
		this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		//1、初始化数据
		this.userId	= this.getSharedPreferences("com.pelnetia.tsc.FILE_KEY", Context.MODE_PRIVATE)
				.getInt("com.pelnetia.tsc.USER_ID", 0);
		this.activity	= this;
		
		//2、初始化列表控件
		this.listView	= (ListView) this.findViewById(R.id.lv_list);
		
		//3、初始化"获取更多数据"按钮
		this.loadMoreButton	= (Button) LayoutInflater.from(this.activity).inflate(R.layout.infl_btn_get_more, null);
		this.listView.addFooterView(this.loadMoreButton);
		
		//4、创建列表控件的适配器
		this.adapter	= new UnsyncListAdapter(this, this, new ArrayList());
		this.listView.setAdapter(this.adapter);
		
		//5、初始化其它必要的数据
		this.pageSize	= 15;
		this.pageIndex	= 0;
		
		//6、注册"数据变化监听器"
		this.unsyncDataObserver	= new UnsyncDataObserver(this, new Handler());
		this.activity.getContentResolver().registerContentObserver(
				Uri.parse("content://tsc/unsync_want_buy"), true, this.unsyncDataObserver);
		
		//7、启动后台线程
		this.startBackgroundSync();

		//8、加载未同步到服务器的采购意向数据
		this.loadData(true);
	}
	
	@Override
	protected void onDestroy() {
		if(this.unsyncDataObserver != null) {
			this.getContentResolver().unregisterContentObserver(this.unsyncDataObserver);
			this.unsyncDataObserver	= null;
		}
		super.onDestroy();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();
		switch (id) {
		case android.R.id.home :
			this.finish();
			break;
		}
		// Home finishes the activity, then defers to the superclass result.
		return super.onOptionsItemSelected(item);
	}
	
}
