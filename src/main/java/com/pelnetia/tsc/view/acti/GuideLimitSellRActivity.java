/*
 * Shows one limit-sell notice read-only, identified by the extra
 * com.pelnetia.tsc.AEKI_LIMIT_SELL_ID, which onCreate requires to be non-zero. onCreate reads the
 * user id, role and login key, binds and disables the fields, runs ReplyPanel on a thread, and
 * starts LoadLimitSellTask when the network is up. bindDetail fills the header, price, classes,
 * timer, dates and pictures from a BizNotice, then updates the unread banner. User actions share
 * one order: check the network, show the shared submitting dialog, run a task. The role decides
 * whether the reply box, favorite button and mark button are offered.
 */
package com.pelnetia.tsc.view.acti;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.util.AppUtils2;
import com.pelnetia.tsc.util.BitmapUtils;
import com.pelnetia.tsc.util.InputValidator;
import com.pelnetia.tsc.util.NetworkUtil;
import com.pelnetia.tsc.util.TscDbAccess;
import com.pelnetia.tsc.view.other.BizNotice;
import com.pelnetia.tsc.view.other.CountdownTextTask;
import com.pelnetia.tsc.view.other.DialogBuilder;
import com.pelnetia.tsc.view.other.MyGoodsClassSelectorDialog;
import com.pelnetia.tsc.view.other.MyRoundImageView;
import com.pelnetia.tsc.view.other.ProcessingDialog;
import com.pelnetia.tsc.view.other.SerializableInfo;
import com.pelnetia.tsc.view.other.UserInfo;

import java.util.ArrayList;
import java.util.concurrent.Executors;

@SuppressWarnings("unchecked")
public class GuideLimitSellRActivity extends ActionBarActivity {
	
	int userId;				// 当前登录用户id
	String loginKey;
	BizNotice detail;			// 当前优惠详情
	int limitSellId;			// 当前优惠id
	
	GuideLimitSellRActivity activity;
	
	private LinearLayout rootLayout;
	MyRoundImageView guidePic;		// 优惠发布者单位封面
	private TextView guideName;		// 优惠发布者
	TextView markInvalidButton;		// “标记为过期”按钮
	private TextView showInMapButton;		// 在地图中展示按钮
	TextView favoriteButton;		// “收藏”按钮
	
	private EditText priceEdit;					// 售价
	MyGoodsClassSelectorDialog goodsClassSelector;		// 商品分类选择Dialog
	private EditText descEdit;					// 商品描述
	private TextView timerText;			// 倒计时
	private TextView beginTimeText;		// 开始时间
	private TextView endTimeText;		// 结束时间
	
	private TextView uploadPicButton;			// “上传图片”按钮
	private LinearLayout picList;				// 图片列表
	private TextView noPicsTip;					// 无图片提示
	
	private LinearLayout warningLayout;			// “未读”回复条
	private TextView warningText;				// “未读”回复条
	
	private RelativeLayout qaPanel;
	EditText qaEdit;							// 发表回复编辑框
	ImageView submitQaButton;					// “发表回复”提交按钮
	
	private ProcessingDialog loadingDialog;		// 提交时的进度对话框
	
	/**
	 * Role 1 gets the reply box, the favorite button and the answer-style unread text. A role 2
	 * owner gets the mark button. In onCreate every other role is treated like role 2.
	 */
	private int userRole;
	
	/**
	 * Runs ReplyPanel on a new plain thread; onCreate starts it before loadQaList.
	 */
	private void loadDetailAsync() {
		new Thread(new ReplyPanel(activity)).start();
	}
	
