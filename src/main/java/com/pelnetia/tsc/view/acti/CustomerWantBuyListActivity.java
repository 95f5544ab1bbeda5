package com.pelnetia.tsc.view.acti;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.util.NetworkUtil;
import com.pelnetia.tsc.view.other.DatePickerHelper;
import com.pelnetia.tsc.view.other.DialogBuilder;
import com.pelnetia.tsc.view.other.MyGoodsClassSelectorDialog;
import com.pelnetia.tsc.view.other.MyRadioGroup;
import com.pelnetia.tsc.view.other.ProcessingDialog;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.concurrent.Executors;

/**
 * 客人查看采购意向列表的界面，它的任务包括：
 * <br/>1、从服务器获取最新数据；
 * <br/>2、实时监控未同步到服务器的数据；
 * <br/>3、配合服务器过滤数据（滑出式菜单）。
 */
public class CustomerWantBuyListActivity extends ActionBarActivity {
	/** 用户编号 */
	int userId;
	/** 用户登录密钥 */
	String loginKey;
	/** 当前的Activity */
	CustomerWantBuyListActivity activity;
	SparseArray positionMap;
	/** 警告信息（错误信息）控件的布局对象 */
	LinearLayout warningLayout;
	/** 警告信息（错误信息）控件 */
	TextView warningText;
	/** 列表控件 */
	ListView listView;
	/** 列表控件的适配器 */
	WantBuyListAdapter adapter;
	/** “获取更多数据”按钮 */
	Button loadMoreButton;
	
	/** 滑出式菜单 */
	SlidingMenu slidingMenu;
	/** 日期 */
	TextView dateText;
	/** 货品分类选择器 */
	MyGoodsClassSelectorDialog goodsClassSelector;
	/** 采购意向状态选择器 */
	MyRadioGroup wantBuyStatusGroup;
	/** 导购回复状态选择器 */
	MyRadioGroup replyStatusGroup;
	/** 采购范围选择器 */
	MyRadioGroup scopeGroup;
	/** 按钮 */
	TextView searchButton;
	/** 日期选择控件 */
	DatePickerHelper datePicker;

	/** 页索引 */
	int pageIndex;
	/** 进行中的状态图标 */
	Drawable buyingIcon;
	/** 已完成的状态图标 */
	Drawable doneIcon;
	/** 已取消的状态图标 */
	Drawable cancelIcon;
	/** 中国图标 */
	Drawable chinaIcon;
	
	/** 进度对话框 */
	private ProcessingDialog progressDialog;
	
	/** 数据变化监听器 */
	private WantBuyListObserver wantBuyListObserver;
	
	/////////////////////////////工具方法//////////////////////////////
	/**
	 * 启动后台任务，加载滑出式菜单中的数据选择器所需的数据。
	 */
	final void loadFilterData() {
		// Each call creates its own cached thread pool, so this task does not queue behind the
		// list request that onCreate starts right after it.
		UnsyncCountTask task	= new UnsyncCountTask(this);
		task.executeOnExecutorCompat(Executors.newCachedThreadPool(), new Void[0]);
	}
	
	/**
	 * 获取"采购意向"成功后，显示它。
	 */
	void showWantBuyList(ArrayList wantBuies) {
		// The dialog is closed before the result is inspected, so an empty page also closes the
		// dialog that loadWantBuyList(true) opened.
		this.dismissProgressDialog();
		// A non-empty page is appended to the rows already shown, not swapped in. An empty page
		// leaves the rows untouched and only marks the footer as "no more".
		if(wantBuies.size() != 0) {
			this.adapter.addItems(wantBuies);
			this.adapter.notifyDataSetChanged();
			this.setButtonLoadMore();
		} else {
			this.setButtonNoMore();
		}
	}
	
