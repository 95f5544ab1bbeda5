/*
 * Shows the user's blacklist in a ListView with a load-more footer button. onCreate reads userId
 * and loginKey from preferences, builds the list around an empty BlacklistAdapter and starts
 * LoadBlacklistTask behind a progress dialog. The task's results come back through
 * onBlacklistLoaded, which appends them to the adapter. The footer button's text and enabled state
 * follow the load: disabled while searching, enabled for get-more, disabled again once an empty
 * page arrives.
 */
package com.pelnetia.tsc.view.acti;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.util.BitmapCache;
import com.pelnetia.tsc.util.NetworkUtil;
import com.pelnetia.tsc.view.other.ProcessingDialog;
import com.pelnetia.tsc.view.other.UserInfo;
import com.pelnetia.tsc.view.other.DialogBuilder;

import java.util.ArrayList;
import java.util.concurrent.Executors;

public class SettingBlacklistActivity extends ActionBarActivity {

	private final String tag = SettingBlacklistActivity.class.getSimpleName();
	private View footerView;

	BlacklistAdapter adapter;
	SettingBlacklistActivity activity;

	// 当前页码
	int	pageIndex;
	ListView listView;
	// 更多按钮
	Button moreButton;
	// 进度条
	private ProcessingDialog progressDialog;

	int userId;
	String loginKey;
	BitmapCache helper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acti_listview_common);
		// 添加返回指示按钮
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		SharedPreferences sPrefs = getSharedPreferences("com.pelnetia.tsc.FILE_KEY", MODE_PRIVATE);
		userId = sPrefs.getInt("com.pelnetia.tsc.USER_ID", 0);
		loginKey = sPrefs.getString("com.pelnetia.tsc.LOGIN_KEY", "");
		activity = this;
		helper = new BitmapCache(this);
		activity.setTitle(R.string.title_blacklist);
		initList();
		// showSearching uses moreButton, so it must follow initList; it replaces the enabled
		// get-more state initList left.
		showSearching();
		// 获取初始化黑名单条目
		loadBlacklist();
	}

	private void initList() {
		listView = (ListView) findViewById(R.id.lv_list);
		// Inflated with a null parent because it is attached only as the list footer.
		footerView = LayoutInflater.from(activity).inflate(R.layout.infl_btn_get_more, null);
		// 重置页码
		pageIndex = 0;
		// 获取更多按钮
		moreButton = (Button) footerView.findViewById(R.id.btn_get_more);
		// 启动后台线程
		new Thread(new BlacklistInitRunnable(this)).start();
		// The footer is added before setAdapter, the order older ListView versions require for a
		// footer to appear.
		listView.addFooterView(footerView);
		// The adapter starts empty; rows arrive only through onBlacklistLoaded.
		adapter = new BlacklistAdapter(this, this, new ArrayList<UserInfo>());
		listView.setAdapter(adapter);
		// 设置按钮可用
		showGetMore();
	}

	/**
	 * 功能：黑名单加载完成后的回调方法
	 * 
	 * @param allItemList
	 */
	final void onBlacklistLoaded(ArrayList<UserInfo> allItemList) {
		dismissProgress();
		// An empty result marks the end and disables the footer as no-more; otherwise items are
		// appended, not replaced, so pages accumulate, and the click listener is set again on each
		// non-empty load.
		if (allItemList.size() != 0) {
			for (UserInfo item : allItemList) {
				adapter.addItem(item);
			}
			adapter.notifyDataSetChanged();
			listView.setOnItemClickListener(new BlacklistItemClickListener(this));
			showGetMore();
		} else {
			showNoMore();
		}
	}

	/**
	 * 功能：显示系统进度提示框
	 * 
	 * @param cancelable
	 * @param messageStringId
	 */
	final void showProgress(boolean cancelable, int messageStringId) {
		DialogBuilder builder = new DialogBuilder(activity);
		if (cancelable) {
			builder.setProcessing(cancelable).setProcessingMessage(getString(messageStringId));
		} else {
			builder.setContent(getString(messageStringId));
		}

		// One dialog is reused: later calls swap new content into it rather than opening another,
		// and show is skipped if it is already visible.
		if (progressDialog == null) {
			progressDialog = builder.create();
		} else {
			progressDialog.swapContentInto(builder.create());
		}
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	final void loadBlacklist() {
		// Without a network the footer is re-enabled so the user can retry, since showSearching
		// from onCreate left it disabled.
		if (!NetworkUtil.checkNetwork(activity)) {
			AppUtils.showToastById(activity, R.string.err_network_unavailable);
			showGetMore();
			return;
		}

		this.showProgress(true, R.string.content_searching);
		new LoadBlacklistTask(this).executeOnExecutorCompat(Executors.newCachedThreadPool(), new Void[0]);
	}

	/** 隐藏系统进度提示框 */
	final void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	final void showSearching() {
		moreButton.setText(getResources().getString(R.string.btn_searching));
		moreButton.setEnabled(false);
	}

	private void showGetMore() {
		moreButton.setText(getResources().getString(R.string.btn_get_more));
		moreButton.setEnabled(true);
	}

	private void showNoMore() {
		moreButton.setText(getResources().getString(R.string.btn_no_more));
		moreButton.setEnabled(false);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// Up always finishes this activity, as it holds no fragment back stack.
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

}
