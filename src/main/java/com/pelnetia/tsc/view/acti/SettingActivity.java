/*
 * Hosts the user settings screens: onCreate loads the login identity from the shared preferences
 * file and adds a customer or guide settings fragment to R.id.container by role. The switchSet
 * methods replace that fragment with an editing fragment on the back stack. Each confirm handler
 * validates input and compares it with a cached field, then either pops back unchanged or shows
 * the progress dialog and starts a background task. The task reports back through finishUpdate,
 * onUpdateFailed or a save method, which dismisses the dialog, toasts a message, stores the new
 * value in preferences and pops the editing fragment.
 */
package com.pelnetia.tsc.view.acti;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.database.sqlite.SQLiteCursor;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.util.AppUtils2;
import com.pelnetia.tsc.util.InputValidator;
import com.pelnetia.tsc.util.NetworkUtil;
import com.pelnetia.tsc.util.ShareLoginManager;
import com.pelnetia.tsc.view.fragment.ChangePasswordFragment;
import com.pelnetia.tsc.view.fragment.CitySettingFragment;
import com.pelnetia.tsc.view.fragment.CustomerSettingFragment;
import com.pelnetia.tsc.view.fragment.GuideSettingFragment;
import com.pelnetia.tsc.view.fragment.MessageSettingFragment;
import com.pelnetia.tsc.view.fragment.NicknameSettingFragment;
import com.pelnetia.tsc.view.fragment.TelSettingFragment;
import com.pelnetia.tsc.view.other.DialogBuilder;
import com.pelnetia.tsc.view.other.ProcessingDialog;

import java.util.concurrent.Executors;

public class SettingActivity extends ActionBarActivity {

	String tag = SettingActivity.class.getSimpleName();
	/** 上下文环境 */
	Context context;
	/**
	 * Opened in onCreate on the FILE_KEY preferences file; every save method and logout write
	 * through it, so none of them may run before onCreate.
	 */
	private SharedPreferences prefs;

	/** 加载中进度条 */
	private ProcessingDialog progressDialog;

	/**
	 * onCreate fills userId, loginKey, userRole and userEmail from preferences; userTel, nickname,
	 * cityId and shopId are the values the confirm handlers compare new input against to skip an
	 * unchanged update.
	 */
	public int userId;
	public String loginKey;
	public int userRole;
	public String userNameOrEmail;
	public String userEmail;
	public String userTel;
	public String nickname;
	public int userType;

	// 城市ID，用于鉴别用户更改城市，即城市ID是否变化了
	public int cityId;
	// 门店ID，用于鉴别用户更改门店，即门店ID是否变化了
	public int shopId;

	// 用户是否接收同城导购推荐
	public boolean receiveWantBuyInCountry;

	/* **************************************************************************************** */
	/* 以下是用户资料更新实现部分 */

	/* 切换用户设置界面 */

