/*
 * Shows the rating list for one business notice, one page at a time. onCreate checks the notice id
 * and builds the list with a footer button. It then starts RateInitRunnable on its own thread and
 * calls loadData, which runs RateListTask. Results reach onListLoaded, which appends rows, sets
 * the footer state and adds a navigation item that matches the notice type. showProgress and
 * dismissProgress share a single ProcessingDialog.
 */
package com.pelnetia.tsc.view.acti;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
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
 * <b>功能描述：</b>显示商家评论明细列表的UI。<br/>
 * 
 */
public class ListRateActivity extends ActionBarActivity {
	private static final String TAG = ListRateActivity.class.getSimpleName();

	/**
	 * Assigned in onCreateOptionsMenu and extended by onListLoaded, which assumes it is already
	 * set.
	 */
	private Menu menu;

	int userId;
	String loginKey;

	Activity activity;
	BitmapCache activityHelper;

	ListView listView;
	RateAdapter adapter;
	Button moreButton;

	/** 翻页标志位 */
	int page;
	/** 评论对应的业务单编号 */
	int bizNoticeId;

	/** 耗时操作时弹出的进度条 */
    private ProcessingDialog progressDialog;
	
    /**
     * 
     * <b>功能描述：</b>在单独的线程中执行本活动的初始化。
     * 
     *
     */
    private void startLoadingThread(){
		Runnable setupRunnable = new RateInitRunnable(this);
		new Thread(setupRunnable).start();
    }
    
	/**
	 * 
	 * <b>功能描述：</b>评论列表加载完成后更新菜单和列表。<br/>
	 * 
	 * @param bizNoticeType
	 * @param list
	 *
	 */
	void onListLoaded(int bizNoticeType, ArrayList list) {
		// 更新导航按钮（2：首单回复，3：限时销售）
		if (bizNoticeType == 2 && menu.findItem(R.id.item_goto_first_reply) 
				== null ||
				bizNoticeType == 3 && menu.findItem(R.id.item_goto_limit_sell) 
				== null){
			// With && binding tighter than ||, the menu is inflated only for type 2 without the
			// first-reply item or type 3 without the limit-sell item, so loading more pages never
			// duplicates the entry.
			if (bizNoticeType == 2){
				this.getMenuInflater().inflate(R.menu.goto_first_reply, menu);
			} else if (bizNoticeType == 3){
				this.getMenuInflater().inflate(R.menu.goto_limit_sell, menu);
			} else{
				Log.w(TAG, "因为bizNoticeType不在支持的范围内，所以无法生成查看按钮！");
			}
		}

		// A non-empty page is appended and re-enables the footer. An empty page disables the
		// footer and shows the no-more text.
		if (list.size() != 0) {
			adapter.addItems(list);
			adapter.notifyDataSetChanged();
			listView.setOnItemClickListener(new RateItemClickListener(this));
			setLoadMoreState();
		} else {
			setNoMoreState();
		}

		// 关闭进度条
		dismissProgress();
	}

	/**
	 * 
	 * <b>功能描述：</b>启动后台任务加载评论列表。<br/>
	 * 
	 *
	 */
	final void loadData(boolean showProgress) {
		// 验证网络的有效性
		if (!(NetworkUtil.checkNetwork(activity))) {
			AppUtils.showToastById(activity, R.string.err_network_unavailable);
			// When offline, the footer button and the dialog are left as they were.
			return;
		}
		// The footer stays disabled until onListLoaded chooses the next state.
		setSearchingState();
		
		if (showProgress) {
			showProgress(true, R.string.content_searching);
		}
		
		// 开启任务获取远程服务端数据
		RateListTask listTask = new RateListTask(this);
		listTask.executeOnExecutorCompat(Executors.newCachedThreadPool(), new Uri[0]);

	}
	
	/**
	 * 
	 * <b>功能描述：</b>显示程序提示和进度提示信息。<br/>
	 * 
	 * @param processing 为true时显示进度提示信息，否则显示普通提示信息。
	 * @param messageId
	 *
	 */
	private void showProgress(boolean processing, int messageId){

		// 显示进度条
		DialogBuilder builder = new DialogBuilder(activity);
		if (processing){
			builder.setProcessing(processing).setProcessingMessage(getString(messageId));
		} else{
			builder.setContent(getString(messageId));
		}
		// The activity has one dialog: it is created on first use, then refilled with each new
		// builder's content.
		if (progressDialog == null){
			progressDialog = builder.create();
		} else{
			progressDialog.swapContentInto(builder.create());
		}
		if (!progressDialog.isShowing()){
			progressDialog.show();
		}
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
		setContentView(R.layout.acti_list_rate);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		// 从Intent对象提取数据
		Intent intent = getIntent();
		bizNoticeId = intent.getIntExtra(
				"com.pelnetia.tsc.AEKI_BIZ_NOTICE_ID", 0);
		// A missing extra reads as the default 0, which is rejected with IllegalArgumentException.
		if (bizNoticeId == 0){
			throw(new IllegalArgumentException(this.getClass().getName() + "的输入参数必须包括："
					+ "com.pelnetia.tsc.AEKI_BIZ_NOTICE_ID" + "！"));
		}

		SharedPreferences sp = getSharedPreferences(
				"com.pelnetia.tsc.FILE_KEY", MODE_PRIVATE);
		userId = sp.getInt("com.pelnetia.tsc.USER_ID", 0);
		loginKey = sp.getString("com.pelnetia.tsc.LOGIN_KEY", "");
		
		activity = this;
		activityHelper = new BitmapCache(this);

		listView = (ListView) findViewById(R.id.lv_list);
		moreButton = (Button) LayoutInflater.from(activity).inflate(
				R.layout.infl_btn_get_more, null);

		// Added as a non-selectable footer before setAdapter, the order that older ListView
		// versions require.
		listView.addFooterView(moreButton, null, false);
		// Removes the dividers between rating rows.
		listView.setDivider(null);
		adapter = new RateAdapter(this, activity,
				new ArrayList<>());
		listView.setAdapter(adapter);

		page = 0;
		
		// 启动初始化线程并加载数据
		startLoadingThread();
		// true shows the searching dialog for the first load, while the init thread started just
		// before runs in parallel with no ordering between them.
		loadData(true);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		this.menu = menu;
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent intent;
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		// These items exist only after onListLoaded has inflated them. Both forward bizNoticeId
		// under the extra name the target screen reads.
		case R.id.item_goto_first_reply:
			intent = new Intent(activity, GuideFirstReplyRActivity.class);
			intent.putExtra("com.pelnetia.tsc.AEKI_FIRST_REPLY_ID",
					bizNoticeId);
			activity.startActivity(intent);
			break;
		case R.id.item_goto_limit_sell:
			intent = new Intent(activity, GuideLimitSellRActivity.class);
			intent.putExtra("com.pelnetia.tsc.AEKI_LIMIT_SELL_ID", bizNoticeId);
			activity.startActivity(intent);
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		return false;
	}
	
}
