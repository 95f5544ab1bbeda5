/*
 * Collects free-text feedback and submits it in the background. preSubFeedback trims and validates
 * the text, then submitFeedback shows a "submitting" dialog and runs FeedbackSubmitTask with the
 * user id and login key from preferences. showSubmitError swaps a message into that dialog and
 * calls AppUtils.finishAfterDelay with this activity and the dialog.
 */
package com.pelnetia.tsc.view.acti;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.util.InputValidator;
import com.pelnetia.tsc.view.other.DialogBuilder;
import com.pelnetia.tsc.view.other.ProcessingDialog;

import java.util.concurrent.Executors;

public class FeedbackActivity extends ActionBarActivity {
	/** 用户编号 */
	int userId;
	/** 用户登录密钥 */
	String loginKey;
	/** 当前Activity */
	Activity activity;
	
	/** 反馈输入区 */
	private EditText feedbackInput;
	
	/** 进度对话框 */
	private ProcessingDialog progressDialog;

	///////////////////////////工具方法///////////////////////////
	/**
	 * 显示进度对话框。
	 */
	private void showProgressDialog() {
		// The dialog is created once and reused on later submissions.
		if(this.progressDialog == null) {
			DialogBuilder dialogBuilder	= new DialogBuilder(this.activity);
			dialogBuilder.setProcessing(true)
					.setProcessingMessage(this.getResources().getString(R.string.content_submitting));
			this.progressDialog	= dialogBuilder.create();
		}
		this.progressDialog.show();
	}
	
	/**
	 * 提交反馈。
	 */
	private void submitFeedback(String content) {
		// The dialog is shown before the task starts, so showSubmitError always finds it created.
		this.showProgressDialog();
		FeedbackSubmitTask task	= new FeedbackSubmitTask(this, content);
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
	
	/**
	 * 在对话框中显示提交结果信息。
	 */
	final void showSubmitError(String error) {
		DialogBuilder builder	= new DialogBuilder(this.activity);
		builder.setContent(error);
		// The result replaces the spinner inside the existing dialog rather than opening a second
		// one.
		this.progressDialog.swapContentInto(builder.create());

		AppUtils.finishAfterDelay(this.activity, this.progressDialog);
	}
	
	///////////////////////////Activity的生命周期///////////////////////////////
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.acti_feedback);
		this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		SharedPreferences config	= this.getSharedPreferences("com.pelnetia.tsc.FILE_KEY", Context.MODE_PRIVATE);
		this.userId	= config.getInt("com.pelnetia.tsc.USER_ID", 0);
		this.loginKey	= config.getString("com.pelnetia.tsc.LOGIN_KEY", "");
		
		this.activity	= this;
		
		this.feedbackInput	= (EditText) this.findViewById(R.id.et_feedback);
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
	
	///////////////////////////事件方法///////////////////////////
	/**
	 * 先验证用户输入的合法性，并在验证通过后提交反馈。
	 */
	public void preSubFeedback(View button) {
		//1、验证用户输入的合法性
		String content	= this.feedbackInput.getText().toString().trim();
		if(!InputValidator.isValidDescription(content)) {
			// On invalid input the error hint is attached to the input field and nothing is sent.
			AppUtils.showErrorHint(this.feedbackInput, this.activity, R.string.err_format_feedback);
			return;
		}
		
		//2、提交反馈
		this.submitFeedback(content);
	}
	
}
