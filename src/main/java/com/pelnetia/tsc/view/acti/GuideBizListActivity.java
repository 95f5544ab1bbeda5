/*
 * The guide's inbox: two tabs over the locally stored messages, want-buys (type 1) and questions
 * (types 11 and 12), each a BizListFragment, with an unread badge per tab and a left sliding panel
 * that filters both tabs by name and date. The action bar opens the panel and deletes all stored
 * messages after a confirm.
 */
package com.pelnetia.tsc.view.acti;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.pelnetia.tsc.R;
import com.pelnetia.tsc.view.other.DatePickerHelper;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.concurrent.Executors;

public class GuideBizListActivity extends ActionBarActivity {
	Context context;
	int userId;

	/** 页面，BizPageChangeListener按页码切换 */
	ViewPager indicator;
	private PagerSlidingTabStrip tabStrip;
	FragmentPagerAdapter pagerAdapter;
	/** BizPagerAdapter2创建的Fragment，提交搜索时逐个刷新 */
	ArrayList fragments;

	/** 求购信和咨询消息的未读数 */
	TextView templateBadge, onsaleBadge;

	SlidingMenu slidingMenu;
	private BizContentObserver2 unreadObserver;
	TextView dateText;
	EditText searchEdit;
	TextView submitButton;
	DatePickerHelper datePicker;

	final void refreshUnreadCounts() {
		new PendingCountTask(this).executeOnExecutorCompat(
				Executors.newCachedThreadPool(), new Void[0]);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acti_guide_biz_list);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		SharedPreferences prefs = getSharedPreferences("com.pelnetia.tsc.FILE_KEY", 0);
		userId = prefs.getInt("com.pelnetia.tsc.USER_ID", 0);
		context = this;

		templateBadge = (TextView) findViewById(R.id.tv_unread_num_1);
		onsaleBadge = (TextView) findViewById(R.id.tv_unread_num_2);

		fragments = new ArrayList();
		indicator = (ViewPager) findViewById(R.id.vp_pager);
		pagerAdapter = new BizPagerAdapter2(this, getSupportFragmentManager());
		indicator.setAdapter(pagerAdapter);

		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.pt_tabs);
		tabStrip.setShouldExpand(true);
		tabStrip.setBackgroundResource(R.color.tsc_color_blue_dodger);
		tabStrip.setIndicatorHeight(10);
		tabStrip.setIndicatorColorResource(R.color.tsc_color_grey_dark_transparent);
		tabStrip.setViewPager(indicator);
		tabStrip.setOnPageChangeListener(new BizPageChangeListener(this));

		/** 加载搜索面板 */
		slidingMenu = new SlidingMenu(this);
		slidingMenu.setMode(SlidingMenu.LEFT);
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		slidingMenu.setFadeDegree(0.35f);
		slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		slidingMenu.setMenu(R.layout.sm_search_guide_biz);
		slidingMenu.post(new SlidingOffsetRunnable(this));
		dateText = (TextView) slidingMenu.findViewById(R.id.tv_selected_date);
		searchEdit = (EditText) slidingMenu.findViewById(R.id.et_customer_name);
		submitButton = (TextView) slidingMenu.findViewById(R.id.tv_btn_search);

		GregorianCalendar c = new GregorianCalendar();
		datePicker = new DatePickerHelper(this, new BizDateSetListener(this),
				c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), true);

		/** 未读信息变化时刷新数量 */
		unreadObserver = new BizContentObserver2(this, new Handler());
		getContentResolver().registerContentObserver(Uri.parse("content://tsc/unread_msg"), true,
				unreadObserver);

		new Thread(new BindButtonsRunnable(this)).start();
		refreshUnreadCounts();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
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
			slidingMenu.toggle();
			break;
		case R.id.item_clean_all_unread_msg:
			new AlertDialog.Builder(this).setIcon(R.drawable.ic_help)
					.setTitle(R.string.title_confirm_del_all_unprocessed_msg)
					.setMessage(R.string.content_del_all_unprocessed_msg_tip)
					.setNegativeButton(R.string.btn_confirm, new BizDeleteConfirmListener(this))
					.setPositiveButton(R.string.btn_cancel, new BizDeleteCancelListener(this)).show();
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
