/*
 * Lists the shops in one mall, one page at a time, with the mall's name as the title. onCreate
 * requires a mall id and name and builds the list with a footer button. It then runs ShopInitTask
 * and calls loadData, which runs ShopListTask. Results reach onListLoaded, which closes the dialog
 * and either appends the shops or marks the list finished.
 */
package com.pelnetia.tsc.view.acti;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ListView;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.util.BitmapCache;
import com.pelnetia.tsc.util.NetworkUtil;
import com.pelnetia.tsc.view.other.DialogBuilder;
import com.pelnetia.tsc.view.other.ProcessingDialog;

import java.util.ArrayList;
import java.util.concurrent.Executors;

/**
 * 
 * <b>功能描述：</b>显示商场内商家列表的UI。<br/>
 * 
 */
public class ListShopInMallActivity extends ActionBarActivity {
	int userId;
	String loginKey;

	int mallId;
	private String mallName;

	Activity activity;
	BitmapCache activityHelper;

	ListView listView;
	ShopInMallAdapter adapter;
	Button moreButton;

	/** 翻页标志位 */
	int page;
	/** 上次滚动到底时的条目总数 */
	int lastItemCount;
	
	/** 耗时操作时弹出的进度条 */
    private ProcessingDialog progressDialog;

    /**
     * 
     * <b>功能描述：</b>显示耗时操作时弹出的进度条。<br/>
     * 
     *
     */
	private void showProgress(){
		// The dialog is built once with the searching message and then reused, so every later call
		// shows the same text.
		if (progressDialog == null){
			DialogBuilder builder = new DialogBuilder(activity);
			builder.setProcessing(true).setProcessingMessage(getResources().
					getString(R.string.content_searching));
			progressDialog = builder.create();
		}
		progressDialog.show();
	}
	
	/**
	 * 
	 * <b>功能描述：</b>通知商家列表加载完成。<br/>
	 * 
	 * @param listShopInMall
	 *
	 */
	void onListLoaded(ArrayList listShopInMall) {
		// 关闭进度条
		dismissProgress();
		
		// A non-empty result is appended and re-enables the footer for the next page. An empty
		// result disables the footer and shows the no-more text.
		if (listShopInMall.size() != 0) {
			adapter.addShops(listShopInMall);
			adapter.notifyDataSetChanged();
			listView.setOnItemClickListener(new ShopItemClickListener3(this));
			setLoadMoreState();
		} else {
			setNoMoreState();
		}
		
	}
	
	/**
	 * 
	 * <b>功能描述：</b>加载商家列表。<br/>
	 * 
	 *
	 */
	void loadData(boolean processDialog){
		// 验证网络的有效性
		if (!(NetworkUtil.checkNetwork(activity))) {
			// When offline, the method returns before any state changes, so the footer stays as it
			// was.
			AppUtils.showToastById(activity, R.string.err_network_unavailable);
			return;
		}
		setSearchingState();

		if (processDialog){
			showProgress();
		}

		// 开启任务获取远程服务端数据
		ShopListTask listTask = new ShopListTask(this);
		listTask.executeOnExecutorCompat(Executors.newCachedThreadPool(), new Uri[0]);
		
	}
	
	/**
	 * 
	 * <b>功能描述：</b>关闭进度条。<br/>
	 *
	 */
	final void dismissProgress(){
		if (progressDialog != null){
			progressDialog.dismiss();
		}
	}
	
	private void startLoadingThread(){
		ShopInitTask shopInitTask = new ShopInitTask(this);
		// Initialisation runs as ShopInitTask on a new cached pool, alongside the first loadData
		// call.
		shopInitTask.executeOnExecutorCompat(Executors.newCachedThreadPool(), new Void[0]);
	}

	/**
	 * 
	 * <b>功能描述：</b>显示数据正在加载中的状态。<br/>
	 * 
	 *
	 */
	private void setSearchingState() {
		moreButton.setText(getResources().getString(R.string.btn_searching));
		moreButton.setEnabled(false);
	}

	/**
	 * 
	 * <b>功能描述：</b>显示数据已加载完成可以继续加载。<br/>
	 * 
	 *
	 */
	private void setLoadMoreState() {
		moreButton.setText(getResources().getString(R.string.btn_get_more));
		moreButton.setEnabled(true);
	}

	/**
	 * 
	 * <b>功能描述：</b>显示数据已经全部加载完毕。<br/>
	 * 
	 *
	 */
	private void setNoMoreState() {
		moreButton.setText(getResources().getString(R.string.btn_no_more));
		moreButton.setEnabled(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acti_listview_common);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		// 从Intent对象取得输入数据
		Intent intent = getIntent();
		mallId = intent.getIntExtra(
				"com.pelnetia.tsc.AEKI_MALL_ID", 0);
		mallName = intent.getStringExtra("com.pelnetia.tsc.AEKI_MALL_NAME");
		// Both extras are required: an id of 0, which is also the default when absent, or a null
		// or empty name raises IllegalArgumentException.
		if (mallId == 0 || TextUtils.isEmpty(mallName)){
			throw(new IllegalArgumentException(this.getClass().getName() + "的输入参数必须包括：" + 
					"com.pelnetia.tsc.AEKI_MALL_ID" + "、" + "com.pelnetia.tsc.AEKI_MALL_NAME" + "！"));
		}

		SharedPreferences sp = getSharedPreferences("com.pelnetia.tsc.FILE_KEY",
				MODE_PRIVATE);
		userId = sp.getInt("com.pelnetia.tsc.USER_ID", 0);
		loginKey = sp.getString("com.pelnetia.tsc.LOGIN_KEY", "");
		
		// 初始化变量
		setTitle(mallName);
		activity = this;
		activityHelper = new BitmapCache(this);

		listView = (ListView) findViewById(R.id.lv_list);
		moreButton = (Button) LayoutInflater.from(activity).inflate(
				R.layout.infl_btn_get_more, null);

		// Added as a non-selectable footer before setAdapter, the order that older ListView
		// versions require.
		listView.addFooterView(moreButton, null, false);
		adapter = new ShopInMallAdapter(this, activity, new ArrayList<>());
		listView.setAdapter(adapter);

		page = 0;

		startLoadingThread();
		loadData(true);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		default:
			break;
		}
		// After finish() on Up, the item still goes to the superclass, so the return value always
		// comes from the superclass.
		return super.onOptionsItemSelected(item);
	}
	
}