	/**
	 * 根据用户的输入，搜索"采购意向"，并将它们显示到列表控件中。
	 * <br/>它会先检查网络。
	 */
	void loadWantBuyList(boolean hasSearchConditions) {
		//1、检查网络
		if(!NetworkUtil.checkNetwork(this.activity)) {
			// When offline the method returns before the footer or the dialog is touched, so the
			// footer keeps whatever text and enabled state it had.
			AppUtils.showToastById(this.activity, R.string.err_network_unavailable);
			return;
		}
		
		//2、变更"获取更多数据"按钮的状态
		this.setButtonSearching();
		// Only calls passing true block the screen with the dialog; otherwise the disabled footer
		// is the only sign that a request is running.
		if(hasSearchConditions) {
			this.showProgressDialog();
		}
		
		//3、发起异步请求
		ListWantBuyTask task	= new ListWantBuyTask(this);
		task.executeOnExecutorCompat(Executors.newCachedThreadPool(), new Uri[0]);
	}
	
	/**
	 * 在后台线程中启动数据同步。
	 */
	private void startBackgroundSync() {
		// The installer runs on a plain thread, not on the task executors, so it never delays the
		// list or filter requests.
		Runnable initializer	= new WantBuyListListenerInstaller(this);
		new Thread(initializer).start();
	}
	
	/**
	 * 清空列表并重新加载"采购意向列表"。
	 */
	final void refreshList() {
		//1、检查网络
		if(!NetworkUtil.checkNetwork(this.activity)) {
			AppUtils.showToastById(this.activity, R.string.err_network_unavailable);
			return;
		}
		
		//2、清空列表数据
		this.adapter.clearItems();
		this.adapter.notifyDataSetChanged();
		this.pageIndex	= 0;
		
		//3、刷新"采购意向列表"
		this.loadWantBuyList(true);
	}

	//////////////////////////定义与"获取更多数据"按钮相关的方法//////////////////////////
	/**
	 * 当正在查询"采购意向"时，改变"获取更多数据"按钮的状态。
	 */
	private void setButtonSearching() {
		this.loadMoreButton.setText(this.getResources().getString(R.string.btn_searching));
		// The footer is disabled while a request is in flight, so it cannot be tapped to start an
		// overlapping page request.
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

	//////////////////////////显示进度对话框的方法//////////////////////////
	/**
	 * 显示进度对话框。
	 */
	private void showProgressDialog() {
		// The dialog is built once and then reused; the isShowing check keeps repeated searches
		// from calling show on a dialog that is already visible.
		if(this.progressDialog == null) {
			DialogBuilder builder	= new DialogBuilder(this.activity);
			builder.setProcessing(true).setProcessingMessage(this.getResources().getString(R.string.content_searching));
			this.progressDialog	= builder.create();
		}
		if(!this.progressDialog.isShowing()) {
			this.progressDialog.show();
		}
	}
	
	/**
	 * 关闭进度对话框。
	 */
	final void dismissProgressDialog() {
		if(this.progressDialog != null) {
			this.progressDialog.dismiss();
		}
	}
	
	///////////////////////////Activity的生命周期///////////////////////////////
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.acti_customer_want_buy_list);
		this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		//1、在xml中提取数据
		SharedPreferences config	= this.getSharedPreferences("com.pelnetia.tsc.FILE_KEY", Context.MODE_PRIVATE);
		// With no saved login, userId reads as 0.
		this.userId	= config.getInt("com.pelnetia.tsc.USER_ID", 0);
		this.loginKey	= config.getString("com.pelnetia.tsc.LOGIN_KEY", "");
		
		//2、基本初始化
		this.activity	= this;
		this.positionMap	= new SparseArray();
		this.warningLayout	= (LinearLayout) this.findViewById(R.id.ll_warning);
		this.warningText	= (TextView) this.activity.findViewById(R.id.tv_warning);
		
		//3、初始化列表控件
		this.listView	= (ListView) this.findViewById(R.id.lv_list);

		//4、初始化"获取更多数据"按钮
		this.loadMoreButton	=
			(Button) LayoutInflater.from(this.activity).inflate(R.layout.infl_btn_get_more, null);
		// The footer is added before setAdapter because on API levels below 19 ListView rejects
		// addFooterView after an adapter is set.
		this.listView.addFooterView(this.loadMoreButton);
		
