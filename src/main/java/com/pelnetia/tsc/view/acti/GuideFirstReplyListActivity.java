/*
 * Shows a paged list of replies in a ListView whose footer button reports load state, with a left
 * sliding panel that holds a date picker and a customer-name search input. onCreate reads the user
 * id and login key from shared preferences, then builds the list, the panel and the picker. It
 * registers an observer on the unsync first-reply content URI, starts a background thread and an
 * async count task, and finally fetches the first page. Each fetch disables the footer as
 * "searching". showReplies then appends the results and re-enables it, or marks the list as
 * exhausted when a page arrives empty.
 */
package com.pelnetia.tsc.view.acti;

import android.content.ContentResolver;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.util.BitmapCache;
import com.pelnetia.tsc.util.NetworkUtil;
import com.pelnetia.tsc.view.other.BizNotice;
import com.pelnetia.tsc.view.other.DatePickerHelper;
import com.pelnetia.tsc.view.other.DialogBuilder;
import com.pelnetia.tsc.view.other.ProcessingDialog;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.concurrent.Executors;

public class GuideFirstReplyListActivity extends ActionBarActivity {
	GuideFirstReplyListActivity activity;

	BitmapCache store;
	SlidingMenu slidingMenu;
	LinearLayout warningLayout;
	TextView warningText;
	ListView listView;
	/**
	 * Page counter for fetches; onCreate and refresh reset it to 0 before a reload.
	 */
	int page;
	FirstReplyAdapter adapter;
	Button getMoreButton;
	TextView selectedDateText;
	EditText customerNameInput;
	TextView searchButton;
	DatePickerHelper datePicker;
	private ProcessingDialog loadingDialog;
	private ReplyChangeObserver replyChangeObserver;
	int userId;
	String loginKey;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acti_guide_first_reply_list);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// A missing user id defaults to 0 and a missing login key to an empty string.
		SharedPreferences appCache = this.getSharedPreferences(
				"com.pelnetia.tsc.FILE_KEY", MODE_PRIVATE);
		userId = appCache.getInt("com.pelnetia.tsc.USER_ID", 0);
		loginKey = appCache.getString("com.pelnetia.tsc.LOGIN_KEY", "");

		activity = this;
		store = new BitmapCache(activity);
		listView = (ListView) findViewById(R.id.lv_list);
		// The button is inflated without a parent and is attached only as the list footer. It is
		// added before setAdapter is called, which older ListView versions require.
		getMoreButton = (Button) LayoutInflater.from(activity).inflate(
				R.layout.infl_btn_get_more, null);
		warningLayout = (LinearLayout) findViewById(R.id.ll_warning);
		warningText = (TextView) activity.findViewById(R.id.tv_warning);
		listView.addFooterView(getMoreButton);
		// The adapter starts empty: showReplies appends pages to it and refresh clears it.
		adapter = new FirstReplyAdapter(activity, this,
				new ArrayList<BizNotice>());
		listView.setAdapter(adapter);
		page = 0;

		this.slidingMenu = new SlidingMenu(this);
		this.slidingMenu.setMode(SlidingMenu.LEFT);
		this.slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		this.slidingMenu
				.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		this.slidingMenu.setFadeDegree(0.35f);
		this.slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		this.slidingMenu.setMenu(R.layout.sm_search_guide_biz);
		// Posting defers the runnable until after onCreate has returned, and it then runs on the
		// UI thread.
		this.slidingMenu.post(new BehindOffsetRunnable(activity));

		// These views belong to the panel layout set just above, so they are found through
		// slidingMenu rather than the activity content.
		selectedDateText = (TextView) slidingMenu
				.findViewById(R.id.tv_selected_date);
		customerNameInput = (EditText) slidingMenu
				.findViewById(R.id.et_customer_name);
		searchButton = (TextView) slidingMenu
				.findViewById(R.id.tv_btn_search);

		// The picker starts at today's date. Calendar.MONTH is zero-based, so in March month is 2.
		GregorianCalendar calendar = new GregorianCalendar();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		datePicker = new DatePickerHelper(activity,
				new DateSetListener(activity), year, month, day,
				true);

		final ContentResolver resolver = activity.getContentResolver();
		// The true flag also reports changes to URIs below this path. The Handler is created on
		// the UI thread, so the observer's callbacks are delivered there.
		replyChangeObserver = new ReplyChangeObserver(activity, new Handler());
		resolver.registerContentObserver(
				Uri.parse("content://tsc/unsync_first_reply"),
				true, replyChangeObserver);

		// The background thread and the count task start first; then the first page is fetched
		// with the loading dialog shown.
		this.startBackgroundRefresh();
		this.startAsyncLoad();
		this.fetchReplies(true);
	}

	@Override
	protected void onDestroy() {
		if (replyChangeObserver != null) {
			getContentResolver().unregisterContentObserver(replyChangeObserver);
			replyChangeObserver = null;
		}
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.settings_search, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		switch (id) {
		case android.R.id.home:
			finish();
			break;
		case R.id.item_show_search_panel:
			slidingMenu.toggle();
			break;
		default:
			break;
		}
		// The superclass is called for every item, including the ones handled above, and its
		// result is returned.
		return super.onOptionsItemSelected(item);
	}

	final void startAsyncLoad() {
		new UnsyncCountTask3(activity).executeOnExecutorCompat(Executors.newCachedThreadPool(), new Void[0]);
	}
	
	/**
	 * An empty page is taken as the end of the data: nothing is added and the footer becomes a
	 * disabled "no more" button. A non-empty page is appended after the existing rows, so 10 rows
	 * plus 5 new ones gives 15, and the footer is re-enabled. The loading dialog is hidden in both
	 * cases.
	 */
	final void showReplies(ArrayList<BizNotice> replies) {
		hideLoadingDialog();
		if (replies.size() != 0) {
			adapter.addItems(replies);
			adapter.notifyDataSetChanged();
			showGetMoreButton();
		} else {
			showNoMoreButton();
		}
	}

	/**
	 * With no network, only a toast is shown and the footer keeps its state. Otherwise the footer
	 * is disabled first, so it cannot start a second request while this one runs. The dialog
	 * appears only for a reload, not for loading more.
	 */
	final void fetchReplies(boolean isForReload) {
		if (!NetworkUtil.checkNetwork(activity)) {
			AppUtils.showToastById(activity, R.string.err_network_unavailable);
		} else {
			showSearchingButton();
			if (isForReload) {
				showLoadingDialog();
			}
			// 把查询任务放到Worker线程异步执行
			FirstReplyListTask task = new FirstReplyListTask(activity);
			task.executeOnExecutorCompat(Executors.newCachedThreadPool(), new Uri[0]);
		}
	}

	private void startBackgroundRefresh() {
		new Thread(new ListenerSetupRunnable(activity)).start();
	}

	/**
	 * Clears the rows and resets page to 0 before fetching, so the reload starts from the first
	 * page instead of appending to old rows. With no network, nothing is cleared.
	 */
	final void refresh() {
		if (!NetworkUtil.checkNetwork(activity)) {
			AppUtils.showToastById(activity, R.string.err_network_unavailable);
		} else {
			adapter.clear();
			adapter.notifyDataSetChanged();
			page = 0;
			this.fetchReplies(true);
		}
	}

	private void showSearchingButton() {
		getMoreButton.setText(this.getResources().getString(
				R.string.btn_searching));
		getMoreButton.setEnabled(false);
	}

	private void showGetMoreButton() {
		getMoreButton.setText(this.getResources().getString(
				R.string.btn_get_more));
		getMoreButton.setEnabled(true);
	}

	private void showNoMoreButton() {
		getMoreButton.setText(this.getResources().getString(
				R.string.btn_no_more));
		getMoreButton.setEnabled(false);
	}

	/**
	 * Built once and reused on later calls. hideLoadingDialog does nothing if the dialog was never
	 * built.
	 */
	private void showLoadingDialog() {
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

	final void hideLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

}
