/*
 * Creates an account from an email, a username and a password. register_pre validates the trimmed
 * fields in that order and marks the first bad one with an error hint. It then checks the network,
 * shows a submitting dialog and runs RegisterTask. onRegisterSuccess saves the new user's id, name
 * and email, swaps the message into the same dialog and finishes after a delay.
 * dismissLoadingDialog closes the dialog without finishing.
 */
package com.pelnetia.tsc.view.acti;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.util.InputValidator;
import com.pelnetia.tsc.util.NetworkUtil;
import com.pelnetia.tsc.view.other.DialogBuilder;
import com.pelnetia.tsc.view.other.ProcessingDialog;

public class RegisterActivity extends ActionBarActivity {
	Activity activity;
	private EditText emailInput;
	private EditText usernameInput;
	private EditText passwordInput;
	private ProcessingDialog loadingDialog;

	/**
	 * Created once and reused, so a retry after a failure shows the same dialog.
	 */
	private void showLoadingDialog() {
		if (loadingDialog == null) {
			DialogBuilder builder = new DialogBuilder(activity);
			builder.setProcessing(true).setProcessingMessage(
					getResources().getString(R.string.content_submitting));
			loadingDialog = builder.create();
		}
		loadingDialog.show();
	}

	/**
	 * Requires loadingDialog to exist, which register_pre guarantees before the task starts. The
	 * username, not the email, is stored as USER_NAME_OR_EMAIL to pre-set the login name.
	 */
	final void onRegisterSuccess(int userId, String username, String email,
			String message) {
		SharedPreferences.Editor editor = this.getSharedPreferences(
				"com.pelnetia.tsc.FILE_KEY", MODE_PRIVATE).edit();
		// 保存用户信息
		editor.putInt("com.pelnetia.tsc.USER_ID", userId);
		editor.putString("com.pelnetia.tsc.USER_NAME", username);
		editor.putString("com.pelnetia.tsc.USER_EMAIL", email);
		// 预设登陆参数
		editor.putString("com.pelnetia.tsc.USER_NAME_OR_EMAIL", username);
		editor.commit();
		DialogBuilder builder = new DialogBuilder(activity);
		builder.setContent(message);
		loadingDialog.swapContentInto(builder.create());
		AppUtils.finishAfterDelay(activity, loadingDialog);
	}

	private void submitRegister(String email, String username, String password) {
		RegisterTask task = new RegisterTask(this);
		// Arguments go in the order email, username, password.
		task.execute(new String[]{email, username, password});
	}

	final void dismissLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acti_register);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		activity = this;
		this.emailInput = (EditText) this.findViewById(R.id.et_register_email);
		this.usernameInput = (EditText) this
				.findViewById(R.id.et_register_username);
		this.passwordInput = (EditText) this
				.findViewById(R.id.et_register_passwd);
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

	public void register_pre(View v) {
		// 获取输入值，并验证输入有效性
		String emailInputStr = this.emailInput.getText().toString().trim();
		String usernameInputStr = this.usernameInput.getText().toString()
				.trim();
		// The password is trimmed too, so leading and trailing spaces are never sent.
		String passwordInputStr = this.passwordInput.getText().toString()
				.trim();
		// Only the first invalid field gets a hint; a bad email, for example, hides a bad password
		// until the email is fixed.
		if (!InputValidator.isValidEmail(emailInputStr)) {
			AppUtils.showErrorHint(emailInput, activity,
					R.string.err_format_email);
			return;
		}
		if (!InputValidator.isValidUsername(usernameInputStr)) {
			AppUtils.showErrorHint(usernameInput, activity,
					R.string.err_format_username);
			return;
		}
		if (!InputValidator.isValidPassword(passwordInputStr)) {
			AppUtils.showErrorHint(passwordInput, activity,
					R.string.err_format_passwd);
			return;
		}
		// Without a network there is no dialog and no task, only a toast.
		if (NetworkUtil.checkNetwork(activity)) {
			showLoadingDialog();
			submitRegister(emailInputStr, usernameInputStr, passwordInputStr);
		} else {
			AppUtils.showToastById(activity, R.string.err_network_unavailable);
		}
	}
}