		//5、创建列表控件绑定的适配器
		this.adapter	= new WantBuyListAdapter(this, this, new ArrayList());
		this.listView.setAdapter(this.adapter);
		
		//6、初始化其它必要的数据
		this.pageIndex	= 0;
		Resources res	= this.getResources();
		this.buyingIcon	= res.getDrawable(R.drawable.ic_want_buy_status_buying);
		this.doneIcon	= res.getDrawable(R.drawable.ic_want_buy_status_done);
		this.cancelIcon	= res.getDrawable(R.drawable.ic_want_buy_status_cancel);
		this.chinaIcon	= res.getDrawable(R.drawable.ic_china);
		
		//7、初始化搜索过滤菜单
		this.slidingMenu	= new SlidingMenu(this);
		this.slidingMenu.setMode(0);
		this.slidingMenu.setTouchModeAbove(1);
		this.slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		this.slidingMenu.setFadeDegree(0.35F);
		this.slidingMenu.attachToActivity(this, 1);
		this.slidingMenu.setMenu(R.layout.sm_search_customer_want_buy);
		// post queues the offset task on the UI thread, so it runs only after onCreate returns and
		// the menu is attached to the activity.
		this.slidingMenu.post(new SlidingMenuOffsetTask(this));
		
		// The filter controls are looked up through slidingMenu because they live in the menu
		// layout set above, not in the activity's content view.
		this.dateText	= (TextView) this.slidingMenu.findViewById(R.id.tv_selected_date);
		this.goodsClassSelector	= (MyGoodsClassSelectorDialog) this.slidingMenu.findViewById(R.id.mgcs_gc_selector);
		this.wantBuyStatusGroup	= (MyRadioGroup) this.slidingMenu.findViewById(R.id.rg_want_buy_status);
		this.replyStatusGroup	= (MyRadioGroup) this.slidingMenu.findViewById(R.id.rg_reply_status);
		this.scopeGroup	= (MyRadioGroup) this.slidingMenu.findViewById(R.id.rg_scope);
		this.searchButton	= (TextView) this.slidingMenu.findViewById(R.id.tv_btn_search);
		
		//8、处理日期过滤事件
		GregorianCalendar date	= new GregorianCalendar();
		int year	= date.get(GregorianCalendar.YEAR);
		// GregorianCalendar.MONTH is zero-based; in March it yields 2, and the value is passed to
		// DatePickerHelper unchanged.
		int month	= date.get(GregorianCalendar.MONTH);
		int day	= date.get(GregorianCalendar.DATE);
		this.datePicker	= new DatePickerHelper(this.activity,
				new DatePickerListener(this), year, month, day, true);
		
		//9、注册数据变化监听器
		this.wantBuyListObserver	= new WantBuyListObserver(this, new Handler());
		this.activity.getContentResolver().registerContentObserver(
				Uri.parse("content://tsc/unsync_want_buy"), true, this.wantBuyListObserver);
		
		//10、启动后台线程
		this.startBackgroundSync();
		
		//11、加载搜索过滤菜单的必要数据
		this.loadFilterData();
		
		//12、向服务器请求用户的"采购意向"列表数据
		this.loadWantBuyList(true);
	}
	
	@Override
	protected void onDestroy() {
		if(this.wantBuyListObserver != null) {
			this.getContentResolver().unregisterContentObserver(this.wantBuyListObserver);
			this.wantBuyListObserver	= null;
		}
		super.onDestroy();
	}
	
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.settings_search, menu);
        // Returning true makes the inflated menu visible in the action bar.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        switch (id) {
        case android.R.id.home :
        	this.finish();
        	break;
        case R.id.item_show_search_panel :
        	this.slidingMenu.toggle();
        	break;
        }
        // Both handled items still fall through to the superclass, and its result is what this
        // method returns.
        return super.onOptionsItemSelected(item);
    }
}
