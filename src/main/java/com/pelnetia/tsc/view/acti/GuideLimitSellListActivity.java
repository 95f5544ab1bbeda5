/*
 * Shows limit-sell listings in a tabbed pager, with a left sliding search panel whose choices are
 * exposed as integer codes through the public getters. onCreate reads the stored user id, login
 * key and role, then builds the views and registers a content observer. It then starts a setup
 * thread and a summary task; role 2 also starts a count task. The role must be read before
 * initViews, because it decides which panel is hidden, which menu is inflated and whether counts
 * load.
 */
package com.pelnetia.tsc.view.acti;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.pelnetia.tsc.R;
import com.pelnetia.tsc.view.other.MyGoodsClassSelectorDialog;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;
import java.util.concurrent.Executors;

public class GuideLimitSellListActivity extends ActionBarActivity {
	int userId;
	String loginKey;
	int userRole;
	
	GuideLimitSellListActivity activity;
	
	private PagerSlidingTabStrip tabs;
	ViewPager pager;
	FragmentPagerAdapter adapter;
	ArrayList fragments = new ArrayList();
	
	ArrayList<String> titles;
	SlidingMenu mMenu;
	private MyGoodsClassSelectorDialog goodsClassSelector;
	private RadioGroup rgIsMy;
	private RadioGroup rgIsFavorite;
	private RadioGroup rgScope;
	TextView searchButton;
	
	LinearLayout warningText;
	TextView warningTextContent;
	/**
	 * Reset to false and empty in onCreate before loadSummary starts its task.
	 */
	boolean isNoSummary;
	String summary;
	private ContentChangeObserver2 contentObserver;
	
	/**
	 * Runs UnsyncCountTask4 with no arguments on a newly created cached thread pool; onCreate
	 * calls it after the observer is registered.
	 */
	final void loadSummary() {
		new UnsyncCountTask4(activity).executeOnExecutorCompat(Executors.newCachedThreadPool(), new Void[0]);
	}
	
	private void startSyncThread() {
		new Thread(new ButtonSetupRunnable(this)).start();
	}
	
	/**
	 * Starts CanSeeAllTask the same way as loadSummary; onCreate calls it only when the role is 2.
	 */
	private void loadCounts() {
		new CanSeeAllTask(activity).executeOnExecutorCompat(Executors.newCachedThreadPool(), new Void[0]);
	}

