/*
 * Lets a signed-in user pick a rating rank and write a remark, then sends both. onCreate needs a
 * non-zero AEKI_FIRST_REPLY_ID extra, which it keeps in rateRank, and loads the user id and login
 * key from the shared preferences file. It then starts RateTextInitRunnable on a plain thread,
 * colors the two input titles and fills the rank spinner. The click handler subRate_pre checks the
 * spinner choice and the trimmed remark, and then submitRate shows the sending dialog and runs
 * CreateRateTask. showMessage and dismissLoadingDialog are the package-visible ways to end that
 * dialog.
 */
package com.pelnetia.tsc.view.acti;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.util.InputValidator;
import com.pelnetia.tsc.view.other.DialogBuilder;
import com.pelnetia.tsc.view.other.ProcessingDialog;

import java.util.concurrent.Executors;

public class RateActivity extends ActionBarActivity {
	/**
	 * Fields without private, such as userId, loginKey, context and rateRank, can be read by other
	 * classes of this package.
	 */
	int userId;
	String loginKey;
	Activity context;
	String contentWord;
	private TextView rankTitle;
	private TextView rateTitle;
	Spinner rankSpinner;
	TextView rateRemark;
	EditText rateInput;
	/**
	 * Set in onCreate from the AEKI_FIRST_REPLY_ID extra; once onCreate returns it is never 0,
	 * because 0 throws.
	 */
	int rateRank;
	private String[] rankItems;

	private ProcessingDialog loadingDialog;

	/**
	 * Builds the dialog once and reuses it, so a second submission shows the same instance.
	 */
	private void showLoadingDialog() {
		if (loadingDialog == null) {
			DialogBuilder builder = new DialogBuilder(this);
			builder.setProcessing(true).setProcessingMessage(
					getResources().getString(R.string.content_sending));
			loadingDialog = builder.create();
		}
		loadingDialog.show();
	}

	private void startBackgroundLoad() {
		new Thread(new RateTextInitRunnable(this)).start();
	}

	/**
	 * Assumes loadingDialog exists, which holds only after submitRate has run showLoadingDialog;
	 * called earlier, the swap throws a NullPointerException. After the swap the activity finishes
	 * after a delay.
	 */
	final void showMessage(String msg) {
		DialogBuilder builder = new DialogBuilder(context);
		builder.setContent(msg);
		loadingDialog.swapContentInto(builder.create());
		AppUtils.finishAfterDelay(context, loadingDialog);
	}

	final void dismissLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	private void submitRate(String rateContent) {
		showLoadingDialog();
		// A new cached thread pool is made for each submission; the remark reaches the task
		// through its constructor, not as an execute parameter.
		new CreateRateTask(this, rateContent).executeOnExecutorCompat(
				Executors.newCachedThreadPool(), new Void[0]);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acti_rate);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// 获取输入参数
		Intent fromIntent = this.getIntent();
		rateRank = fromIntent.getIntExtra("com.pelnetia.tsc.AEKI_FIRST_REPLY_ID", 0);
		// 0 is the getIntExtra default, so a missing extra stops the activity with
		// IllegalArgumentException.
		if (rateRank == 0) {
			throw new IllegalArgumentException(this.getClass().getName()
					+ "的输入参数必须包括：" + "com.pelnetia.tsc.AEKI_FIRST_REPLY_ID" + "！");
		}
		// 获取保存的信息
		SharedPreferences preferences = this.getSharedPreferences(
				"com.pelnetia.tsc.FILE_KEY", MODE_PRIVATE);
		userId = preferences.getInt("com.pelnetia.tsc.USER_ID", 0);
		loginKey = preferences.getString("com.pelnetia.tsc.LOGIN_KEY", "");

		context = this;
		this.rankTitle = (TextView) this
				.findViewById(R.id.tv_input_title_rate_rank);
		this.rankSpinner = (Spinner) this.findViewById(R.id.sp_rate_rank);
		this.rateTitle = (TextView) this.findViewById(R.id.tv_input_title_rate);
		this.rateRemark = (TextView) this.findViewById(R.id.tv_rate_rwn);
		this.rateInput = (EditText) this.findViewById(R.id.et_rate);

		this.contentWord = this.getString(R.string.content_word);
		this.rankItems = getResources().getStringArray(R.array.db_rate_rank);
		this.startBackgroundLoad();

		// 设置UI样式
		Spannable spanRank = new SpannableString(rankTitle.getText());
		// Colors only the character at index 4 of the title; a title shorter than 5 characters
		// makes setSpan throw.
		spanRank.setSpan(new ForegroundColorSpan(context.getResources()
				.getColor(R.color.tsc_color_mt_emphasis)), 4, 5,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		rankTitle.setText(spanRank);
		// input标题设置
		Spannable spanReply = new SpannableString(rateTitle.getText());
		spanReply.setSpan(new ForegroundColorSpan(context.getResources()
				.getColor(R.color.tsc_color_mt_emphasis)), 4, 5,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		rateTitle.setText(spanReply);
		// 显示comment字数限制
		int maxNums = 120;
		rateRemark.setText(new StringBuilder().append(maxNums).append(
				contentWord).toString());
		ArrayAdapter<String> adapter0 = new ArrayAdapter<String>(this,
				R.layout.infl_sp_common, rankItems);
		this.rankSpinner.setAdapter(adapter0);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	public void subRate_pre(View v) {
		// 检查rank
		String rank = (String) this.rankSpinner.getSelectedItem();
		// getSelectedItem is null when nothing is selected, which matches no item and so fails
		// this check.
		boolean validRank = false;
		for (String it : this.rankItems) {
			if (TextUtils.equals(it, rank)) {
				validRank = true;
				break;
			}
		}
		if (!validRank) {
			AppUtils.showToastById(context, R.string.err_select_rate_rank);
			return;
		}
		// 检查评价内容
		String rateContent = this.rateInput.getText().toString().trim();
		// Trimmed first, so a remark of only spaces reaches the validator as an empty string.
		if (!InputValidator.isValidRemark(rateContent)) {
			AppUtils.showToastById(context, R.string.err_input_rate);
			return;
		}
		this.submitRate(rateContent);
	}
}
