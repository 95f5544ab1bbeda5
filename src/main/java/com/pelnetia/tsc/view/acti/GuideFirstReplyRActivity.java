/*
 * Shows one reply in detail, chosen by the AEKI_FIRST_REPLY_ID intent extra: guide, shop, deal
 * code, goods description, price, photos, buying state and a QA input. onCreate reads the user id,
 * login key and role from shared preferences and shows customer-only controls when the role is 1.
 * It then starts two background threads and a load task, and bindReply fills the views from the
 * reply and its photo entries. Favorite, blacklist and QA submission each check the network, show
 * the shared submitting dialog and run a task. onResume re-checks the unread tip against the local
 * store.
 */
package com.pelnetia.tsc.view.acti;

import android.app.AlertDialog;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.util.BitmapUtils;
import com.pelnetia.tsc.util.InputValidator;
import com.pelnetia.tsc.util.NetworkUtil;
import com.pelnetia.tsc.util.TscDbAccess;
import com.pelnetia.tsc.view.other.BizNotice;
import com.pelnetia.tsc.view.other.DialogBuilder;
import com.pelnetia.tsc.view.other.MyRoundImageView;
import com.pelnetia.tsc.view.other.ProcessingDialog;
import com.pelnetia.tsc.view.other.SerializableInfo;
import com.pelnetia.tsc.view.other.UserInfo;

import java.util.ArrayList;
import java.util.concurrent.Executors;

public class GuideFirstReplyRActivity extends ActionBarActivity {