	public void initViews() {
		// 警告提示栏
		warningText = (LinearLayout) findViewById(R.id.ll_warning);
		warningTextContent = (TextView) findViewById(R.id.tv_warning);

		// 实例化ViewPager
		pager = (ViewPager) findViewById(R.id.vp_pager);
		// The tab strip builds its tabs from the pager's adapter, so the adapter is set before
		// setViewPager.
		adapter = new LimitSellPagerAdapter(activity, getSupportFragmentManager());
		pager.setAdapter(adapter);
		
		// 实例化PagerSlidingTabStrip
		tabs = (PagerSlidingTabStrip) findViewById(R.id.pt_tabs);
		tabs.setShouldExpand(true);
		tabs.setBackgroundResource(R.color.tsc_color_blue_dodger);
		tabs.setDividerColorResource(R.color.tsc_color_white);
		tabs.setIndicatorHeight(10);
		tabs.setIndicatorColorResource(R.color.tsc_color_grey_dark_transparent);
		// setViewPager installs the strip's own page listener on the pager, so extra page-change
		// handling is given to the strip, as the next statement does; a listener set directly on
		// the pager would be replaced.
		tabs.setViewPager(pager);
		// 页面改变时的事件监听器
		tabs.setOnPageChangeListener(new PageChangeListener(this));
		
		titles = new ArrayList<String>();
		
		// 创建实例化SlidingMenu
		mMenu = new SlidingMenu(activity);
		mMenu.setMode(SlidingMenu.LEFT); // 设置菜单在左侧
		mMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN); // 设置触摸屏幕的模式
		mMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset); // 设置SlidingMenu菜单的宽度
		mMenu.setFadeDegree(0.35f); // 设置渐入渐出效果的值
		mMenu.attachToActivity(activity, SlidingMenu.SLIDING_CONTENT); // 附加界面
		mMenu.setMenu(R.layout.sm_search_limit_sell); // 为侧滑菜单设置布局
		// Queued on the menu view, so the runnable runs after the current setup returns and the
		// menu is already attached to the activity.
		mMenu.post(new SlidingMenuOffsetRunnable3(activity));
		
		// 设置侧拉面板中的各个项目
		goodsClassSelector = (MyGoodsClassSelectorDialog) mMenu.findViewById(R.id.mgcs_gc_selector);
		rgIsMy = (RadioGroup) mMenu.findViewById(R.id.rg_is_my);
		rgIsFavorite = (RadioGroup) mMenu.findViewById(R.id.rg_is_favorited);
		rgScope = (RadioGroup) mMenu.findViewById(R.id.rg_scope);
		searchButton = (TextView) mMenu.findViewById(R.id.tv_btn_search);
		
		// 角色为2时隐藏收藏面板，否则隐藏“我的”面板
		if(2 == userRole) {
			findViewById(R.id.ll_sm_favorite_panel).setVisibility(View.GONE);
			// Pre-checking this button makes getIsMy return 1 for role 2 until the user picks
			// another option.
			rgIsMy.check(R.id.rb_is_my_2);
		} else {
			// Any role other than 2, including 0 when none is stored, hides the "my" panel; rgIsMy
			// then stays unchecked and getIsMy returns -1.
			findViewById(R.id.ll_sm_my_panel).setVisibility(View.GONE);
		}
	}
	
	/**
	 * An empty selector gives -1; otherwise its id string is parsed as one integer, so "12" gives
	 * 12.
	 */
	public int getSelectedGoodsClassId() {
		if(TextUtils.isEmpty(goodsClassSelector.getSelectedGCIdsStr())) {
			return -1;
		} else {
			return Integer.valueOf(goodsClassSelector.getSelectedGCIdsStr());
		}
	}
	
	/**
	 * Returns 1 only when rb_is_my_2 is checked, and -1 for any other button or for none.
	 */
	public int getIsMy() {
		int isMy = -1;
		switch(rgIsMy.getCheckedRadioButtonId()) {
		case R.id.rb_is_my_2:
			isMy = 1;
			break;
		default:
			break;
		}
		return isMy;
	}
	
	/**
	 * rb_is_favorited_3 maps to 1 and rb_is_favorited_2 to 2; any other selection, or none, gives
	 * the shared default of -1.
	 */
	public int getIsFavorited() {
		int isFavorited = -1;
		switch(rgIsFavorite.getCheckedRadioButtonId()) {
		case R.id.rb_is_favorited_3:
			isFavorited = 1;
			break;
		case R.id.rb_is_favorited_2:
			isFavorited = 2;
			break;
		default:
			break;
		}
		return isFavorited;
	}
	
	/**
	 * Same pattern as getIsMy: rb_scope_2 gives 1, and anything else gives -1.
	 */
	public int getScope() {
		int scope = -1;
		switch(rgScope.getCheckedRadioButtonId()) {
		case R.id.rb_scope_2:
			scope = 1;
			break;
		default:
			break;
		}
		return scope;
	}
	
	public void gotoStartCreateLimitSellActi(View v) {
		startActivity(new Intent(activity, GuideLimitSellCActivity.class));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acti_guide_limit_sell_list);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// Missing keys fall back to user id 0, an empty login key and role 0; role 0 takes the
		// branches meant for neither role 1 nor role 2.
		SharedPreferences prefs = this.getSharedPreferences("com.pelnetia.tsc.FILE_KEY", Context.MODE_PRIVATE);
		userId = prefs.getInt("com.pelnetia.tsc.USER_ID", 0);
		loginKey  = prefs.getString("com.pelnetia.tsc.LOGIN_KEY", "");
		userRole  = prefs.getInt("com.pelnetia.tsc.USER_ROLE", 0);
		
		// Must be assigned before initViews, which passes activity to the adapter, the sliding
		// menu and the posted runnable.
		activity = this;
		isNoSummary = false;
		summary = "";
		
		initViews();
		
		// 注册内容监听器
		contentObserver = new ContentChangeObserver2(activity, new Handler());
		getContentResolver().registerContentObserver(
				Uri.parse("content://tsc/unsync_limit_sell"),
				true,
				contentObserver);
		
		startSyncThread();
		loadSummary();
		if(2 == userRole) {
			loadCounts();
		}
	}
	
	@Override
	protected void onDestroy() {
		if(contentObserver != null) {
			getContentResolver().unregisterContentObserver(contentObserver);
			contentObserver = null;
		}
		super.onDestroy();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// 角色为1时只加载搜索菜单
		if(1 == userRole) {
			// Only role 1 gets the search-only menu; every other role, 0 included, gets the full
			// list menu.
			getMenuInflater().inflate(R.menu.settings_search, menu);
		} else {
			getMenuInflater().inflate(R.menu.settings_limit_sell_list, menu);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		switch (itemId) {
		case R.id.item_show_search_panel:
			mMenu.toggle();
			break;
		case R.id.item_create:
			// Same target as gotoStartCreateLimitSellActi.
			startActivity(new Intent(activity, GuideLimitSellCActivity.class));
			break;
		case android.R.id.home:
			finish();
		}
		// Every item, home included after finish(), still reaches super.
		return super.onOptionsItemSelected(item);
	}
}
