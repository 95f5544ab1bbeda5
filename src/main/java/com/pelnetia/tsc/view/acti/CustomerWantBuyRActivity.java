/*
 * Shows one purchase intent read-only: customer, guide, goods classes, description, price range,
 * photos and scope, fetched by FetchWantBuyTask and rendered in showWantBuyDetail. When the viewer
 * owns an intent whose status is 1, the status label becomes a "mark expire" action that goes
 * through MarkExpiredListener, submitMarkExpire and MarkExpireTask, and the reply ends in
 * showErrorAndDisable. Users with role 2 keep the reply button, which opens
 * GuideFirstReplyCActivity, and start a background reload thread. One ProcessingDialog is reused
 * for both fetching and submitting by swapping content into it.
 */
package com.pelnetia.tsc.view.acti;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.util.AppUtils2;
import com.pelnetia.tsc.util.BitmapUtils;
import com.pelnetia.tsc.util.NetworkUtil;
import com.pelnetia.tsc.view.other.BizNotice;
import com.pelnetia.tsc.view.other.DialogBuilder;
import com.pelnetia.tsc.view.other.MyGoodsClassSelectorDialog;
import com.pelnetia.tsc.view.other.MyRoundImageView;
import com.pelnetia.tsc.view.other.ProcessingDialog;
import com.pelnetia.tsc.view.other.SerializableInfo;
import com.pelnetia.tsc.view.other.UserInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Executors;

/**
 * 该Activity用于客人/导购查看"采购意向"的细节，其中包含以下内容：
 * <br/>一、客人的个人信息；
 * <br/>二、当它是客人自己的"采购意向"时，显示"标记过期"；
 * <br/>三、货品信息，包括货品分类、货品描述、货品图片等信息；
 * <br/>四、采购范围、希望成交的价格；
 * <br/>五、"提交首次回复"按钮，点击会链接导购回复界面。
 */
public class CustomerWantBuyRActivity extends ActionBarActivity {
	private static final String classTag	= CustomerWantBuyCActivity.class.getSimpleName();

	/** 采购意向编号 */
	int wantBuyId;
	/** 用户编号 */
	int userId;
	/** 用户登录密钥 */
	String loginKey;
	/** 用户角色 */
	private int userRole;
	/** 当前的Activity */
	CustomerWantBuyRActivity activity;
	
	/** 根布局 */
	private LinearLayout rootLayout;
	/** 客人图标 */
	MyRoundImageView customerPic;
	/** 客人称呼 */
	private TextView customerNameText;
	/** “标记过期”按钮 */
	TextView markExpireButton;
	
	/** 导购名称 */
	private TextView guideNameText;
	/** 导购图标 */
	ImageView guidePic;

	/** 货品分类选择器 */
	MyGoodsClassSelectorDialog goodsClassSelector;
	/** 货品描述输入控件 */
	private EditText goodsDescInput;
	/** 货品最小成交价输入框 */
	private EditText minPriceInput;
	/** 货品最大成交价输入框 */
	private EditText maxPriceInput;
	
	/** 货品图片布局 */
	private LinearLayout goodsPicList;
	/** 无货品图片时的提示 */
	private TextView noPicsTip;
	
	/** 采购范围选择器 */
	private RadioGroup scopeGroup;
	/** “本地”选择器 */
	private RadioButton inCityRadio;
	/** “其他地区”选择器 */
	private RadioButton inCountryRadio;

	/** 导购联系方式 */
	private TextView guideContactText;
	
	/** “提交首次回复”按钮 */
	private Button gotoReplyButton;
	
	/** 采购意向状态描述 */
	private String[] statusLabels;
	
	/** 进度对话框 */
	private ProcessingDialog progressDialog;
	
	///////////////////////////工具方法///////////////////////////
	/**
	 * 加载采购意向的详细信息。
	 */
	private void loadWantBuyDetail() {
		//1、检查网络连接
		if(!NetworkUtil.checkNetwork(this.activity)) {
			// Offline, no dialog is shown and nothing is fetched, so the screen stays as the
			// layout defines it.
			AppUtils.showToastById(this.activity, R.string.err_network_unavailable);
			return;
		}
		
		//2、向服务器请求资料
		this.showProgressDialog(true, R.string.content_searching);
		// The dialog is shown before the task starts so that showWantBuyDetail can dismiss it when
		// the data arrives.
		FetchWantBuyTask task	= new FetchWantBuyTask(this);
		task.executeOnExecutorCompat(Executors.newCachedThreadPool(), new UserInfo[0]);
	}
	
