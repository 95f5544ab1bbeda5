/*
 * Shows the question-and-answer list for one business notice and lets the user post a question or,
 * as a merchant, reply to a chosen question. onCreate reads the notice id and login data and
 * builds the list with a footer button. It then starts QAListSetupRunnable on a thread and calls
 * loadData, which runs QaListTask, and the results pass through onListLoaded into the adapter and
 * the footer state. submitReply validates the input and runs QaCreateTask, and the result comes
 * back through onSubmitDone. All operations share one ProcessingDialog, and readPosition is saved
 * on pause.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.util.BitmapCache;
import com.pelnetia.tsc.util.InputValidator;
import com.pelnetia.tsc.util.NetworkUtil;
import com.pelnetia.tsc.util.TscDbAccess;
import com.pelnetia.tsc.view.other.DialogBuilder;
import com.pelnetia.tsc.view.other.ProcessingDialog;

import java.util.ArrayList;
import java.util.concurrent.Executors;

/**
 * 
 * <b>功能描述：</b>显示提问主业务单的答疑列表的UI，且支持对商家和客户提问进行回复。<br/>
 * 
 */
public class ListQAActivity extends ActionBarActivity {
	private static final String TAG = ListQAActivity.class.getSimpleName();
	
	/**
	 * Set only in onCreateOptionsMenu, and onListLoaded adds items to it, so the menu must already
	 * exist when a list result arrives.
	 */
	private Menu menu;

	int userId;
	String loginKey;
	int userRole;
	int bizNoticeId;

	Activity activity;
	BitmapCache activityHelper;

	ListView listView;
	QaAdapter adapter;
	Button moreButton;
	EditText questionInput;
	ImageView submitImage;

	/** 翻页标志位 */
	int page;
	/** 供商家使用 */
	int pendingReplyId;
	/** 已阅读到的最大答疑编号，暂停时若大于已保存的值则保存。 */
	int readPosition;
	
    /** 耗时操作时弹出的进度条 */
    private ProcessingDialog progressDialog;
	
	/**
	 * 
	 * <b>功能描述：</b>关闭进度条。<br/>
	 *
	 */
	final void dismissProgress(){
		if (progressDialog != null){
			progressDialog.dismiss();
		}
	}
	
	/**
	 * 
	 * <b>功能描述：</b>答疑列表加载完成后更新菜单和列表。<br/>
	 * 
	 * @param bizNoticeType
	 * @param list
	 *
	 */
	void onListLoaded(int bizNoticeType, ArrayList list) {
		// 更新导航按钮（2：首单回复，3：限时销售）
		if (bizNoticeType == 2 && menu.findItem(R.id.item_goto_first_reply) 
				== null ||
				bizNoticeType == 3 && menu.findItem(R.id.item_goto_limit_sell) 
				== null){
			// Because && binds tighter than ||, this block runs only for type 2 without the
			// first-reply item or type 3 without the limit-sell item. A later page for a type-2
			// notice finds the item already there, so the menu never gets a second copy.
			if (bizNoticeType == 2){
				this.getMenuInflater().inflate(R.menu.goto_first_reply, menu);
			} else if (bizNoticeType == 3){
				this.getMenuInflater().inflate(R.menu.goto_limit_sell, menu);
			} else{
				Log.w(TAG, "因为bizNoticeType不在支持的范围内，所以无法生成查看按钮！");
			}
		}

		// A non-empty page is appended to the earlier rows and re-enables the footer for the next
		// page. An empty page disables the footer and shows the no-more text.
		if (list.size() != 0) {
			adapter.addItems(list);
			adapter.notifyDataSetChanged();
			listView.setOnItemClickListener(new QaItemClickListener(this));
			setLoadMoreState();
		} else {
			setNoMoreState();
		}

		// 关闭进度条
		dismissProgress();
	}
	
	/**
	 * 
	 * <b>功能描述：</b>启动一个提交提问或回复到服务端的后台任务。<br/>
	 * 
	 * @param content
	 * @param commentId
	 *
	 */
	private void submitQuestion(String content, int commentId) {
		// commentId is passed through as given: the selected question for a merchant reply, or 0
		// for a new question.
		QaCreateTask createTask = new QaCreateTask(this, content, commentId);
		createTask.executeOnExecutorCompat(Executors.newCachedThreadPool(), new Void[0]);
	}
	
