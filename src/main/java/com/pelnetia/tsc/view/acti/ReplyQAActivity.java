/*
 * Shows one question or answer notice, chosen by the required AEKI_QA_ID extra, and lets the user
 * post a follow-up. onCreate reads the user id, login key and role from the preferences file and
 * picks the input hint by role. It then starts ReplyQAInitRunnable and ReplyQAShowRunnable on
 * plain threads and runs LoadQATask behind a searching dialog. renderReply draws a notice into
 * replyContainer, and submitQuestion posts the typed text through PostReplyTask. One
 * progressDialog serves every step: new content is swapped into it rather than opening another.
 */
package com.pelnetia.tsc.view.acti;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.util.AppUtils2;
import com.pelnetia.tsc.util.BitmapUtils;
import com.pelnetia.tsc.util.InputValidator;
import com.pelnetia.tsc.util.NetworkUtil;
import com.pelnetia.tsc.view.other.DialogBuilder;
import com.pelnetia.tsc.view.other.NoticeInfo;
import com.pelnetia.tsc.view.other.ProcessingDialog;

import java.util.concurrent.Executors;

public class ReplyQAActivity extends ActionBarActivity {
	private static final String TAG = ReplyQAActivity.class.getSimpleName();
	int qaId;
	int userId;
	String loginKey;
	Activity context;
	private int role;
	private FrameLayout replyContainer;
	ImageView submitButton;
	private EditText replyInput;
	private ProcessingDialog progressDialog;
	/**
	 * submitQuestion refuses to post while this is null or its noticeId is 0, and the two menu
	 * items pass its noticeId on.
	 */
	NoticeInfo replyDetail;
	private Menu optionsMenu;

	private void startBackgroundLoad() {
		new Thread(new ReplyQAInitRunnable(this)).start();
	}

	// 展示问/回答
	void renderReply(NoticeInfo reply) {
		dismissProgress();
		// 根据通知类型添加查看菜单
		if (optionsMenu.findItem(R.id.item_goto_first_reply) == null) {
			if (reply.bizNoticeType == 2) {
				this.getMenuInflater().inflate(R.menu.goto_first_reply, optionsMenu);
			} else if (reply.bizNoticeType == 3) {
				this.getMenuInflater().inflate(R.menu.goto_limit_sell, optionsMenu);
			} else {
				Log.w(TAG, "因为bizNoticeType不在支持的范围内，所以无法生成查看按钮！");
			}
		}

		// 设置title
		if (reply.fromUserRole == 1) {
			this.setTitle(this.getString(R.string.title_customer_q));
		} else {
			this.setTitle(this.getString(R.string.title_guide_a));
		}

		// The row layout is added as a child of replyContainer, and the lookups below search
		// inside it.
		LayoutInflater.from(context).inflate(R.layout.adap_listview_qa_left,
				replyContainer);

		TextView timeText = (TextView) replyContainer
				.findViewById(R.id.tv_time);
		ImageView picView = (ImageView) replyContainer
				.findViewById(R.id.iv_user_pic);
		TextView wordText = (TextView) replyContainer
				.findViewById(R.id.tv_word);

		// 设置时间
		timeText.setText(AppUtils2.formatTimestamp(reply.createTime,
				"yyyy年MM月dd日 HH时mm分"));
		// 设置图片
		BitmapUtils.setImage(picView, null, 2,
				reply.fromUserPicUrl, context, null, null, new ReplyAvatarBinder(
						this, picView, reply));
		// 设置文字
		if (reply.fromUserRole == 1) {
			wordText.setText(new StringBuilder().append(reply.fromUserName)
					.append("问：").append(reply.content).toString());
		} else {
			wordText.setText(new StringBuilder().append(reply.fromUserName)
					.append("答：").append(reply.content).toString());
		}
	}

	private void submitReply(String reply) {
		PostReplyTask task = new PostReplyTask(this, reply);
		// Each post gets a new cached thread pool; the text reaches the task through its
		// constructor.
		task.executeOnExecutorCompat(Executors.newCachedThreadPool(), new Void[0]);
	}

	private void loadReplies(boolean withMsg) {
		// withMsg only controls the searching dialog; the task runs whenever the network check
		// passes, and otherwise only a toast shows.
		if (NetworkUtil.checkNetwork(context)) {
			if (withMsg) {
				showProgressResId(true, R.string.content_searching);
			}
			LoadQATask task = new LoadQATask(this);
			task.executeOnExecutorCompat(Executors.newCachedThreadPool(), new Uri[0]);
		} else {
			AppUtils.showToastById(context, R.string.err_network_unavailable);
		}
	}

