/*
 * Recovers a forgotten password in steps, each a fragment in R.id.container. ForgetInputEmailFragment
 * takes the registered email and sendResetEmail runs SendResetEmailTask; onEmailChecked then shows
 * ForgetEmailNotExistFragment for an unknown email, ForgetCheckMailSuccedFragment (and next
 * ForgetPasswdSendedFragment) for a verified one, and ForgetEmailNotReceivedFragment for an
 * unverified one, whose button runs SendVerifyEmailTask; onVerifyEmailSent shows
 * ForgetCheckEmailFragment.
 */
package com.pelnetia.tsc.view.acti;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.util.InputValidator;
import com.pelnetia.tsc.util.NetworkUtil;
import com.pelnetia.tsc.view.fragment.ForgetCheckEmailFragment;
import com.pelnetia.tsc.view.fragment.ForgetCheckMailSuccedFragment;
import com.pelnetia.tsc.view.fragment.ForgetEmailNotExistFragment;
import com.pelnetia.tsc.view.fragment.ForgetEmailNotReceivedFragment;
import com.pelnetia.tsc.view.fragment.ForgetInputEmailFragment;
import com.pelnetia.tsc.view.fragment.ForgetPasswdSendedFragment;
import com.pelnetia.tsc.view.other.DialogBuilder;
import com.pelnetia.tsc.view.other.ProcessingDialog;

public class ForgetPasswdActivity extends ActionBarActivity {
	Context context;
	/** 用户输入的注册邮箱 */
	private String email;
	private ProcessingDialog progressDialog;

	public String getEmail() {
		return email;
	}

	private void showProgress() {
		if (progressDialog == null) {
			progressDialog = new DialogBuilder(this).setProcessing(true)
					.setProcessingMessage(getString(R.string.content_sending)).create();
		}
		progressDialog.show();
	}

	final void hideProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	private void switchTo(Fragment next) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.container, next);
		transaction.addToBackStack(null);
		transaction.commit();
	}

	/** 邮箱检查结果 */
	final void onEmailChecked(boolean exists, boolean verified) {
		hideProgress();
		if (!exists) {
			switchTo(new ForgetEmailNotExistFragment());
		} else if (verified) {
			switchTo(new ForgetCheckMailSuccedFragment());
		} else {
			switchTo(new ForgetEmailNotReceivedFragment());
		}
	}

	/** 验证邮件已发送 */
	final void onVerifyEmailSent() {
		hideProgress();
		switchTo(new ForgetCheckEmailFragment());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acti_forget_passwd);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		context = this;
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.container, new ForgetInputEmailFragment()).commit();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	public void sendResetEmail(View v) {
		EditText emailInput = (EditText) findViewById(R.id.et_forget_email);
		String input = emailInput.getText().toString().trim();
		if (!InputValidator.isValidEmail(input)) {
			AppUtils.showErrorHint(emailInput, this, R.string.err_format_email);
		} else if (!NetworkUtil.checkNetwork(context)) {
			AppUtils.showToastById(context, R.string.err_network_unavailable);
		} else {
			email = input;
			showProgress();
			new SendResetEmailTask(this, email).execute(new String[0]);
		}
	}

	public void sendVerifyEmail(View v) {
		if (!NetworkUtil.checkNetwork(context)) {
			AppUtils.showToastById(context, R.string.err_network_unavailable);
			return;
		}
		showProgress();
		new SendVerifyEmailTask(this, email).execute(new String[0]);
	}

	public void showPasswdSended(View v) {
		switchTo(new ForgetPasswdSendedFragment());
	}

	public void reinputEmail(View v) {
		getSupportFragmentManager().popBackStack();
	}

	public void closeActivity(View v) {
		finish();
	}
}