	GuideFirstReplyRActivity activity;
	int replyId;
	int userId;
	String loginKey;
	/**
	 * A role of 1 is a customer; any other value gets the non-customer layout.
	 */
	private int userRole;
	/**
	 * When null, onResume skips the unread-tip check.
	 */
	BizNotice currentReply;
	private LinearLayout rootLayout;
	private TextView gotoWantBuyText;
	MyRoundImageView guidePic;
	private TextView guideName;
	private TextView showInMapText;
	TextView favoriteText;
	TextView blacklistText;
	ImageView shopLogo;
	private TextView shopNameText;
	private TextView dealCodeText;
	private EditText goodsDescText;
	private EditText priceText;
	private LinearLayout goodsPicList;
	private TextView noPicsTip;
	private Button finishBuyingButton;
	private LinearLayout warningLayout;
	private TextView warningText;
	private RelativeLayout qaPanel;
	EditText qaInput;
	ImageView submitQaButton;
	/**
	 * One dialog shared by QA, favorite and blacklist submissions, built on first use with the
	 * "submitting" text.
	 */
	private ProcessingDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.acti_guide_first_reply_r);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// 根据界面传入的参数决定界面显示内容
		Intent creator = getIntent();
		// An id of 0 means the extra is missing, and the activity throws instead of starting.
		// Callers must always pass a non-zero id.
		replyId = creator.getIntExtra("com.pelnetia.tsc.AEKI_FIRST_REPLY_ID", 0);
		if (replyId == 0) {
			throw new IllegalArgumentException(String.format(this.getClass()
					.getName() + "的输入参数必须包括：%s！",
					"com.pelnetia.tsc.AEKI_FIRST_REPLY_ID"));
		}

		SharedPreferences appCache = this.getSharedPreferences(
				"com.pelnetia.tsc.FILE_KEY", MODE_PRIVATE);
		userId = appCache.getInt("com.pelnetia.tsc.USER_ID", 0);
		loginKey = appCache.getString("com.pelnetia.tsc.LOGIN_KEY", "");
		// A missing role defaults to 0, which takes the non-customer branch below.
		userRole = appCache.getInt("com.pelnetia.tsc.USER_ROLE", 0);

		activity = this;
		rootLayout = (LinearLayout) findViewById(R.id.ll_root);
		gotoWantBuyText = (TextView) findViewById(R.id.tv_goto_want_buy);
		guidePic = (MyRoundImageView) findViewById(R.id.riv_guide_pic);
		guideName = (TextView) findViewById(R.id.tv_guide_name);
		showInMapText = (TextView) findViewById(R.id.tv_show_in_map);
		favoriteText = (TextView) findViewById(R.id.tv_favorite);
		blacklistText = (TextView) findViewById(R.id.tv_add_to_blacklist);
		shopLogo = (ImageView) findViewById(R.id.iv_shop_logo);
		shopNameText = (TextView) findViewById(R.id.tv_shop_name);
		dealCodeText = (TextView) findViewById(R.id.tv_deal_code);
		goodsDescText = (EditText) findViewById(R.id.et_goods_desc);
		priceText = (EditText) findViewById(R.id.et_price);
		goodsPicList = (LinearLayout) findViewById(R.id.ll_goods_pic_list);
		noPicsTip = (TextView) findViewById(R.id.tv_no_pics_tip);
		finishBuyingButton = (Button) findViewById(R.id.btn_finish_buying);
		warningLayout = (LinearLayout) findViewById(R.id.ll_warning);
		warningText = (TextView) findViewById(R.id.tv_warning);
		qaPanel = (RelativeLayout) findViewById(R.id.rl_qa_panel);
		qaInput = (EditText) findViewById(R.id.et_qa);
		submitQaButton = (ImageView) findViewById(R.id.iv_submit_qa);

		// 角色1为顾客
		if (this.userRole == 1) {
			// Customers get the visible QA panel with the question hint, plus the favorite and
			// blacklist controls. For everyone else these are hidden and the hint switches to the
			// answer wording.
			qaInput.setHint(this.getString(R.string.hint_addi_q));
			qaPanel.setVisibility(View.VISIBLE);
			favoriteText.setVisibility(View.VISIBLE);
			blacklistText.setVisibility(View.VISIBLE);
		} else {
			qaInput.setHint(this.getString(R.string.hint_addi_a));
			qaPanel.setVisibility(View.GONE);
			favoriteText.setVisibility(View.GONE);
			blacklistText.setVisibility(View.GONE);
		}

		// Description and price are read-only here; they only display the reply's values.
		goodsDescText.setEnabled(false);
		priceText.setEnabled(false);
		// Both background threads start before loadReply. loadReply only shows a toast when the
		// network is down.
		startRefreshThread();
		new Thread(new ReplyLoadRunnable(activity)).start();
		// 加载显示指定的回复对象
		this.loadReply();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.goto_rate_qa, menu);
		return true;
	}

	/**
	 * Pressing Back while the QA input has focus clears the input, removes focus and consumes the
	 * key, so the first press discards the draft instead of leaving the screen. The next press
	 * falls through to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (this.qaInput.hasFocus()) {
				this.qaInput.setText("");
				this.qaInput.clearFocus();
				result = true;
			} else {
				result = super.onKeyDown(keyCode, event);
			}
			break;
		default:
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Stays false for the items handled here, home included. Only other items return the
		// superclass result.
		boolean result = false;
		Intent forward;
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		case R.id.item_see_reply:
			forward = new Intent(activity,
					ListQAActivity.class);;
			// Both the QA list and the rate list receive replyId under the BIZ_NOTICE_ID key.
			forward.putExtra("com.pelnetia.tsc.AEKI_BIZ_NOTICE_ID", replyId);
			activity.startActivity(forward);
			break;
		case R.id.item_see_rate:
			forward = new Intent(activity,
					ListRateActivity.class);;
			forward.putExtra("com.pelnetia.tsc.AEKI_BIZ_NOTICE_ID", replyId);
			activity.startActivity(forward);
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-running the check on return makes the tip reflect any change to the locally stored
		// highest read QA id while the activity was paused.
		if (currentReply != null) {
			showUnreadTip(currentReply.maxQaId);
		}
	}

	/**
	 * Takes the clicked view but does not use it.
	 */
	public void popupDealCodeIntro(View button) {
		AlertDialog dialog = new AlertDialog.Builder(activity)
		.setTitle(R.string.title_what_is_deal_code)
		.setMessage(R.string.content_deal_code_intro)
		.setNegativeButton(R.string.btn_i_know, new CloseDialogListener(activity))
		.show();
		// The message view exists only after show() has built the dialog, so its text size is set
		// afterwards.
		TextView messageView = (TextView) dialog.findViewById(android.R.id.message);
		messageView.setTextSize(15);
	}

	/**
	 * 开启后台线程
	 */
	private void startRefreshThread() {
		new Thread(new ReplyInputInitRunnable(activity)).start();
	}

	/**
	 * Compares the reply's QA count with the highest QA id recorded as read in the local database
	 * for this user and reply. A count of 5 against 3 shows the tip, while 3 against 3 hides it.
	 * Customers and non-customers get different wording, and the tip gets a ListQAClickListener.
	 */
	private void showUnreadTip(int qaCount) {
		int maxReadedId = TscDbAccess.getMaxReadedQaId(activity,
				userId, replyId);
		if (qaCount > maxReadedId) {
			// 可能会有未读留言，显示提示
			if (userRole == 1) {
				warningText.setText(activity
						.getString(R.string.content_has_unread_a));
			} else {
				warningText.setText(activity
						.getString(R.string.content_has_unread_q));
			}
			warningLayout.setVisibility(View.VISIBLE);
			warningLayout.setOnClickListener(new ListQAClickListener(activity));
		} else {
			warningLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Fills every view from reply and urlEntities, so it must run on the UI thread. Photos and the
	 * buying-state info text are added without clearing, so a second call would add duplicates.
	 */
	final void bindReply(BizNotice reply, ArrayList<SerializableInfo> urlEntities) {
		// 引导信息
		guidePic.setTag(reply.guideId);
		BitmapUtils.setImage(guidePic, null,
				2, reply.guidePicUrl, activity,
				null, null, new GuideLinkInitializer2(
						activity));
		guideName.setText(reply.guideName);
		gotoWantBuyText.setOnClickListener(new WantBuyOpenClickListener(activity, reply));
		showInMapText.setOnClickListener(new ShopMapClickListener(activity, reply));
		// 显示收藏状态
		if (userRole == 1) {
			// A favoriteState of 1 shows "favorited" and arms the unfavorite action (2). Any other
			// value arms the favorite confirmation (1). Non-customers get no listener, and the
			// view is already hidden for them.
			if (reply.isFavorited == 1) {
				favoriteText.setText(getString(R.string.content_mark_favorited));
				setFavoriteClick(2);
			} else {
				favoriteText.setText(getString(R.string.content_mark_unfavorite));
				setFavoriteClick(1);
			}
		}
		// 显示黑名单状态
		if (userRole == 1) {
			// A blacklistState of 0 arms adding (1); any other value arms removal (0).
			if (reply.isInBlacklist == 0) {
				blacklistText
						.setText(getString(R.string.content_mark_add_to_blacklist));
				setBlacklistClick(1);
			} else {
				blacklistText
				.setText(getString(R.string.content_mark_remove_from_blacklist));
				setBlacklistClick(0);
			}
		}
		// 代购商的店标
		shopLogo.setTag(reply);
		BitmapUtils
				.setImage(shopLogo, null, 2,
						reply.shopLogoUrl, activity, null, null, new FirstReplyBinder(
								activity));
		shopNameText.setText(reply.shopName);
		// 显示暗号
		if (userId == reply.guideId) {
			dealCodeText.setText(reply.dealCode);
		} else {
			if (userRole == 1) {
				dealCodeText.setText(getString(R.string.content_where_to_find_dealcode));
			}
		}

		// 物品描述和价格
		goodsDescText.setText(reply.info);
		// A price of 0 leaves the field empty rather than showing "0".
		if (reply.minPrice != 0) {
			priceText.setText(String.valueOf(reply.minPrice));
		}
		// Each entry's keyword is used as the image source for one thumbnail.
		if (urlEntities.size() != 0) {
			// 显示物品照片列表
			goodsPicList.setVisibility(View.VISIBLE);
			noPicsTip.setVisibility(View.GONE);
			for (SerializableInfo entity : urlEntities) {
				addGoodsPic(entity.keyword);
			}
		} else {
			// 显示“没有照片”信息
			goodsPicList.setVisibility(View.GONE);
			noPicsTip.setVisibility(View.VISIBLE);
		}
		// 显示下单情况
		switch (reply.wantBuyStatus) {
		// State 1 lets customers submit and hides the button for everyone else. States 2 and 3
		// hide it for all users and append a state-specific info text for customers only. Any
		// other value leaves the button as laid out, with no listener.
		case 1:
			// 能提交下单情况
			if (userRole == 1) {
				finishBuyingButton
						.setOnClickListener(new FinishBuyingClickListener(
								activity));
			} else {
				// 不能提交，也不显示提示
				finishBuyingButton.setVisibility(View.GONE);
			}
			break;
		case 2:
			// 不能提交
			finishBuyingButton.setVisibility(View.GONE);
			if (userRole == 1) {
				TextView infoText = (TextView) LayoutInflater.from(activity)
						.inflate(R.layout.infl_tv_info, null);
				infoText.setText(activity.getString(
						R.string.content_info_want_buy_finished));
				rootLayout.addView(infoText);
			}
			break;
		case 3:
			// 不能提交
			finishBuyingButton.setVisibility(View.GONE);
			if (userRole == 1) {
				TextView infoText = (TextView) LayoutInflater.from(activity)
						.inflate(R.layout.infl_tv_info, null);
				infoText.setText(activity.getString(
						R.string.content_info_want_buy_expired));
				rootLayout.addView(infoText);
			}
			break;
		}
		// 检查是否有未读留言
		showUnreadTip(reply.maxQaId);
	}

	/**
	 * Each cell gets a third of the root layout's width, and the image a square 10% smaller. With
	 * rootLayout 720 px wide, the cell is 240 px and the image 240 - 24 = 216 px. The width is
	 * read at call time, so if rootLayout is not yet laid out the sizes come out as 0.
	 */
	private void addGoodsPic(String keyword) {
		View root = LayoutInflater.from(activity).inflate(
				R.layout.infl_goods_pic_for_query, null);
		// The view is added before its params are edited. Inflated without a parent, it has no
		// layout params until addView supplies them, and that matters if ll_root is the inflated
		// root itself.
		goodsPicList.addView(root);
		LinearLayout imageRoot = (LinearLayout) root.findViewById(R.id.ll_root);
		ImageView imageView = (ImageView) root.findViewById(R.id.iv_goods_pic);

		int picWidth = rootLayout.getWidth() / 3;
		imageRoot.getLayoutParams().width = picWidth;
		ViewGroup.LayoutParams paras = imageView.getLayoutParams();
		paras.width = paras.height = picWidth
				- (int) (picWidth * 0.1);

		BitmapUtils.setImage(imageView, null,
				3, keyword, activity,
				null, null, new PhotoBinder2(activity,
						imageView, keyword));
	}

	/** 取得界面上需要显示的回复对象 */
	private void loadReply() {
		// With no network, only a toast is shown and the views keep their layout defaults.
		if (!NetworkUtil.checkNetwork(activity)) {
			AppUtils.showToastById(activity, R.string.err_network_unavailable);
		} else {
			FirstReplyLoadTask task = new FirstReplyLoadTask(activity);
			task.executeOnExecutorCompat(Executors.newCachedThreadPool(), new UserInfo[0]);
		}
	}

	private void submitQa(String qa) {
		QuestionPostTask task = new QuestionPostTask(activity, qa);
		task.executeOnExecutorCompat(Executors.newCachedThreadPool(), new Void[0]);
	}

	final void setFavoriteClick(int favoriteIntent) {
		// An intent of 2 arms unfavorite; anything else arms the favorite confirmation.
		if (favoriteIntent == 2) {
			this.favoriteText.setOnClickListener(new UnfavoriteClickListener(
					activity));
		} else {
			this.favoriteText
					.setOnClickListener(new FavoriteConfirmClickListener(
							activity));
		}
	}

	/**
	 * Input is trimmed before validation, so text made only of spaces fails. The field is cleared
	 * only after both checks pass, so an invalid or offline attempt keeps the draft.
	 */
	final void submitQaInput() {
		String qa = qaInput.getText().toString().trim();
		if (!InputValidator.isValidContent(qa)) {
			AppUtils.showToastById(activity, R.string.err_input_addi_q);
		} else if (!NetworkUtil.checkNetwork(activity)) {
			AppUtils.showToastById(activity, R.string.err_network_unavailable);
		} else {
			qaInput.setText("");
			showSubmittingDialog();
			submitQa(qa);
		}
	}

	/**
	 * Closes the shared submitting dialog first, then shows the message as a short toast.
	 */
	final void showSubmitError(String message) {
		hideSubmittingDialog();
		AppUtils.showToastShort(activity, message);
	}

	/**
	 * An intent of 1 arms adding to the blacklist, and any other value arms removal. bindReply
	 * passes 1 when blacklistState is 0 and 0 otherwise.
	 */
	final void setBlacklistClick(int intent) {
		if (intent == 1) {
			blacklistText.setOnClickListener(new BlacklistAddClickListener(
					activity));
		} else {
			blacklistText.setOnClickListener(new BlacklistRemoveClickListener(
					activity));
		}
	}


	/**
	 * 显示正在提交的等待对话框
	 */
	private void showSubmittingDialog() {
		// Built once and reused by every submission, so a single hideSubmittingDialog closes it
		// whichever action opened it.
		if (loadingDialog == null) {
			DialogBuilder dialogBuilder = new DialogBuilder(activity);
			dialogBuilder.setProcessing(true)
					.setProcessingMessage(
							this.getResources().getString(
									R.string.content_submitting));
			loadingDialog = dialogBuilder.create();
		}
		loadingDialog.show();
	}

	final void setFavorite(int favoriteIntent) {
		// The intent goes unchanged to MarkFavoriteTask. With no network, only a toast appears and
		// no dialog is shown.
		if (!NetworkUtil.checkNetwork(activity)) {
			AppUtils.showToastById(activity, R.string.err_network_unavailable);
		} else {
			showSubmittingDialog();
			MarkFavoriteTask task = new MarkFavoriteTask(activity, favoriteIntent);
			task.executeOnExecutorCompat(Executors.newCachedThreadPool(), new Void[0]);
		}
	}
	
	final void setBlacklisted(int intent) {
		// Works the same way as setFavorite, but the intent goes to MarkBlacklistTask.
		if (!NetworkUtil.checkNetwork(activity)) {
			AppUtils.showToastById(activity, R.string.err_network_unavailable);
		} else {
			showSubmittingDialog();
			MarkBlacklistTask task = new MarkBlacklistTask(activity, intent);
			task.executeOnExecutorCompat(Executors.newCachedThreadPool(), new Void[0]);
		}
	}

	final void hideSubmittingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

}
