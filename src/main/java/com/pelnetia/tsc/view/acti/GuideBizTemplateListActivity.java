package com.pelnetia.tsc.view.acti;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.util.BitmapCache;
import com.pelnetia.tsc.util.NetworkUtil;
import com.pelnetia.tsc.view.other.DialogBuilder;
import com.pelnetia.tsc.view.other.ProcessingDialog;

import java.util.ArrayList;
import java.util.concurrent.Executors;

public class GuideBizTemplateListActivity extends ActionBarActivity {
	/**
	 * Always this activity, set in onCreate and used as the Context for dialogs and toasts.
	 */
	GuideBizTemplateListActivity activity;
	private ProcessingDialog loadingDialog;
	/**
	 * Resolved once in onCreate, together with markColon, labelOfferPrice and icon.
	 */
	String labelGoodsDesc;
	/** 冒号 */
	String markColon;
	/** 标签 */
	String labelOfferPrice;
	/** 图标 */
	Drawable icon;
	/** 页数 */
	int page;
	ListView listView;
	Button loadMoreButton;
	int userId;
	String loginKey;
	/** 异步加载图片辅助类 */
	BitmapCache helper;

	/**
	 * Read from the intent with a default of false. When true, the unsynced load and the content
	 * observer are skipped.
	 */
	boolean isSelectMode;
	/** 提示信息的TextView。 */
	TextView warningView;
	LinearLayout warningLayout;

	BizTemplateAdapter adapter;

	private DataChangeObserver2 unsyncObserver;

	final void loadTemplates() {
		(new UnsyncCountTask2(this))
				.executeOnExecutorCompat(Executors.newCachedThreadPool());
	}

	/**
	 * The dialog is always dismissed first. An empty result switches the footer to "no more" and
	 * disables it, while a non-empty one is appended to the adapter and re-enables the footer.
	 */
	final void onTemplatesLoaded(ArrayList list) {
		dismissLoading();
		if (list.size() != 0) {
			adapter.addItems(list);
			adapter.notifyDataSetChanged();

			showLoadMore();
		} else {
			showNoMore();
		}
	}

	/**
	 * When offline, only a toast is shown and the footer keeps its current state. The delay flag
	 * adds a progress dialog on top of the footer's searching state.
	 */
	final void searchTemplates(boolean delay) {
		if (!NetworkUtil.checkNetwork(activity)) {
			AppUtils.showToastById(activity, R.string.err_network_unavailable);

			return;
		}

		showSearching();
		if (delay) {
			showLoading(true, R.string.content_searching);
		}

		(new LoadBizTemplateTask(this))
				.executeOnExecutorCompat(Executors.newCachedThreadPool());
	}

	/**
	 * Reuses a single dialog: it is created on the first call, and later calls swap in new content
	 * and show it only if it is hidden.
	 */
	final void showLoading(boolean progress, int resid) {
		DialogBuilder builder = new DialogBuilder(activity);
		if (progress)
			builder.setProcessing(progress).setProcessingMessage(
					getString(resid));
		else
			builder.setContent(getString(resid));

		if (loadingDialog == null) {
			loadingDialog = builder.create();
		} else {
			loadingDialog.swapContentInto(builder.create());
		}
		if (!(loadingDialog.isShowing())) {
			loadingDialog.show();
		}
	}

	/**
	 * Runs BizTemplateListInitTask on a new plain thread.
	 */
	private void startBackgroundLoad() {
		(new Thread(new BizTemplateListInitTask(this))).start();
	}

	/**
	 * The dialog is created lazily, so this does nothing before the first showLoading call.
	 */
	final void dismissLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	private void showSearching() {
		loadMoreButton.setText(getResources().getString(R.string.btn_searching));
		loadMoreButton.setEnabled(false);
	}

	private void showLoadMore() {
		loadMoreButton.setText(getResources().getString(R.string.btn_get_more));
		loadMoreButton.setEnabled(true);
	}

	private void showNoMore() {
		loadMoreButton.setText(getResources().getString(R.string.btn_no_more));
		loadMoreButton.setEnabled(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		setContentView(R.layout.acti_guide_biz_template_list);

		/** 初始化属性（开始） **/
		SharedPreferences config = getSharedPreferences(
				"com.pelnetia.tsc.FILE_KEY", MODE_PRIVATE);
		userId = config.getInt("com.pelnetia.tsc.USER_ID", 0);
		loginKey = config.getString("com.pelnetia.tsc.LOGIN_KEY", "");

		isSelectMode = getIntent().getBooleanExtra("com.pelnetia.tsc.AEKI_TEMPLATE_LIST_SELECT_MODE", false);

		activity = this;
		helper = new BitmapCache(this);
		/** 初始化属性（结束） **/

		/** 初始化组件（开始） **/
		warningLayout = (LinearLayout) findViewById(R.id.ll_warning);
		warningView = (TextView) activity.findViewById(R.id.tv_warning);
		listView = (ListView) findViewById(R.id.lv_list);
		loadMoreButton = (Button) LayoutInflater.from(activity).inflate(R.layout.infl_btn_get_more, null);

		// The footer is added before setAdapter, so the list shows it below the adapter's rows.
		listView.addFooterView(loadMoreButton);
		adapter = new BizTemplateAdapter(this, activity, new ArrayList<>());
		listView.setAdapter(adapter);

		// Paging starts from page 0 on every creation.
		page = 0;
		/** 初始化组件（结束） **/

		/** 后台初始化（开始） **/
		labelGoodsDesc = getString(R.string.label_goods_desc);
		markColon = getString(R.string.mark_colon);
		labelOfferPrice = getString(R.string.label_offer_price);
		icon = getResources().getDrawable(R.drawable.ic_help);
		/** 后台初始化（结束） **/

		startBackgroundLoad();
		if (!isSelectMode) {
			loadTemplates();

			unsyncObserver = new DataChangeObserver2(this, new Handler());
			getContentResolver().registerContentObserver(
					Uri.parse("content://tsc/unsync_biz_template"),
					true,
					unsyncObserver);
		}
		// The server search runs in both modes, and its progress dialog is shown from the start.
		searchTemplates(true);
	}

	@Override
	protected void onDestroy() {
		if (unsyncObserver != null) {
			getContentResolver().unregisterContentObserver(unsyncObserver);
			unsyncObserver = null;
		}
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.settings_biz_template_list, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// Starts the edit screen with no extras, so both of its ids read as 0 and it opens in
			// new mode.
			case R.id.item_create:
				startActivity(new Intent(this,
						GuideBizTemplateCActivity.class));
				break;
			case android.R.id.home:
				finish();
				break;
		}

		return super.onOptionsItemSelected(item);
	}
}
