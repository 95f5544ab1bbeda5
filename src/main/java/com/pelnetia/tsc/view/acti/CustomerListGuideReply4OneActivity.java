/*
 * Shows the replies for one notice as a paged list whose footer button reflects load state, with a
 * left sliding panel holding date and name search fields. onCreate requires a nonzero notice id
 * extra, reads the user id and login key from shared preferences, and builds the list, footer,
 * adapter, panel and date picker. It then starts a background thread and the first fetch.
 * fetchData checks the network, puts the footer into its loading state, optionally shows a
 * progress dialog and runs a load task; static bridges let other classes reach the private fetch
 * and display methods.
 */
package com.pelnetia.tsc.view.acti;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.util.AppUtils2;
import com.pelnetia.tsc.util.BitmapCache;
import com.pelnetia.tsc.util.NetworkUtil;
import com.pelnetia.tsc.view.other.DatePickerHelper;
import com.pelnetia.tsc.view.other.DialogBuilder;
import com.pelnetia.tsc.view.other.ProcessingDialog;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.concurrent.Executors;

public class CustomerListGuideReply4OneActivity extends ActionBarActivity {

	private static final String TAG = CustomerListGuideReply4OneActivity.class
			.getSimpleName();
	/**
	 * Set to this in onCreate before any view or helper is built, and used as the Context for
	 * toasts, dialogs, inflation and the adapter.
	 */
	CustomerListGuideReply4OneActivity activity;

	int userId;
	String loginKey;

	/**
	 * Required intent extra; onCreate throws if it is missing or 0.
	 */
	int noticeId;
	private String noticeInfo;

	BitmapCache helper;

	TextView descView;
	ListView listView;

	GuideListAdapter adapter;
	Button moreButton;
	/**
	 * Set to 0 when the list is created and again by refresh, together with clearing the adapter,
	 * so the page counter and the shown rows start over as a pair.
	 */
	int pageIndex;

	SlidingMenu searchMenu;
	TextView selectedDateView;
	EditText guideNameInput;
	TextView searchButton;

	DatePickerHelper datePicker;

	private ProcessingDialog progressDialog;

	/**
	 * The thread is started just before the first fetchData call in onCreate, so the two run
	 * concurrently.
	 */
	private void startLoadThread() {
		Thread thread = new Thread(new GuideListenerBinder(this));
		thread.start();
	}

	/**
	 * Static bridge so code outside this class can hand a finished result list to the private
	 * showResults.
	 */
	static void access$4000(CustomerListGuideReply4OneActivity activity,
			ArrayList list) {
		activity.showResults(list);
	}

	static void access$4100(CustomerListGuideReply4OneActivity activity,
			boolean showProgress) {
		activity.fetchData(showProgress);
	}

	/**
	 * 显示获取到的结果
	 */
	private void showResults(final ArrayList guideList) {
		// A non-empty page is appended and the item click listener is set again, replacing the
		// previous one; an empty page disables the footer with the no-more label and keeps the
		// existing rows.
		if (guideList.size() != 0) {
			adapter.addAll(guideList);
			adapter.notifyDataSetChanged();
			listView.setOnItemClickListener(new GuideReplyItemClickListener(
					activity));
			showMoreButton();
		} else {
			showNoMoreButton();
		}

		// Runs on both branches, so the dialog closes whether or not the page had rows.
		hideProgress();
	}

	/**
	 * 获取数据
	 */
	private void fetchData(final boolean showProgress) {
		// Without a network only a toast is shown; the footer state and the dialog are left as
		// they were.
		if (!NetworkUtil.checkNetwork(activity)) {
			AppUtils.showToastById(activity, R.string.err_network_unavailable);
		} else {
			showLoadingButton();
			if (showProgress) {
				showProgress();
			}
			new GuideReplyLoadTask(this).executeOnExecutorCompat(
					Executors.newCachedThreadPool(), new Uri[0]);
		}
	}

	/**
	 * 重新获取数据
	 */
	final void refresh() {
		if (!NetworkUtil.checkNetwork(activity)) {
			AppUtils.showToastById(activity, R.string.err_network_unavailable);
		} else {
			// Clearing and notifying before the fetch removes the old rows at once, so the next
			// result is appended to an empty list.
			adapter.clear();
			adapter.notifyDataSetChanged();
			pageIndex = 0;
			fetchData(true);
		}
	}