	/**
	 * 
	 * <b>功能描述：</b>启动后台任务来加载答疑列表的数据。<br/>
	 * 
	 *
	 */
	final void loadData(boolean processDialog){
		// 验证网络的有效性
		if (!(NetworkUtil.checkNetwork(activity))) {
			// When offline, the method returns before touching the footer button or the dialog, so
			// both keep their previous state.
			AppUtils.showToastById(activity, R.string.err_network_unavailable);
			return;
		}
		// The footer stays disabled until onListLoaded sets the load-more or no-more state.
		setSearchingState();
		
		if (processDialog){
			showProgress(true, R.string.content_searching);
		}
		
		// 开启任务获取远程服务端数据
		QaListTask listTask = new QaListTask(this);
		listTask.executeOnExecutorCompat(Executors.newCachedThreadPool(), new Uri[0]);
		
	}
	
	/**
	 * 
	 * <b>功能描述：</b>显示程序提示和进度提示信息。<br/>
	 * 
	 * @param processing 为true时显示进度提示信息，否则显示普通提示信息。
	 * @param messageId
	 *
	 */
	private void showProgress(boolean processing, int messageId){

		// 显示进度条
		DialogBuilder builder = new DialogBuilder(activity);
		if (processing){
			builder.setProcessing(processing).setProcessingMessage(getString(messageId));
		} else{
			builder.setContent(getString(messageId));
		}
		// The activity has only one dialog. The first call creates it, and later calls move the
		// new builder's content into it, so switching from searching to submitting reuses the same
		// window.
		if (progressDialog == null){
			progressDialog = builder.create();
		} else{
			progressDialog.swapContentInto(builder.create());
		}
		if (!progressDialog.isShowing()){
			progressDialog.show();
		}
		
	}
	
	/**
	 * 
	 * <b>功能描述：</b>在单独的线程中执行本活动的初始化。<br/>
	 * 
	 *
	 */
	private void startLoadingThread() {
		// Runs on a plain thread alongside the loadData call that follows in onCreate; nothing
		// here orders the two.
		QAListSetupRunnable setupRunnable = new QAListSetupRunnable(this);
		new Thread(setupRunnable).start();
	}
	
	/**
	 * 
	 * <b>功能描述：</b>提交数据后执行的操作。<br/>
	 * 
	 * @param message
	 * @param commentId
	 *
	 */
	final void onSubmitDone(String message, int commentId) {
		// 关闭进度条
		dismissProgress();
		
		// 提示提交结果
		AppUtils.showToastShort(activity, message);

		// 启动后台线程处理提交后的后续工作
		new Thread(new ShowPromptRunnable(this, commentId)).start();

	}
	
	/**
	 * 
	 * <b>功能描述：</b>提交新的提问或回复。<br/>
	 * 
	 *
	 */
	final void submitReply(){
		// 若是商家回复，但未指定受拟人，则不能回复
		int commentId = pendingReplyId;
		// A merchant (role 2) must tap a question first. pendingReplyId is 0 when nothing is
		// selected, so the method stops with a hint and keeps the typed text.
		if (userRole == 2 && commentId == 0){
			AppUtils.showToast(activity, "请点击一条顾客提问进行回复！");
			return;
		}
		
		// 验证输入合法性
		String content = questionInput.getText().toString().trim();
		// The text is trimmed before validation, so input made only of spaces reaches the
		// validator as an empty string.
		if (!InputValidator.isValidContent(content)){
			AppUtils.showToastById(activity, R.string.err_input_addi_q);
			return;
		}

		if (!(NetworkUtil.checkNetwork(activity))) {
			AppUtils.showToastById(activity, R.string.err_network_unavailable);
			return;
		}
		
		// 显示进度提示信息
		showProgress(true, R.string.content_submitting);
		
		// 变更用户界面
		questionInput.setText("");
		// The target is cleared before the task starts, so the next merchant reply needs a new
		// selection, while the local commentId keeps the old value for this submission.
		pendingReplyId = 0;
		
		// 执行上传工作
		submitQuestion(content, commentId);
	}
	
	/**
	 * 
	 * <b>功能描述：</b>显示数据正在加载中的状态。<br/>
	 * 
	 *
	 */
	private void setSearchingState() {
		moreButton.setText(getResources().getString(R.string.btn_searching));
		moreButton.setEnabled(false);
	}

