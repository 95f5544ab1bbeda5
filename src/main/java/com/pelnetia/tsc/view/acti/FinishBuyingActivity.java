/*
 * Lets a customer confirm a deal by entering a transaction code for the first reply passed in the
 * intent. onCreate reads the required reply id and the saved user id and login key, colours part
 * of the intro text and starts FinishBuyingInitRunnable on a thread. onSubmitClicked checks for a
 * non-empty code, then the network, then shows the dialog and runs FinishBuyingTask.
 * onSubmitSuccess shows a toast, finishes the activity and closes the dialog.
 */
package com.pelnetia.tsc.view.acti;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.util.InputValidator;
import com.pelnetia.tsc.util.NetworkUtil;
import com.pelnetia.tsc.view.other.DialogBuilder;
import com.pelnetia.tsc.view.other.ProcessingDialog;

import java.util.concurrent.Executors;

/**
 * 用于客人确认成交的交互界面，它提供了一个输入接口，供客人填写交易凭证。
 */
public class FinishBuyingActivity extends ActionBarActivity {
	/** 首次回复编号 */
	int firstReplyId;
	/** 用户编号 */
	int userId;
	/** 用户登录密钥 */
	String loginKey;
	/** 当前Activity */
	Activity activity;
	
	/** 说明文字 */
	TextView introText;
	/** 交易凭证输入区 */
	private EditText dealCodeInput;
	/** “提交”按钮 */
	Button submitButton;	

	/** 进度对话框 */
	private ProcessingDialog progressDialog;

	///////////////////////////工具方法///////////////////////////
	/**
	 * 在后台线程中执行初始化任务。
	 */
	private void loadIntroText() {
		// The init runnable runs on a plain thread and gets the whole activity, including
		// introText.
		FinishBuyingInitRunnable runnable	= new FinishBuyingInitRunnable(this);
		new Thread(runnable).start();
	}
	
	/**
	 * 提交用户输入的交易凭证。
	 */
	private void submitDealCode(String dealCode) {
		//1、显示进度对话框
		this.showProgressDialog();
		
		//2、提交交易凭证
		FinishBuyingTask task	= new FinishBuyingTask(this, dealCode);
		// The dialog is shown before the task starts, so it exists when the success or failure
		// path dismisses it.
		task.executeOnExecutorCompat(Executors.newCachedThreadPool(), new Void[0]);
	}
	
	/**
	 * 显示进度对话框。
	 */
	private void showProgressDialog() {
		if(this.progressDialog == null) {
			DialogBuilder dialogBuilder	= new DialogBuilder(this.activity);
			dialogBuilder.setProcessing(true)
					.setProcessingMessage(this.getResources().getString(R.string.content_submitting));
			this.progressDialog	= dialogBuilder.create();
		}
		this.progressDialog.show();
	}
	
	/**
	 * 当交易凭证提交成功时，将操作结果告知用户，并关闭当前Activity。
	 */
	final void onSubmitSuccess(String success) {
		// The toast is shown before finishing, and the dialog is dismissed last, after finish has
		// been requested.
		AppUtils.showToastShort(this.activity, success);
		this.activity.finish();
		this.dismissProgressDialog();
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
	 * 提交交易凭证：
	 * <br/>1、检查交易凭证的合法性；
	 * <br/>2、检查网络连接；
	 * <br/>3、提交交易凭证。
	 */
	final void onSubmitClicked() {
		//1、检查输入的有效性
		String dealCode	= this.dealCodeInput.getText().toString().trim();
		// The code is trimmed first, so one made only of spaces is rejected here, before any
		// network check.
		if(!InputValidator.isNotEmpty(dealCode)) {
			AppUtils.showToast(this.activity, this.getString(R.string.err_input_dealcode));
			return;
		}
		
		//2、检查网络连接
		if(!NetworkUtil.checkNetwork(this.activity)) {
			// On the offline path no dialog is shown and nothing is submitted.
			AppUtils.showToastById(this.activity, R.string.err_network_unavailable);
			return;
		}
		
		//3、提交交易凭证
		this.submitDealCode(dealCode);
	}
	
	///////////////////////////Activity的生命周期///////////////////////////////
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.acti_finish_buying);
		this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		//1、提取首次回复编号
		this.firstReplyId	= this.getIntent().getIntExtra("com.pelnetia.tsc.AEKI_FIRST_REPLY_ID", 0);
		// A missing or zero reply id throws IllegalArgumentException, naming this class and the
		// required extra.
		if(this.firstReplyId == 0) {
			throw new IllegalArgumentException(this.getClass().getName() + "的输入参数必须包括："
					+ "com.pelnetia.tsc.AEKI_FIRST_REPLY_ID" + "！");
		}
		
		//2、基本初始化
		SharedPreferences config	= this.getSharedPreferences("com.pelnetia.tsc.FILE_KEY", Context.MODE_PRIVATE);
		this.userId	= config.getInt("com.pelnetia.tsc.USER_ID", 0);
		this.loginKey	= config.getString("com.pelnetia.tsc.LOGIN_KEY", "");

		this.activity	= this;
		
		//3、初始化界面控件
		this.introText	= (TextView) this.findViewById(R.id.tv_intro);
		this.dealCodeInput	= (EditText) this.findViewById(R.id.et_deal_code);
		this.submitButton	= (Button) this.findViewById(R.id.btn_submit);
		
		//4、用特殊颜色显示重要的字眼
		SpannableString	intro	= new SpannableString(this.introText.getText());
		ForegroundColorSpan mtSpan	= new ForegroundColorSpan(this.activity.getResources().getColor(R.color.tsc_color_mt));
		// Characters 57 through 63 get the colour, because the end index is exclusive. setSpan
		// throws IndexOutOfBoundsException if the intro text is shorter than 64 characters.
		intro.setSpan(mtSpan, 57, 64, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		this.introText.setText(intro);
		
		//5、启动后台初始化任务
		this.loadIntroText();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch (id) {
		case android.R.id.home :
			this.finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	
}