	private void showProgressResId(boolean processing, int resId) {
		DialogBuilder builder = new DialogBuilder(context);
		// With processing true the text becomes the processing message, otherwise plain content.
		// The first call creates progressDialog and later calls swap content into it. show runs
		// only when it is not already showing, so repeated calls never stack dialogs.
		if (processing) {
			builder.setProcessing(processing).setProcessingMessage(
					this.getString(resId));
		} else {
			builder.setContent(this.getString(resId));
		}
		if (progressDialog == null) {
			progressDialog = builder.create();
		} else {
			progressDialog.swapContentInto(builder.create());
		}
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	/**
	 * Same steps as showProgressResId, but taking the text directly, as onSubmitSuccess does with
	 * its message.
	 */
	private void showProgress(boolean processing, String words) {
		DialogBuilder builder = new DialogBuilder(context);
		if (processing) {
			builder.setProcessing(processing).setProcessingMessage(words);
		} else {
			builder.setContent(words);
		}
		if (progressDialog == null) {
			progressDialog = builder.create();
		} else {
			progressDialog.swapContentInto(builder.create());
		}
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	final void submitQuestion() {
		// Guards in order: a loaded notice, valid trimmed text, a network. Each failure shows a
		// toast and returns, leaving the typed text in place.
		if (replyDetail == null || replyDetail.bizNoticeId == 0) {
			AppUtils.showToastById(context,
					R.string.err_submit_info_incomplete);
			return;
		}
		String reply = replyInput.getText().toString().trim();
		if (!InputValidator.isValidContent(reply)) {
			AppUtils.showToastById(context, R.string.err_input_addi_q);
			return;
		}

		if (!NetworkUtil.checkNetwork(context)) {
			AppUtils.showToastById(context, R.string.err_network_unavailable);
			return;
		} else {
			showProgressResId(true, R.string.content_submitting);
			// The field is emptied as soon as the post starts, not when it succeeds.
			replyInput.setText("");
			submitReply(reply);
		}
	}

	final void onSubmitSuccess(String message) {
		showProgress(false, message);
		// ReplyQAHideRunnable starts on its own thread before the delayed finish is arranged.
		new Thread(new ReplyQAHideRunnable(this)).start();
		AppUtils.finishAfterDelay(context, progressDialog);
	}

	final void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acti_reply_qa);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// 获取输入参数
		Intent fromIntent = this.getIntent();
		qaId = fromIntent.getIntExtra("com.pelnetia.tsc.AEKI_QA_ID", 0);
		// 0 is the getIntExtra default, so a missing id stops the activity with
		// IllegalArgumentException.
		if (qaId == 0) {
			throw new IllegalArgumentException(this.getClass().getName()
					+ "的输入参数必须包括：" + "com.pelnetia.tsc.AEKI_QA_ID" + "！");
		}
		// 获取保存的信息
		SharedPreferences preferences = this.getSharedPreferences(
				"com.pelnetia.tsc.FILE_KEY", MODE_PRIVATE);
		userId = preferences.getInt("com.pelnetia.tsc.USER_ID", 0);
		loginKey = preferences.getString("com.pelnetia.tsc.LOGIN_KEY", "");
		role = preferences.getInt("com.pelnetia.tsc.USER_ROLE", 0);

		context = this;
		// 初始化UI
		this.replyContainer = (FrameLayout) this
				.findViewById(R.id.fl_add_qa_here);

		this.replyInput = (EditText) this.findViewById(R.id.et_qa);
		this.submitButton = (ImageView) this.findViewById(R.id.iv_submit_qa);

		// Role 1 gets the follow-up question hint; any other value, including 0 when no role is
		// saved, gets the answer hint.
		if (role == 1) {
			this.replyInput.setHint(this.getString(R.string.hint_addi_q));
		} else {
			this.replyInput.setHint(this.getString(R.string.hint_addi_a));
		}

		// Both runnables start on their own threads before the load, so nothing here fixes their
		// order against LoadQATask.
		startBackgroundLoad();
		new Thread(new ReplyQAShowRunnable(this)).start();

		// 请求展示信息
		loadReplies(true);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		optionsMenu = menu;
		return true;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back with the input focused only clears and unfocuses it; a second Back then reaches
			// the default handling.
			if (replyInput.hasFocus()) {
				replyInput.setText("");
				replyInput.clearFocus();
				return true;
			} else {
				return super.onKeyDown(keyCode, event);
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean navigate = true;
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			navigate = false;
			break;
		case R.id.item_goto_first_reply:
			Intent intent = new Intent(context, GuideFirstReplyRActivity.class);
			// Passes noticeId under AEKI_FIRST_REPLY_ID, the same key RateActivity requires to be
			// non-zero.
			intent.putExtra("com.pelnetia.tsc.AEKI_FIRST_REPLY_ID", replyDetail.bizNoticeId);
			context.startActivity(intent);
			navigate = false;
			break;
		case R.id.item_goto_limit_sell:
			Intent intent1 = new Intent(context, GuideLimitSellRActivity.class);
			intent1.putExtra("com.pelnetia.tsc.AEKI_LIMIT_SELL_ID", replyDetail.bizNoticeId);
			context.startActivity(intent1);
			navigate = false;
			break;
		}

		// Handled items return false; every other item goes to the superclass.
		return navigate ? super.onOptionsItemSelected(item) : navigate;
	}


}