	/**
	 * 显示采购意向的详细信息。
	 */
	void showWantBuyDetail(BizNotice wantBuy, ArrayList photos) {
		this.dismissProgressDialog();

		//1、显示客人信息
		this.customerPic.setTag(wantBuy.customerId);
		BitmapUtils.setImage(this.customerPic, null, 2,
			wantBuy.customerPicUrl, this.activity, null, null, new CustomerLinkInitializer(this));
		this.customerNameText.setText(wantBuy.customerName);
		// Only the owner of an intent whose status is 1 gets the clickable label. For everyone
		// else the label is statusLabels[status-1], so status 1 reads index 0 and status 3 reads
		// index 2; a status of 0 would throw ArrayIndexOutOfBoundsException.
		if(this.userId == wantBuy.customerId && wantBuy.status == 1) {
			//2.1、若是客人自己的采购意向
			this.markExpireButton.setTag(wantBuy.id);
			this.markExpireButton.setText(this.getString(R.string.content_mark_expire));
			this.setMarkExpireListener();
		} else {
			//2.2、若是他人的采购意向
			this.markExpireButton.setText(this.statusLabels[wantBuy.status-1]);
		}
		
		//3、显示意向导购
		if(wantBuy.guideId != 0) {
			this.guidePic.setTag(wantBuy.guideId);
			this.guideNameText.setText(wantBuy.guideName);
			BitmapUtils.setImage(this.guidePic, null, 2,
				wantBuy.guidePicUrl, this.activity, null, null, new GuideLinkInitializer(this));
		}
		
		//4、显示货品分类
		if(wantBuy.guideId != 0) {
			// With a guide, the selector's row count matches the number of ids; splitting "3,7,12"
			// on commas gives 3 rows.
			int size	= AppUtils2.splitString(",", wantBuy.goodsClassIds).length;
			this.goodsClassSelector.setMaxRows(size);
		}
		this.goodsClassSelector.setSelectedGCIds(wantBuy.goodsClassIds);
		// The refresh thread starts only after the selected ids are set.
		new Thread(new RefreshRunnable(this)).start();
		
		//5、显示货品描述
		this.goodsDescInput.setText(wantBuy.info);
		
		//6、显示希望成交的价格
		if(wantBuy.minPrice != 0) {
			this.minPriceInput.setText(String.valueOf(wantBuy.minPrice));
		}
		if(wantBuy.maxPrice != 0) {
			this.maxPriceInput.setText(String.valueOf(wantBuy.maxPrice));
		}
		
		//7、显示导购的联系方式
		this.guideContactText.setText(String.valueOf(wantBuy.guideContact));
		
		//8、显示货品图
		if(photos.size() != 0) {
			this.goodsPicList.setVisibility(View.VISIBLE);
			this.noPicsTip.setVisibility(View.GONE);
			for(Iterator it	= photos.iterator(); it.hasNext();) {
				SerializableInfo photo	= (SerializableInfo) it.next();
				this.addGoodsPic(photo.keyword);
			}
		} else {
			this.goodsPicList.setVisibility(View.GONE);
			this.noPicsTip.setVisibility(View.VISIBLE);
		}
		
		//9、显示采购范围
		if(wantBuy.guideId == 0) {
			if(wantBuy.scope == 1) {
				this.scopeGroup.check(R.id.rb_in_city);
			} else {
				this.scopeGroup.check(R.id.rb_in_country);
			}
		} else {
			this.scopeGroup.clearCheck();
		}
		
		//10、判断按钮是否显示
		if(this.userId == wantBuy.customerId) {
			// The owner cannot reply to their own intent, so the reply button is removed from the
			// layout.
			this.rootLayout.removeView(this.gotoReplyButton);
		}
	}
	