	public void switchSetTel(View view) {
		TelSettingFragment fragment = new TelSettingFragment();
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.container, fragment);
		// Putting the transaction on the back stack is what lets popBackStack in the save methods,
		// and the home button, return to the settings fragment underneath.
		ft.addToBackStack(null);
		ft.commit();
	}

	public void switchSetPasswd(View view) {
		ChangePasswordFragment fragment = new ChangePasswordFragment();
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.container, fragment);
		ft.addToBackStack(null);
		ft.commit();
	}

	public void switchSetNickname(View view) {
		NicknameSettingFragment fragment = new NicknameSettingFragment();
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.container, fragment);
		ft.addToBackStack(null);
		ft.commit();
	}

	public void switchSetCity(View view) {
		CitySettingFragment fragment = new CitySettingFragment();
		Bundle args = new Bundle();
		// City and shop editing share CitySettingFragment; this action argument selects the mode,
		// 1 here for city and 2 in switchSetShop.
		args.putInt("com.pelnetia.tsc.AEKI_FRAG_ACTION", 1);
		fragment.setArguments(args);
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.container, fragment);
		ft.addToBackStack(null);
		ft.commit();
	}

	public void switchSetShop(View view) {
		CitySettingFragment fragment = new CitySettingFragment();
		Bundle args = new Bundle();
		args.putInt("com.pelnetia.tsc.AEKI_FRAG_ACTION", 2);
		fragment.setArguments(args);
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.container, fragment);
		ft.addToBackStack(null);
		ft.commit();
	}

	/** 开启消息推送设置页面 */
	public void switchSetMsgNotice(View view) {
		MessageSettingFragment fragment = new MessageSettingFragment();
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.container, fragment);
		ft.addToBackStack(null);
		ft.commit();
	}

	final void refreshUserInfo() {
		// Starts a LogoutTask bound to this activity with the plain execute call.
		new LogoutTask(this).execute();
	}

	/**
	 * 功能：用户资料更新成功回调
	 * 
	 * @param newValue
	 *            提示信息
	 */
	final void finishUpdate(String newValue) {
		// newValue is only shown as a toast; unlike saveCity, saveTel and saveNickname, nothing is
		// written to preferences here.
		dismissProgress();
		AppUtils.showToastShort(context, newValue);
		FragmentManager fragmentMgr = getSupportFragmentManager();
		fragmentMgr.popBackStack();
	}

	/**
	 * 功能：保存城市更新
	 * 
	 * @param newCityId
	 * @param newCityName
	 */
	void saveCity(int newCityId, String newCityName) {
		// 更新为新的城市ID
		Editor editor = prefs.edit();
		// Only the city id is stored; the name is just toast text. commit writes synchronously, so
		// the new id is saved before the fragment is popped.
		editor.putInt("com.pelnetia.tsc.USER_CITY_ID", newCityId);
		editor.commit();

		dismissProgress();
		AppUtils.showToastShort(context, newCityName);

		FragmentManager fragmentMgr = getSupportFragmentManager();
		fragmentMgr.popBackStack();
	}

	/**
	 * 功能：发送城市更新请求
	 * 
	 * @param cityId
	 */
	void updateCityAsync(int cityId) {
		// Each call passes a newly created cached thread pool to executeOnExecutorCompat, together
		// with an empty parameter array.
		new UpdateCityTask2(this, cityId).executeOnExecutorCompat(Executors.newCachedThreadPool(), new Void[0]);
	}

	final void saveCityAndShop(int cityId, int shopId, String shopName, String cityName) {
		// 更新为新的门店和城市信息
		Editor editor = prefs.edit();
		editor.putInt("com.pelnetia.tsc.USER_CITY_ID", cityId);
		editor.putInt("com.pelnetia.tsc.GUIDE_SHOP_ID", shopId);
		editor.putString("com.pelnetia.tsc.GUIDE_SHOP_NAME", shopName);
		// Along with the new city id, shop id and shop name, the same-city guide recommendation
		// flag is reset to false on every call; cityName is used only as the toast text.
		editor.putBoolean("com.pelnetia.tsc.IS_RECEIVE_WANT_BUY_IN_COUNTRY", false);
		editor.commit();

		dismissProgress();
		AppUtils.showToastShort(context, cityName);

		FragmentManager fragmentMgr = getSupportFragmentManager();
		fragmentMgr.popBackStack();
	}

	/**
	 * 功能：发送门店更新请求
	 * 
	 * @param shopId
	 */
	void updateShop(int shopId) {
		new UpdateShopTask(this, shopId).executeOnExecutorCompat(Executors.newCachedThreadPool(), new Void[0]);
	}

	/**
	 * 功能：发送电话号码更新请求
	 * 
	 * @param tel
	 */
	private void updateTel(String tel) {
		// Only the new number is handed to the task; the progress dialog was already shown by
		// confirmTel.
		new SetTelTask(this).execute(new String[]{tel});
	}

	/**
	 * 功能：保存电话号码更新
	 * 
	 * @param tel
	 * @param newTel
	 */
	final void saveTel(String tel, String newTel) {
		// tel is the value stored under USER_TEL; newTel is only the toast text.
		dismissProgress();
		AppUtils.showToastShort(context, newTel);

		// 更新为新的电话号码
		Editor editor = prefs.edit();
		editor.putString("com.pelnetia.tsc.USER_TEL", tel);
		editor.commit();

		FragmentManager fragmentMgr = getSupportFragmentManager();
		fragmentMgr.popBackStack();
	}

	/** 发送密码更新请求 */
	private void updatePassword(String oldPasswd, String newPasswd) {
		// Both values arrive already md5-hashed from confirmPasswd, in the order old then new as
		// the task's two parameters.
		new ChangePasswordTask(this).execute(new String[]{oldPasswd, newPasswd});
	}

	/** 发送昵称更新请求 */
	private void updateNickname(String nickname) {
		new SetNameTask(this).execute(new String[]{nickname});
	}

	/**
	 * 功能：保存昵称更新
	 * 
	 * @param nickname
	 * @param newName
	 */
	void saveNickname(String nickname, String newName) {
		// nickname is the value stored under USER_NAME; newName is only the toast text.
		dismissProgress();
		AppUtils.showToastShort(context, newName);

		// 更新为新的用户名
		Editor editor = prefs.edit();
		editor.putString("com.pelnetia.tsc.USER_NAME", nickname);
		editor.commit();

		FragmentManager fragmentMgr = getSupportFragmentManager();
		fragmentMgr.popBackStack();
	}

	/** 发送验证邮件 */
	final void sendVerifyEmail(String email) {
		// The network check comes before showProgress, so no dialog is opened when no request can
		// be sent.
		if (!NetworkUtil.checkNetwork(context)) {
			AppUtils.showToastById(context, R.string.err_network_unavailable);
			return;
		}

		showProgress(true, R.string.content_sending);
		new ForgetPasswordEmailTask(this).execute(email);
	}

	/* **************************************************************************************** */
	/* 以下是加载进度显示部分的代码 */

	/**
	 * 功能：显示系统进度提示框
	 * 
	 * @param cancelable
	 * @param messageStringId
	 */
	void showProgress(boolean cancelable, int messageStringId) {

		DialogBuilder builder = new DialogBuilder(context);
		// cancelable picks the dialog style: true builds a processing dialog carrying the message,
		// false a plain content dialog with the message as its text.
		if (cancelable) {
			builder.setProcessing(cancelable).setProcessingMessage(getString(messageStringId));
		} else {
			builder.setContent(getString(messageStringId));
		}

		// One dialog is reused for the activity's lifetime: later calls swap the new builder's
		// content into it instead of opening a second dialog, and show is skipped when it is
		// already visible.
		if (progressDialog == null) {
			progressDialog = builder.create();
		} else {
			progressDialog.swapContentInto(builder.create());
		}
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	/** 隐藏系统进度提示框 */
	final void dismissProgress() {
		// Does nothing when no dialog has been built yet, so callbacks may call it without
		// checking.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	/**
	 * 功能：通知用户更新过程出错
	 * 
	 * @param errMsg
	 */
	final void onUpdateFailed(String errMsg) {
		dismissProgress();
		AppUtils.showToastShort(context, errMsg);
	}

	/* **************************************************************************************** */
	/* 以下是各种点击事件处理方法 */

	public void confirmNickname(View view) {
		EditText evContent = (EditText) findViewById(R.id.et_setting_nickname_confirm);
		String nicknameNew = evContent.getText().toString().trim();

		// Checks run in order: an unchanged name pops back with no request, then format, then
		// network; only when all pass is the dialog shown and the task started.
		if (TextUtils.equals(nicknameNew, nickname)) {
			getSupportFragmentManager().popBackStack();
		} else if (!InputValidator.isValidUsername(nicknameNew)) {
			AppUtils.showErrorHint(evContent, SettingActivity.this, R.string.err_format_username);
		} else if (!NetworkUtil.checkNetwork(context)) {
			AppUtils.showToastById(context, R.string.err_network_unavailable);
		} else {
			// 显示更新进度条
			showProgress(true, R.string.content_setting);
			// 发送更新请求
			updateNickname(nicknameNew);
		}
	}

	/** 更改密码点击事件监听方法 */
	public void confirmPasswd(View view) {
		EditText evOldPasswd = (EditText) findViewById(R.id.et_setting_old_passwd);
		EditText evNewPasswd = (EditText) findViewById(R.id.et_setting_new_passwd);
		EditText evConfirmPasswd = (EditText) findViewById(R.id.et_setting_confirm_new_passwd);
		String oldPasswd = evOldPasswd.getText().toString().trim();
		String newPasswd = evNewPasswd.getText().toString().trim();
		String confirmPasswd = evConfirmPasswd.getText().toString().trim();

		// 检查密码格式
		if (!InputValidator.isValidPassword(oldPasswd) || !InputValidator.isValidPassword(newPasswd)
				|| !InputValidator.isValidPassword(confirmPasswd)) {
			AppUtils.showToastById(SettingActivity.this, R.string.err_format_passwd);
		} else if (!TextUtils.equals(newPasswd, confirmPasswd)) {
			AppUtils.showToastById(SettingActivity.this, R.string.err_passwd_differ);
		} else if (!NetworkUtil.checkNetwork(context)) {
			AppUtils.showToastById(context, R.string.err_network_unavailable);
		} else {
			// 显示更新进度条
			this.showProgress(true, R.string.content_setting);
			// 触发更新任务
			oldPasswd = AppUtils2.md5(oldPasswd);
			// Hashing happens only after validation, so the format rules apply to the typed text
			// and the task receives md5 digests rather than the plain passwords.
			newPasswd = AppUtils2.md5(newPasswd);
			this.updatePassword(oldPasswd, newPasswd);
		}
	}

	public void confirmTel(View view) {
		EditText evContent = (EditText) findViewById(R.id.et_setting_tel_confirm);
		String telNew = evContent.getText().toString().trim();

		// Same order as confirmNickname: an unchanged number pops back without a request,
		// otherwise format, then network, then the update.
		if (TextUtils.equals(userTel, telNew)) {
			getSupportFragmentManager().popBackStack();
		} else if (!InputValidator.isValidPhone(telNew)) {
			AppUtils.showErrorHint(evContent, SettingActivity.this, R.string.err_format_phone);
		} else if (!NetworkUtil.checkNetwork(context)) {
			AppUtils.showToastById(context, R.string.err_network_unavailable);
		} else {
			// 显示更新进度条
			showProgress(true, R.string.content_setting);
			// 发送更新请求
			updateTel(telNew);
		}
	}

	/** 更改城市点击事件监听方法 */
	public void confirmCity(View view) {
		Spinner spCitys = (Spinner) findViewById(R.id.sp_city_list);
		// The spinner's adapter yields a SQLiteCursor moved to the selected row, so _id is read
		// from that row; getColumnIndexOrThrow throws if the query has no _id column.
		SQLiteCursor city = (SQLiteCursor) spCitys.getSelectedItem();
		int newCityId = city.getInt(city.getColumnIndexOrThrow("_id"));
		// Equal ids close the editor with no request; a different id asks for confirmation, with
		// CityUpdateConfirmListener carrying the new id on the negative button slot and cancel on
		// the positive slot.
		if (cityId == newCityId) {
			FragmentManager fragmentMgr = getSupportFragmentManager();
			fragmentMgr.popBackStack();
		} else {
			TextView tvMsg = (TextView) new AlertDialog.Builder(context).setIcon(R.drawable.ic_help)
					.setTitle(R.string.title_confirm_update).setMessage(R.string.content_update_city_info)
					.setNegativeButton(R.string.btn_confirm, new CityUpdateConfirmListener(this, newCityId))
					.setPositiveButton(R.string.btn_cancel, new SettingDismissListener(this)).show()
					.findViewById(android.R.id.message);
			// The size is in scaled pixels and is set after show, once the dialog has built its
			// message view.
			tvMsg.setTextSize(15);
		}
	}

	/** 更改门店点击事件监听方法 */
	public void confirmShop(View view) {
		EditText etShopName = (EditText) findViewById(R.id.et_search_shop);
		// The chosen shop's id is kept as the search field's tag; a missing tag means no shop was
		// picked, and the cast below requires an Integer tag.
		if (etShopName.getTag() == null) {
			AppUtils.showToastById(context, R.string.err_select_shop);
			return;
		}

		int newShopId = (Integer) etShopName.getTag();
		// Same flow as confirmCity: an unchanged shop pops back, a new one asks for confirmation
		// with ShopUpdateConfirmListener holding the new id.
		if (shopId == newShopId) {
			FragmentManager fragmentMgr = getSupportFragmentManager();
			fragmentMgr.popBackStack();
		} else {
			TextView tvMsg = (TextView) new AlertDialog.Builder(context).setIcon(R.drawable.ic_help)
					.setTitle(R.string.title_confirm_update).setMessage(R.string.content_update_shop_info)
					.setNegativeButton(R.string.btn_confirm, new ShopUpdateConfirmListener(this, newShopId))
					.setPositiveButton(R.string.btn_cancel, new SettingCancelListener(this)).show()
					.findViewById(android.R.id.message);
			tvMsg.setTextSize(15);
		}
	}

	/** 退出登录点击事件监听方法 */
	public void confirmLogout(View view) {
		// Only asks for confirmation; confirm is routed to LogoutConfirmListener and cancel to
		// DismissClickListener4.
		TextView tvMsg = (TextView) new AlertDialog.Builder(this).setIcon(R.drawable.ic_help).setTitle(R.string.title_logout)
				.setMessage(R.string.content_logout_intro).setNegativeButton(R.string.btn_confirm, new LogoutConfirmListener(this))
				.setPositiveButton(R.string.btn_cancel, new DismissClickListener4(this)).show().findViewById(android.R.id.message);
		tvMsg.setTextSize(15);
	}

	final void logout() {
		dismissProgress();
		PushManager.stopWork(this);
		// 清空所有SP存储
		String tempUsername = prefs.getString("com.pelnetia.tsc.USER_NAME_OR_EMAIL", "");
		Editor editor = prefs.edit();
		editor.clear();
		// 跳转到登录界面
		Intent intent = new Intent(this, TopActivity.class);
		// 清除堆栈中目标Activity之上的所有Activity
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		editor.putInt("com.pelnetia.tsc.ACTION", 2);
		editor.putString("com.pelnetia.tsc.USER_NAME_OR_EMAIL", tempUsername);
		editor.commit();
		// commit runs before startActivity, so the cleared file is already written when
		// TopActivity starts.
		startActivity(intent);
		// 清空所有Notification;
		NotificationManager notifyMgr = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
		notifyMgr.cancelAll();

		// 退出所有第三方登录
		ShareLoginManager.getInstance().init(this).logoutAll();
	}

	/** 更改系统密码中的发送邮箱验证点击事件监听方法 */
	public void confirmSendVerifyEmail(View view) {
		// Only asks; confirm goes to OpenPasswordDialogListener, and sending itself is done by
		// sendVerifyEmail with the address it is given.
		new AlertDialog.Builder(this).setIcon(R.drawable.ic_help).setTitle(R.string.title_confirm_send_verify_email)
				.setNegativeButton(R.string.btn_confirm, new OpenPasswordDialogListener(this))
				.setPositiveButton(R.string.btn_cancel, new SettingCloseListener(this)).show();
	}

	/** 去更新App的点击事件监听方法 */
	public void confirmUpdateApp(View view) {
		AppUtils2.checkAppUpdate(context, true, true);
	}

	/* **************************************************************************************** */
	/* 以下是继承自Activity的方法，包括几个活动周期方法和点击事件处理方法 */

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acti_setting);
		// 添加返回指示按钮
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// The identity values are loaded on every creation, restores included, before the early
		// return below.
		prefs = getSharedPreferences("com.pelnetia.tsc.FILE_KEY", MODE_PRIVATE);
		userId = prefs.getInt("com.pelnetia.tsc.USER_ID", 0);
		loginKey = prefs.getString("com.pelnetia.tsc.LOGIN_KEY", "");
		userRole = prefs.getInt("com.pelnetia.tsc.USER_ROLE", 0);
		userEmail = prefs.getString("com.pelnetia.tsc.USER_EMAIL", "");
		context = this;

		// After a restore the fragment manager recreates its fragments itself, so adding one again
		// here would put a second fragment in the container.
		if (savedInstanceState != null) {
			return;
		}

		CustomerSettingFragment customerSettingFrag;
		GuideSettingFragment guideSettingFrag;

		// Role 1 gets the customer settings and role 2 the guide settings; any other value,
		// including the default 0 when no role is saved, is logged and throws, so the screen
		// cannot open without one of those roles.
		switch (userRole) {
		case 1:
			customerSettingFrag = new CustomerSettingFragment();
			FragmentTransaction transCus = getSupportFragmentManager().beginTransaction();
			transCus.add(R.id.container, customerSettingFrag);
			transCus.commit();
			break;
		case 2:
			guideSettingFrag = new GuideSettingFragment();
			FragmentTransaction transGui = getSupportFragmentManager().beginTransaction();
			transGui.add(R.id.container, guideSettingFrag);
			transGui.commit();
			break;
		default:
			// 发现SP中保存的用户身份既不是顾客，也不是导购！
			Log.d(tag, "打开用户设置界面，发现SP中保存的用户身份既不是顾客，也不是导购！");
			throw new IllegalStateException("打开用户设置界面，发现SP中保存的用户身份既不是顾客，也不是导购！");
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			FragmentManager fm = getSupportFragmentManager();
			// The base settings fragment was added without addToBackStack, so Up pops an editing
			// fragment when one is stacked and finishes the activity only from the base screen.
			if (fm.getBackStackEntryCount() > 0) {
				fm.popBackStack();
				return true;
			} else {
				finish();
				return true;
			}
		}
		return super.onOptionsItemSelected(item);
	}

	public void switchBlacklist(View view) {
		startActivity(new Intent(this, SettingBlacklistActivity.class));
	}

}