	/**
	 * The banner shows only when the newest reply id exceeds the highest id this user has read for
	 * this notice in the local store. For example, 12 against 10 shows it, and 10 against 10 hides
	 * it.
	 */
	private void showUnreadWarning(int maxQaId) {
		int maxReadedQaId = TscDbAccess.getMaxReadedQaId(activity, userId, limitSellId);
		if(maxQaId > maxReadedQaId) {
			if(userRole == 1) {
				warningText.setText(activity.getString(R.string.content_has_unread_a));
			} else {
				warningText.setText(activity.getString(R.string.content_has_unread_q));
			}
			warningLayout.setVisibility(View.VISIBLE);
			warningLayout.setOnClickListener(new OpenQaListListener(activity));
		} else {
			warningLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Works from the detail and pictures passed in; it never writes the detail field.
	 */
	final void bindDetail(BizNotice detail, ArrayList<SerializableInfo> pics) {
		// 设置优惠发布者单位封面
		BitmapUtils.setImage(guidePic, null, 2, detail.guidePicUrl, activity, null, null, new GuideSpaceBinder(activity, detail));

		// 设置优惠发布者单位
		guideName.setText(detail.guideName);
		// 如果优惠由用户发布，可以选择“删除优惠”或“将优惠从删除中恢复”
		if(userRole == 2 && userId == detail.guideId) {
			// Status 4 selects action 1 and any other status selects action 0. Users who are not
			// the role 2 owner keep the layout's button text and get no listener here.
			if(detail.status != 4) {
				markInvalidButton.setText(getString(R.string.content_mark_invalid));
				setMarkInvalidClick(0);
			} else {
				markInvalidButton.setText(getString(R.string.content_mark_valid));
				setMarkInvalidClick(1);
			}
		}
		
		// 设置地图按钮
		showInMapButton.setOnClickListener(new OpenShopMapListener(activity, detail));
		
		// 角色为1时设置收藏按钮
		if(userRole == 1) {
			// A favorited value of 1 wires action 2; any other value wires action 1.
			if(detail.isFavorited == 1) {
				favoriteButton.setText(activity.getString(R.string.content_mark_favorited));
				setFavoriteClick(2);
			} else {
				favoriteButton.setText(activity.getString(R.string.content_mark_unfavorite));
				setFavoriteClick(1);
			}
		}
		
		// 基本信息
		priceEdit.setText(String.valueOf(detail.minPrice));
		goodsClassSelector.setSelectedGCIds(detail.goodsClassIds);
		
		new Thread(new ReloadRunnable4(activity)).start();
		
		// Status 1 counts down secondsToEnd and status 2 counts down secondsToStart, both into
		// timerText. Statuses 3 and 4 show fixed strings, and any other status leaves timerText
		// untouched.
		switch(detail.status) {
			case 1:
				new CountdownTextTask(activity, 0, detail.buyingTime, timerText, "", "后结束").start();
				break;
			case 2:
				new CountdownTextTask(activity, 0, detail.waitingTime, timerText, "", "后开始").start();
				break;
			case 3:
				timerText.setText(getString(R.string.sm_rb_limit_sell_status_4));
				break;
			case 4:
				timerText.setText(getString(R.string.sm_rb_limit_sell_status_5));
				break;
		}
		
		descEdit.setText(detail.info);
		beginTimeText.setText(AppUtils2.formatTimestamp(detail.beginTime, "yyyy年MM月dd日 HH点mm分"));
		endTimeText.setText(AppUtils2.formatTimestamp(detail.endTime, "yyyy年MM月dd日 HH点mm分"));
									
		// 优惠图片列表
		if(pics.size() != 0) {
			picList.setVisibility(View.VISIBLE);
			noPicsTip.setVisibility(View.GONE);
			for(SerializableInfo keyword : pics) {
				addGoodsPic(keyword.keyword);
			}
		} else {
			picList.setVisibility(View.GONE);
			// 显示没有图片提示
			noPicsTip.setVisibility(View.VISIBLE);
		}
		
		// 显示未读提示
		showUnreadWarning(detail.maxQaId);
	}
	
	// 添加优惠图片
	private void addGoodsPic(String url) {
		// Each picture is inflated without a parent and added to picList before its size is set.
		View goodsPic = LayoutInflater.from(activity).inflate(R.layout.infl_goods_pic_for_query, null);
		picList.addView(goodsPic);
		
		LinearLayout rootLayout = (LinearLayout) goodsPic.findViewById(R.id.ll_root);
		ImageView goodsPicImg = (ImageView) goodsPic.findViewById(R.id.iv_goods_pic);
		// 根据根布局的宽度，设置图片的宽高
		int widthPerRow = this.rootLayout.getWidth() / 3;
		rootLayout.getLayoutParams().width = widthPerRow;
		ViewGroup.LayoutParams lps = goodsPicImg.getLayoutParams();
		lps.width = lps.height = widthPerRow - (int)(widthPerRow * 0.1);

		BitmapUtils.setImage(goodsPicImg, null, 3, url, activity, null, null, new ImageClickBinder(activity, goodsPicImg, url));		
	}
	
	private void loadQaList() {
		// Without network, this only shows a toast and the task is not started.
		if(!NetworkUtil.checkNetwork(activity)) {
			AppUtils.showToastById(activity, R.string.err_network_unavailable);
			return;
		}
		new LoadLimitSellTask(activity).executeOnExecutorCompat(Executors.newCachedThreadPool(), new UserInfo[0]);
	}
	
	void setFavoriteClick(int action) {
		// Action 2 (unfavorite) installs UnfavoriteClickListener2; any other action installs
		// FavoriteClickListener, replacing the button's previous listener.
		if(action != 2) {
			favoriteButton.setOnClickListener(new FavoriteClickListener(activity));
		} else {
			favoriteButton.setOnClickListener(new UnfavoriteClickListener2(activity));
		}
	}
	
	private void postQuestion(String content) {
		// Passes the already trimmed and validated text to CreateQaTask; the caller has already
		// shown the dialog.
		new CreateQaTask(activity, content).executeOnExecutorCompat(Executors.newCachedThreadPool(), new Void[0]);
	}
	
	/**
	 * Trims the input, then checks content and network in that order. The box is cleared only
	 * after both checks pass, so rejected text stays for the user to edit.
	 */
	final void submitQuestion() {
		String content = qaEdit.getText().toString().trim();
		if(!InputValidator.isValidContent(content)) {
			AppUtils.showToastById(activity, R.string.err_input_addi_q);
			return;
		}
		if(!NetworkUtil.checkNetwork(activity)) {
			AppUtils.showToastById(activity, R.string.err_network_unavailable);
			return;
		}
		
		qaEdit.setText("");
		
		showLoadingDialog();
		postQuestion(content);
	}
	
	void sendRequestForId(int action) {
		// 检查网络
		 if(!NetworkUtil.checkNetwork(activity)) {
			AppUtils.showToastById(activity, R.string.err_network_unavailable);
			return;
		}
		
		// Follows the same network-check, dialog, task order as submitQuestion, running
		// MarkFavoriteTask2 with the given action.
		showLoadingDialog();
		new MarkFavoriteTask2(activity, action).executeOnExecutorCompat(Executors.newCachedThreadPool(), new Void[0]);
	}
	
	// 设置“标记过期/未过期”按钮的点击事件
	final void setMarkInvalidClick(int action) {
		// Action 0 installs InvalidClickListener; any other value installs ValidTipClickListener.
		if(action == 0) {
			markInvalidButton.setOnClickListener(new InvalidClickListener(activity));
		} else {
			markInvalidButton.setOnClickListener(new ValidTipClickListener(activity));
		}
	}

	void showToast(String msg) {
		// Closes any open progress dialog before showing the short toast.
		dismissLoadingDialog();
		AppUtils.showToastShort(activity, msg);
	}
	
	private void showLoadingDialog() {
		// Built once with the submitting message and reused by every action on this screen.
		if(loadingDialog == null) {
			DialogBuilder bldr = new DialogBuilder(activity);
			bldr.setProcessing(true)
					.setProcessingMessage(getResources().getString(R.string.content_submitting));
			loadingDialog = bldr.create();
		}
		loadingDialog.show();
	}
	
	final void dismissLoadingDialog() {
		// The null check covers calls made before any action has created the dialog.
		if(loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}
	
	final void updateMarkStatus(int nextStatus) {
		// 检查网络
		 if(!NetworkUtil.checkNetwork(activity)) {
			AppUtils.showToastById(activity, R.string.err_network_unavailable);
			return;
		}
		// Runs MarkInvalidTask with nextStatus, after the same network check and dialog as the
		// other actions.
		showLoadingDialog();
		new MarkInvalidTask(activity, nextStatus).executeOnExecutorCompat(Executors.newCachedThreadPool(), new Void[0]);
	}
	
	public void goBack(View v) {
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acti_guide_limit_sell_r);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		// 获取输入参数
		limitSellId = getIntent().getIntExtra("com.pelnetia.tsc.AEKI_LIMIT_SELL_ID", 0);
		// 0 is the getIntExtra default, so a missing extra throws IllegalArgumentException before
		// any view is bound.
		if(limitSellId == 0) {
			throw new IllegalArgumentException(getClass().getName() + "的输入参数必须包括：" + "com.pelnetia.tsc.AEKI_LIMIT_SELL_ID" + "！");
		}
		
		SharedPreferences prefs = this.getSharedPreferences("com.pelnetia.tsc.FILE_KEY", Context.MODE_PRIVATE);
		userId = prefs.getInt("com.pelnetia.tsc.USER_ID", 0);
		// Missing keys give user id 0 and role 0; role 0 hides the reply box and the favorite
		// button, as role 2 does.
		userRole = prefs.getInt("com.pelnetia.tsc.USER_ROLE", 0);
		loginKey  = prefs.getString("com.pelnetia.tsc.LOGIN_KEY", "");
		
		activity = this;
		
		rootLayout = (LinearLayout) findViewById(R.id.ll_root);
		
		// 页头
		guidePic = (MyRoundImageView) findViewById(R.id.riv_guide_pic);
		guideName = (TextView) findViewById(R.id.tv_guide_name);
		markInvalidButton = (TextView) findViewById(R.id.tv_mark_invalid);
		showInMapButton = (TextView) findViewById(R.id.tv_show_in_map);
		favoriteButton = (TextView) findViewById(R.id.tv_favorite);
		
		// 基本信息
		priceEdit = (EditText) findViewById(R.id.et_price);
		goodsClassSelector = (MyGoodsClassSelectorDialog) findViewById(R.id.mgcs_gc_selector);
		descEdit = (EditText) findViewById(R.id.et_goods_desc);
		timerText = (TextView) findViewById(R.id.tv_timer);
		beginTimeText = (TextView) findViewById(R.id.tv_begin_time_selected);
		endTimeText = (TextView) findViewById(R.id.tv_end_time_selected);

		// 图片
		uploadPicButton = (TextView) findViewById(R.id.tv_upload_goods_pic);
		picList = (LinearLayout) findViewById(R.id.ll_goods_pic_list);
		noPicsTip = (TextView) findViewById(R.id.tv_no_pics_tip);
		
		// 未读提示
		warningLayout = (LinearLayout) findViewById(R.id.ll_warning);
		warningText = (TextView) findViewById(R.id.tv_warning);
		
		// 回复面板
		qaPanel = (RelativeLayout) findViewById(R.id.rl_qa_panel);
		qaEdit = (EditText) findViewById(R.id.et_qa);
		submitQaButton = (ImageView) findViewById(R.id.iv_submit_qa);

		if(userRole == 1) {
			qaEdit.setHint(getString(R.string.hint_addi_q));
			qaPanel.setVisibility(View.VISIBLE);
		} else {
			qaEdit.setHint(getString(R.string.hint_addi_a));
			qaPanel.setVisibility(View.GONE);
			// 不允许“收藏”/“不收藏”
			favoriteButton.setVisibility(View.GONE);
		}

		// 重置基本信息为不可编辑状态
		priceEdit.setEnabled(false);
		// These stay disabled; bindDetail fills them but never enables them.
		goodsClassSelector.setPickerEnabled(false);
		descEdit.setEnabled(false);
		beginTimeText.setEnabled(false);
		endTimeText.setEnabled(false);
		
		// 重置图片为不可编辑状态
		uploadPicButton.setEnabled(false);
		
		// onResume skips the unread banner while this field is null.
		detail = null;
		
		// The detail thread and the reply task are both started without waiting for each other.
		loadDetailAsync();
		
		loadQaList();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.goto_rate_qa, menu);
		return true;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		 // Back while the reply box has focus clears and unfocuses the box and consumes the key.
		 // The first press therefore stays on this screen, and a second press closes it.
		 if (keyCode == KeyEvent.KEYCODE_BACK) {
			 // 如果“追问”框中有焦点，则屏蔽“返回键”
			 if(qaEdit.hasFocus()) {
				 qaEdit.setText("");
				 qaEdit.clearFocus();
				 return true;
			 }
			 return super.onKeyDown(keyCode, event);
		 }
		 return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		switch (itemId) {
		// Both list screens receive the notice id under com.pelnetia.tsc.AEKI_BIZ_NOTICE_ID; handled
		// items return false without calling super.
		case R.id.item_see_reply:
			Intent intent = new Intent(activity, ListQAActivity.class);
			intent.putExtra("com.pelnetia.tsc.AEKI_BIZ_NOTICE_ID", limitSellId);
			activity.startActivity(intent);
			return false;
		case R.id.item_see_rate:
			Intent intentT = new Intent(activity, ListRateActivity.class);
			intentT.putExtra("com.pelnetia.tsc.AEKI_BIZ_NOTICE_ID", limitSellId);
			activity.startActivity(intentT);
			return false;
		case android.R.id.home:
			finish();
			return false;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The banner is re-evaluated on every resume against the locally stored read id, using the
		// stored detail's latestQaId.
		if(detail != null) {
			// 显示未读提示
			showUnreadWarning(detail.maxQaId);
		}
	}
}