	/**
	 * 为根布局添加货品图。
	 */
	private void addGoodsPic(String picUrl) {
		//1、初始化"货品图布局"对象
		View layout	= LayoutInflater.from(this.activity).inflate(R.layout.infl_goods_pic_for_query, null);
		this.goodsPicList.addView(layout);
		LinearLayout root	= (LinearLayout) layout.findViewById(R.id.ll_root);
		ImageView picView	= (ImageView) layout.findViewById(R.id.iv_goods_pic);

		//2、对图片布局设置合适的尺寸。
		int rootWidth	= this.rootLayout.getWidth();
		// Each cell takes a third of the root width, and the picture is 90% of that. For a width
		// of 900, size is 300 and the picture is 270 by 270. Before layout, getWidth returns 0 and
		// every size is 0.
		int size	= rootWidth/3;
		root.getLayoutParams().width	= size;
		
		ViewGroup.LayoutParams picParams	= picView.getLayoutParams();
		picParams.width	= picParams.height	= size - (int) (size*0.1);
		
		//3、显示货品图
		BitmapUtils.setImage(picView, null, 3,
			picUrl, this.activity, null, null, new PhotoBinder(this, picView, picUrl));
	}
	
	/**
	 * 显示进度对话框。
	 * <br/>注意：
	 * <br/>1、processing是表示当前对话框是否处于进度提示中；
	 * <br/>2、messageId是提示信息的文本资源编号。
	 */
	private void showProgressDialog(boolean processing, int messageId) {
		// A new builder is made on every call. The first call creates the dialog; later calls swap
		// the new content into the same dialog, so one instance serves both searching and
		// submitting.
		DialogBuilder dialogBuilder	= new DialogBuilder(this.activity);
		if(processing) {
			dialogBuilder.setProcessing(processing).setProcessingMessage(this.getString(messageId));
		} else {
			dialogBuilder.setContent(this.getString(messageId));
		}
		if(this.progressDialog == null) {
			this.progressDialog	= dialogBuilder.create();
		} else {
			this.progressDialog.swapContentInto(dialogBuilder.create());
		}
		if(!this.progressDialog.isShowing()) {
			this.progressDialog.show();
		}
	}
	
	/**
	 * 为"标记过期"按钮设置点击事件监听器。
	 */
	private void setMarkExpireListener() {
		// The listener is attached only from showWantBuyDetail, and only for the owner's intent
		// with status 1.
		this.markExpireButton.setOnClickListener(new MarkExpiredListener(this));
	}
	
	/**
	 * 显示提交"标记过期"后的信息，并自动关闭它。
	 */
	final void showErrorAndDisable(String error) {
		DialogBuilder builder	= new DialogBuilder(this.activity);
		builder.setContent(error);
		// This expects progressDialog to exist; submitMarkExpire creates it before the task runs.
		this.progressDialog.swapContentInto(builder.create());
		this.progressDialog.dismissAfter(1000L);
		
		//将"标记过期"按钮禁用。
		this.markExpireButton.setText(this.statusLabels[2]);
		this.markExpireButton.setEnabled(false);
	}
	
	/**
	 * 提交"标记过期"的请求。
	 */
	final void submitMarkExpire() {
		//1、检查网络连接
		if(!NetworkUtil.checkNetwork(this.activity)) {
			AppUtils.showToastById(this.activity, R.string.err_network_unavailable);
			return;
		}

		//2、向服务器提交请求
		this.showProgressDialog(true, R.string.content_submitting);
		// The dialog is switched to "submitting" before the task starts, so showErrorAndDisable
		// can swap its result into that same dialog.
		MarkExpireTask task	= new MarkExpireTask(this);
		task.executeOnExecutorCompat(Executors.newCachedThreadPool(), new Void[0]);
	}
	
	/**
	 * 关闭进度对话框。
	 */
	final void dismissProgressDialog() {
		if(this.progressDialog != null) {
			this.progressDialog.dismiss();
		}
	}
	
	///////////////////////////事件方法///////////////////////////
	/**
	 * 当用户点击"提交首次回复"按钮后：
	 * <br/>1、显示导购回复界面。
	 */
	public void gotoGuideFirstReply(View button) {
		Intent intent	= new Intent(this.activity, GuideFirstReplyCActivity.class);
		// The same extra key this activity requires is passed on, and finish removes this screen
		// so Back does not return to it.
		intent.putExtra("com.pelnetia.tsc.AEKI_WANT_BUY_ID", this.wantBuyId);
		this.activity.startActivity(intent);
		this.activity.finish();
	}

