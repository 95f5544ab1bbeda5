package com.pelnetia.tsc.view.acti;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.pelnetia.tsc.R;
import com.pelnetia.tsc.view.other.DatePickerHelper;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.concurrent.Executors;

public class CustomerBizListActivity extends ActionBarActivity {

	CustomerBizListActivity activity;
	ArrayList items;

	int userId;

	ViewPager viewPager;
	private PagerSlidingTabStrip tabStrip;
	/** 适配页面 */
	FragmentPagerAdapter pagerAdapter;

	SlidingMenu searchMenu;
	TextView selectedDateView;
	private BizContentObserver unreadObserver;
	EditText guideNameInput;
	RadioGroup readedGroup, favoritedGroup;
	TextView searchButton;

	DatePickerHelper datePicker;

	TextView unreadNum1View, unreadNum2View;

	final void loadData() {
		new CountLoadTask(this).executeOnExecutorCompat(
				Executors.newCachedThreadPool(), new Void[0]);
	}

	private void setupListeners() {
		new Thread(new ListenerBinder(this)).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acti_customer_biz_list);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);

		SharedPreferences sharedPreferences = getSharedPreferences(
				"com.pelnetia.tsc.FILE_KEY", 0);
		userId = sharedPreferences.getInt("com.pelnetia.tsc.USER_ID", 0);

		activity = this;

		unreadNum1View = (TextView) findViewById(R.id.tv_unread_num_1);
		unreadNum2View = (TextView) findViewById(R.id.tv_unread_num_2);

		viewPager = (ViewPager) findViewById(R.id.vp_pager);
		pagerAdapter = new BizPagerAdapter(activity,
				getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);

		items = new ArrayList();

		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.pt_tabs);
		tabStrip.setShouldExpand(true);
		tabStrip.setBackgroundResource(R.color.tsc_color_blue_dodger);
		tabStrip.setDividerColorResource(R.color.tsc_color_white);
		tabStrip.setIndicatorHeight(10);
		tabStrip.setIndicatorColorResource(R.color.tsc_color_grey_dark_transparent);
		tabStrip.setViewPager(viewPager);
		tabStrip.setOnPageChangeListener(new TabPageChangeListener(activity));

		/** 加载搜索面板 */
		searchMenu = new SlidingMenu(this);
		searchMenu.setMode(SlidingMenu.LEFT);
		searchMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		searchMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		searchMenu.setFadeDegree(0.35f);
		searchMenu.attachToActivity(activity, SlidingMenu.SLIDING_CONTENT);
		searchMenu.setMenu(R.layout.sm_search_customer_biz);
		searchMenu.post(new SlidingMenuOffsetTask2(activity));
		selectedDateView = (TextView) searchMenu
				.findViewById(R.id.tv_selected_date);
		guideNameInput = (EditText) searchMenu.findViewById(R.id.et_guide_name);
		readedGroup = (RadioGroup) searchMenu.findViewById(R.id.rg_is_readed);
		favoritedGroup = (RadioGroup) searchMenu
				.findViewById(R.id.rg_is_favorited);
		searchButton = (TextView) searchMenu.findViewById(R.id.tv_btn_search);

		final GregorianCalendar c = new GregorianCalendar();
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DAY_OF_MONTH);
		datePicker = new DatePickerHelper(activity, new DatePickedListener(
				activity), year, month, day, true);

		/** 注册监听器，改变未读信息的数量 */
		unreadObserver = new BizContentObserver(activity, new Handler());
		getContentResolver().registerContentObserver(
				Uri.parse("content://tsc/unread_msg"), true,
				unreadObserver);

		setupListeners();
		loadData();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.settings_unread_msg, menu);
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
		case R.id.item_clean_all_unread_msg:
			View message = new AlertDialog.Builder(this)
					.setIcon(R.drawable.ic_help)
					.setTitle(R.string.title_confirm_del_all_unprocessed_msg)
					.setMessage(R.string.content_del_all_unprocessed_msg_tip)
					.setNegativeButton(R.string.btn_confirm,
							new ConfirmClearListener(activity))
					.setPositiveButton(R.string.btn_cancel,
							new DismissDialogListener3(activity)).show()
					.findViewById(android.R.id.message);
			((TextView) message).setTextSize(15);
			return false;
		default:
			break;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onDestroy() {
		if (unreadObserver != null) {
			getContentResolver().unregisterContentObserver(unreadObserver);
			unreadObserver = null;
		}
		super.onDestroy();
	}
}