	/**
	 * 
	 * <b>功能描述：</b>显示数据已加载完成可以继续加载。<br/>
	 * 
	 *
	 */
	private void setLoadMoreState() {
		moreButton.setText(getResources().getString(R.string.btn_get_more));
		moreButton.setEnabled(true);
	}

	/**
	 * 
	 * <b>功能描述：</b>显示数据已经全部加载完毕。<br/>
	 * 
	 *
	 */
	private void setNoMoreState() {
		moreButton.setText(getResources().getString(R.string.btn_no_more));
		moreButton.setEnabled(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acti_list_qa);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		// 从Intent对象提取数据
		Intent intent = getIntent();
		// 0 is both the default and the rejected value, so a missing extra fails at once with
		// IllegalArgumentException.
		bizNoticeId = intent.getIntExtra(
				"com.pelnetia.tsc.AEKI_BIZ_NOTICE_ID", 0);
		if (bizNoticeId == 0){
			throw(new IllegalArgumentException(this.getClass().getName() + "的输入参数必须包括："
					+ "com.pelnetia.tsc.AEKI_BIZ_NOTICE_ID" + "！"));
		}

		SharedPreferences sp = getSharedPreferences(
				"com.pelnetia.tsc.FILE_KEY", MODE_PRIVATE);
		userId = sp.getInt("com.pelnetia.tsc.USER_ID", 0);
		loginKey = sp.getString("com.pelnetia.tsc.LOGIN_KEY", "");
		userRole = sp.getInt("com.pelnetia.tsc.USER_ROLE", 0);
		
		activity = this;
		activityHelper = new BitmapCache(this);

		listView = (ListView) findViewById(R.id.lv_list);
		moreButton = (Button) LayoutInflater.from(activity).inflate(
				R.layout.infl_btn_get_more, null);
		questionInput = (EditText) findViewById(R.id.et_qa);
		submitImage = (ImageView) findViewById(R.id.iv_submit_qa);

		// Added as a non-selectable footer before the adapter is set, the order that older
		// ListView versions require.
		listView.addFooterView(moreButton, null, false);
		adapter = new QaAdapter(this, activity, new ArrayList<>());
		listView.setAdapter(adapter);

		page = 0;
		readPosition = 0;

		// 初始化输入框的提示信息
		if (userRole == 1){
			// Role 1 gets the question hint. Every other role gets the answer hint, including 0
			// when no role is stored.
			questionInput.setHint(getString(R.string.hint_addi_q));
		} else{
			questionInput.setHint(getString(R.string.hint_addi_a));
		}
		
		// 启动初始化线程并加载数据
		startLoadingThread();
		loadData(true);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		this.menu = menu;
		return true;
	}

	/**
	 * 
	 * 输入框获得焦点时按下[返回]键，则清空输入框并取消焦点。
	 * 
	 */
	@Override
	public boolean onKeyDown(int kyeCode, KeyEvent event) {
		switch (kyeCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back with the input focused only clears and unfocuses the input and consumes the
			// key, so the activity stays open. Any other case falls through to the default
			// handling.
			if (questionInput.hasFocus()) {
				questionInput.setText("");
				questionInput.clearFocus();
				return true;
			}
			break;
		default:
			break;
		}
		return super.onKeyDown(kyeCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent intent;
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		// These items exist only after onListLoaded has inflated them. Each passes the same
		// bizNoticeId under the extra name its target screen reads.
		case R.id.item_goto_first_reply:
			intent = new Intent(activity, GuideFirstReplyRActivity.class);
			intent.putExtra("com.pelnetia.tsc.AEKI_FIRST_REPLY_ID",
					bizNoticeId);
			activity.startActivity(intent);
			break;
		case R.id.item_goto_limit_sell:
			intent = new Intent(activity, GuideLimitSellRActivity.class);
			intent.putExtra("com.pelnetia.tsc.AEKI_LIMIT_SELL_ID", bizNoticeId);
			activity.startActivity(intent);
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		
		// 保存最高阅读到评论信息
		int maxReadedCommentId = TscDbAccess.getMaxReadedQaId(activity, userId, bizNoticeId);
		// The stored value only grows: with 15 saved, a readPosition of 12 writes nothing, while
		// 20 replaces it.
		if (readPosition > maxReadedCommentId){
			TscDbAccess.saveMaxReadedQaId(activity, userId, bizNoticeId, readPosition);
		}
	}
	
}