	private void showProgress() {
		if (progressDialog == null) {
			DialogBuilder builder = new DialogBuilder(activity);
			builder.setProcessing(true).setProcessingMessage(
					getResources().getString(R.string.content_searching));
			progressDialog = builder.create();
		}

		progressDialog.show();
	}

	final void hideProgress() {
		// Only dismisses once showProgress has created the dialog, so a call before any fetch does
		// nothing.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	private void showLoadingButton() {
		moreButton.setText(getResources().getString(R.string.btn_searching));
		moreButton.setEnabled(false);
	}

	private void showMoreButton() {
		moreButton.setText(getResources().getString(R.string.btn_get_more));
		moreButton.setEnabled(true);
	}

	private void showNoMoreButton() {
		moreButton.setText(getResources().getString(R.string.btn_no_more));
		moreButton.setEnabled(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acti_customer_list_guide_reply_one);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);

		Intent intent = getIntent();
		// A missing extra also yields 0, so both an absent and a zero id end in the exception
		// below and the activity fails to start.
		noticeId = intent.getIntExtra("com.pelnetia.tsc.AEKI_BIZ_NOTICE_ID", 0);
		noticeInfo = intent.getStringExtra("com.pelnetia.tsc.AEKI_BIZ_NOTICE_INFO");
		if (noticeId == 0) {
			throw new IllegalArgumentException(getClass().getName() + "的输入参数必须包括："
					+ "com.pelnetia.tsc.AEKI_BIZ_NOTICE_ID" + "！");
		}
		if (TextUtils.isEmpty(noticeInfo)) {
			Log.w(TAG, "com.pelnetia.tsc.AEKI_BIZ_NOTICE_INFO"
					+ "值为空！可能是用户输入了诸如emoji表情的Unicode32字符串，导致SER_DB中存储了空info！");
		}

		SharedPreferences sharedPreferences = getSharedPreferences(
				"com.pelnetia.tsc.FILE_KEY", 0);
		userId = sharedPreferences.getInt("com.pelnetia.tsc.USER_ID", 0);
		loginKey = sharedPreferences.getString("com.pelnetia.tsc.LOGIN_KEY", "");

		activity = this;
		helper = new BitmapCache(activity);

		descView = (TextView) findViewById(R.id.tv_desc);
		listView = (ListView) findViewById(R.id.lv_list);

		moreButton = (Button) LayoutInflater.from(activity).inflate(
				R.layout.infl_btn_get_more, null);
		descView.setText(getString(R.string.content_my_goods_desc)
				+ AppUtils2.truncateWithEllipsis(noticeInfo, 10, true, true));
		// The footer is added before setAdapter, which older Android versions require for footer
		// views.
		listView.addFooterView(moreButton);

		adapter = new GuideListAdapter(activity, activity, new ArrayList());
		listView.setAdapter(adapter);
		pageIndex = 0;

		/** 加载搜索面板 */
		searchMenu = new SlidingMenu(this);
		searchMenu.setMode(SlidingMenu.LEFT);
		searchMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		searchMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		searchMenu.setFadeDegree(0.35f);
		searchMenu.attachToActivity(activity, SlidingMenu.SLIDING_CONTENT);
		searchMenu.setMenu(R.layout.sm_search_guide_reply_4_one);
		searchMenu.post(new GuideSlidingMenuOffsetTask(activity));
		selectedDateView = (TextView) searchMenu
				.findViewById(R.id.tv_selected_date);
		guideNameInput = (EditText) searchMenu.findViewById(R.id.et_guide_name);
		searchButton = (TextView) searchMenu.findViewById(R.id.tv_btn_search);

		final GregorianCalendar c = new GregorianCalendar();
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DAY_OF_MONTH);
		// Starts the picker on today's date; Calendar.MONTH is zero-based, so a date in March
		// passes 2.
		datePicker = new DatePickerHelper(activity, new StartDateSetListener(
				activity), year, month, day, true);

		startLoadThread();
		fetchData(true);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.settings_search, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		case R.id.item_show_search_panel:
			searchMenu.toggle();
			break;
		default:
			break;
		}

		return super.onOptionsItemSelected(item);
	}

}
