/*
 * Logs in with a user name or email and a password (LoginTask → /api/user/login) or with a QQ or
 * Weibo account through ShareLoginManager (LoginAuthCheckCallback / LoginAuthCallback →
 * ThirdPartyLoginTask → /api/user/loginThirdParty). The stored avatar of the typed name shows in
 * iconView. onLoginSuccess stores the user in the preferences file and the database and routes
 * through AppUtils.routeByLogin. A forced logout (IS_FORCE_LOGOUT) is told on arrival.
 */
package com.pelnetia.tsc.view.acti;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.util.AppUtils2;
import com.pelnetia.tsc.util.InputValidator;
import com.pelnetia.tsc.util.NetworkUtil;
import com.pelnetia.tsc.util.ShareLoginManager;
import com.pelnetia.tsc.util.TscDbAccess;
import com.pelnetia.tsc.view.other.AccountInfo;
import com.pelnetia.tsc.view.other.DialogBuilder;
import com.pelnetia.tsc.view.other.ProcessingDialog;
import com.pelnetia.tsc.view.other.UserInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.concurrent.Executors;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;

public class LoginActivity extends ActionBarActivity {
	Context context;
	/**
	 * This is the one preferences file the other screens also use; UpdateShopMallActivity reads
	 * the USER_ID and LOGIN_KEY written here.
	 */
	SharedPreferences sharedPreferences;
	EditText usernameEdit;
	EditText passwordEdit;
	ImageView iconView;
	Animation iconAnimation;
	/**
	 * Built lazily by showProgressMessage and reused for every later message.
	 */
	private ProcessingDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acti_login);
		context = this;
		sharedPreferences = getSharedPreferences("com.pelnetia.tsc.FILE_KEY", MODE_PRIVATE);
		usernameEdit = (EditText) findViewById(R.id.et_username);
		passwordEdit = (EditText) findViewById(R.id.et_passwd);
		iconView = (ImageView) findViewById(R.id.iv_icon);
		iconAnimation = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);

		// 预设上次登录的用户名及其头像
		String name = sharedPreferences.getString("com.pelnetia.tsc.USER_NAME_OR_EMAIL", "");
		usernameEdit.setText(name);
		// The avatar lookup is keyed by the remembered name, so the picture matches the name
		// prefilled above.
		AppUtils.loadImageAsync(context, name, iconView, true, new ActivityAnimationCallback(this));
		// Posting defers LoginInitRunnable until the view's message queue runs it, after onCreate
		// has returned.
		usernameEdit.post(new LoginInitRunnable(this));

		// 被迫下线时提示用户
		if (sharedPreferences.getBoolean("com.pelnetia.tsc.IS_FORCE_LOGOUT", false)) {
			// The flag is removed before the dialog is built, so the notice shows once even if the
			// activity is created again.
			sharedPreferences.edit().remove("com.pelnetia.tsc.IS_FORCE_LOGOUT").commit();
			new DialogBuilder(this).setContent(getString(R.string.content_force_logout))
					.setPositiveButton(getString(R.string.btn_i_know), new DismissDialogListener2(this))
					.create().show();
		}
	}

	/** 登录按钮 */
	public void login(View v) {
		String name = usernameEdit.getText().toString().trim();
		// The password is not trimmed, so leading or trailing spaces count as part of it.
		String pass = passwordEdit.getText().toString();
		// A name passes if it is either a valid email or a valid user name; each failed check
		// marks its own field and stops.
		if (!InputValidator.isValidEmail(name) && !InputValidator.isValidUsername(name)) {
			usernameEdit.setError(getString(R.string.err_format_username));
			return;
		}
		if (!InputValidator.isValidPassword(pass)) {
			passwordEdit.setError(getString(R.string.err_format_passwd));
			return;
		}
		if (!NetworkUtil.checkNetwork(context)) {
			AppUtils.showToastById(context, R.string.err_network_unavailable);
			return;
		}
		// The dialog opens only after every check has passed, so rejected input never leaves a
		// dialog showing.
		showProgressMessage(R.string.content_entering);
		// Each login creates a new cached thread pool for one task; name and password go both to
		// the constructor and as the task parameters.
		new LoginTask(this, name, pass).executeOnExecutorCompat(Executors.newCachedThreadPool(),
				new String[] {name, pass});
	}

	public void loginWithQQ(View v) {
		showProgressMessage(R.string.content_entering);
		// QQ uses LoginAuthCheckCallback, while Weibo below uses LoginAuthCallback; both show the
		// same progress message first.
		ShareLoginManager.getInstance().init(this).login(QZone.NAME, new LoginAuthCheckCallback(this));
	}

	public void loginWithWeibo(View v) {
		showProgressMessage(R.string.content_entering);
		ShareLoginManager.getInstance().init(this).login(SinaWeibo.NAME, new LoginAuthCallback(this));
	}

	public void gotoRegister(View v) {
		startActivity(new Intent(this, RegisterActivity.class));
	}

	public void gotoForgetPasswd(View v) {
		startActivity(new Intent(this, ForgetPasswdActivity.class));
	}

	/**
	 * Runs ThirdPartyLoginTask on a new cached pool, with the account as its one parameter.
	 */
	void loginThirdParty(AccountInfo account) {
		new ThirdPartyLoginTask(this, account).executeOnExecutorCompat(
				Executors.newCachedThreadPool(), new AccountInfo[] {account});
	}

	/**
	 * The first call builds the dialog; later calls only swap the message before showing it again.
	 */
	void showProgressMessage(int resId) {
		if (progressDialog == null) {
			progressDialog = new DialogBuilder(this).setProcessing(true)
					.setProcessingMessage(getString(resId)).create();
		} else {
			progressDialog.setProcessingMessage(getString(resId));
		}
		progressDialog.show();
	}

	void dismissProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Reads the user object that login and loginThirdParty return; for a guide, others gets the
	 * push tags of the shop's goods classes, as after registering.
	 */
	void parseUserJson(JSONObject user, UserInfo u, ArrayList others) throws JSONException {
		// getInt and getString throw JSONException when a key is missing, so id, login_key, name
		// and role are required; the opt calls fall back to empty text or 0.
		u.id = user.getInt("id");
		u.loginKey = user.getString("login_key");
		u.name = user.getString("name");
		u.userEmail = user.optString("email", "");
		u.role = user.getInt("role");
		u.cityId = user.optInt("city_id", 0);
		u.emailValid = user.optInt("email_valid", 0);
		u.guideStatus = user.optInt("guide_status", 0);
		u.lastLoginTime = user.optInt("last_login_time", 0);
		u.picUrl = user.optString("user_pic_url", "");
		// Role 2 is the guide case; its shop id, shop name, tel, manager flag and goods class list
		// are then all required.
		if (u.role == 2) {
			u.shopId = user.getInt("shop_id");
			u.shopName = user.getString("shop_name");
			u.phone = user.getString("tel");
			u.guideIsManager = user.getInt("guide_is_manager");
			JSONArray gcs = user.getJSONArray("goods_class_list");
			ArrayList<Integer> ids = new ArrayList<Integer>();
			for (int i = 0; i < gcs.length(); i++) {
				ids.add(gcs.getJSONObject(i).getInt("id"));
				// cityId is already set above. City 10 with a class named shoes gives the tag
				// gc_10_shoes, and ids collects the class ids in the same order.
				others.add("gc_" + u.cityId + "_" + gcs.getJSONObject(i).getString("name"));
			}
			u.goodsClassIds = AppUtils2.joinList(",", ids);
		}
	}

	void onLoginSuccess(UserInfo u, ArrayList others) {
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt("com.pelnetia.tsc.USER_ID", u.id);
		editor.putString("com.pelnetia.tsc.LOGIN_KEY", u.loginKey);
		editor.putString("com.pelnetia.tsc.USER_NAME", u.name);
		editor.putString("com.pelnetia.tsc.USER_EMAIL", u.userEmail);
		// Saves the text typed in the field, not the server's name, so the next start prefills
		// exactly what the user entered.
		editor.putString("com.pelnetia.tsc.USER_NAME_OR_EMAIL", usernameEdit.getText().toString().trim());
		editor.putInt("com.pelnetia.tsc.USER_ROLE", u.role);
		editor.putInt("com.pelnetia.tsc.USER_CITY_ID", u.cityId);
		editor.putInt("com.pelnetia.tsc.USER_EMAIL_VALID", u.emailValid);
		editor.putInt("com.pelnetia.tsc.bae_sp_last_login_time", u.lastLoginTime);
		if (u.role == 2) {
			editor.putInt("com.pelnetia.tsc.GUIDE_SHOP_ID", u.shopId);
			editor.putString("com.pelnetia.tsc.GUIDE_SHOP_NAME", u.shopName);
			editor.putString("com.pelnetia.tsc.USER_TEL", u.phone);
			editor.putString("com.pelnetia.tsc.GUIDE_GOODS_CLASS_IDS", u.goodsClassIds);
			editor.putInt("com.pelnetia.tsc.GUIDE_IS_MANAGER", u.guideIsManager);
		}
		// commit writes synchronously, so routeByLogin below sees the new values in the same
		// preferences.
		editor.commit();
		// The local database also keeps the picture URL, which the preferences do not store.
		TscDbAccess.saveUser(context, u.id, u.name, u.userEmail, u.picUrl);
		dismissProgressDialog();
		AppUtils.routeByLogin(this, sharedPreferences, others);
	}
}