	///////////////////////////Activity的生命周期///////////////////////////////
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.acti_customer_want_buy_r);
		this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		//1、从Intent中提取采购意向编号
		this.wantBuyId	= this.getIntent().getIntExtra("com.pelnetia.tsc.AEKI_WANT_BUY_ID", 0);
		// Starting this activity without a non-zero intent id throws IllegalArgumentException.
		if(this.wantBuyId == 0) {
			throw new IllegalArgumentException(classTag + "的输入参数必须包括：" + "com.pelnetia.tsc.AEKI_WANT_BUY_ID" + "！");
		}
		
		//2、在xml中提取用户信息
		SharedPreferences config	= this.getSharedPreferences("com.pelnetia.tsc.FILE_KEY", Context.MODE_PRIVATE);
		this.userId	= config.getInt("com.pelnetia.tsc.USER_ID", 0);
		this.loginKey	= config.getString("com.pelnetia.tsc.LOGIN_KEY", "");
		// The role defaults to 0; only role 2 gets the reply button and the reload thread below.
		this.userRole	= config.getInt("com.pelnetia.tsc.USER_ROLE", 0);
		
		//3、基本初始化
		this.activity	= this;
		
		//4、获取UI控件
		this.rootLayout	= (LinearLayout) this.findViewById(R.id.ll_root);
		this.gotoReplyButton	= (Button) this.findViewById(R.id.btn_goto_reply);
		this.customerPic	= (MyRoundImageView) this.findViewById(R.id.riv_customer_pic);
		this.customerNameText	= (TextView) this.findViewById(R.id.tv_customer_name);
		this.markExpireButton	= (TextView) this.findViewById(R.id.tv_mark_expire);
		this.guideNameText	= (TextView) this.findViewById(R.id.tv_guide_name);
		this.guidePic	= (ImageView) this.findViewById(R.id.riv_guide_pic);
		this.goodsClassSelector	= (MyGoodsClassSelectorDialog) this.findViewById(R.id.mgcs_gc_selector);
		this.goodsDescInput	= (EditText) this.findViewById(R.id.et_goods_desc);
		this.minPriceInput	= (EditText) this.findViewById(R.id.et_min_price);
		this.maxPriceInput	= (EditText) this.findViewById(R.id.et_max_price);
		this.goodsPicList	= (LinearLayout) this.findViewById(R.id.ll_goods_pic_list);
		this.noPicsTip	= (TextView) this.findViewById(R.id.tv_no_pics_tip);
		this.scopeGroup	= (RadioGroup) this.findViewById(R.id.rg_scope);
		this.inCityRadio	= (RadioButton) this.findViewById(R.id.rb_in_city);
		this.inCountryRadio	= (RadioButton) this.findViewById(R.id.rb_in_country);
		this.guideContactText	= (TextView) this.findViewById(R.id.tv_guide_contact_num);

		//4、初始化其它数据
		this.statusLabels	= this.getResources().getStringArray(R.array.db_biz_status_want_buy);

		//5、设置UI控件是不可交互的
		this.goodsClassSelector.setPickerEnabled(false);
		this.goodsDescInput.setEnabled(false);
		this.minPriceInput.setEnabled(false);
		this.maxPriceInput.setEnabled(false);
		this.inCityRadio.setEnabled(false);
		this.inCountryRadio.setEnabled(false);
		
		//6、非导购时隐藏"提交回复"按钮
		if(this.userRole != 2) {
			this.gotoReplyButton.setVisibility(View.GONE);
		}
		
		//7、若是导购，则启动后台线程
		if(this.userRole == 2) {
			// The reload runnable runs on its own thread, alongside the detail fetch started next.
			new Thread(new ReloadRunnable2(this)).start();
		}

		//8、加载采购意向的详细信息
		this.loadWantBuyDetail();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		boolean result	= false;

		int id = item.getItemId();
		// For home, result stays false after finish; any other item returns the superclass result.
		switch (id) {
		case android.R.id.home :
			this.finish();
			break;
		default :
			result	= super.onOptionsItemSelected(item);
			break;
		}
		
		return result;
	}
}
