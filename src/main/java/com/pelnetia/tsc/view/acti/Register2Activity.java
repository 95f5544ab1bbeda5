/*
 * Completes registration in steps, each replacing the fragment in R.id.container: WelcomeFragment,
 * then SelectRoleFragment, then SelectCityFragment, and GatherInfoFragment only for guides.
 * Choices collect in fields of the activity until register2_pre validates them. The role comes
 * from the role buttons, cityId from the city spinner, and shopId and phone from setters.
 * register2_pre then shows a dialog and runs UserCreate2Task with a UserInfo carrying the saved
 * user id and login key. saveRegisterResult writes the returned profile to the preferences file
 * and the database, then hands routing to AppUtils.routeByLogin.
 */
package com.pelnetia.tsc.view.acti;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.util.InputValidator;
import com.pelnetia.tsc.util.NetworkUtil;
import com.pelnetia.tsc.util.TscDbAccess;
import com.pelnetia.tsc.view.fragment.GatherInfoFragment;
import com.pelnetia.tsc.view.fragment.SelectCityFragment;
import com.pelnetia.tsc.view.fragment.SelectRoleFragment;
import com.pelnetia.tsc.view.fragment.WelcomeFragment;
import com.pelnetia.tsc.view.other.DialogBuilder;
import com.pelnetia.tsc.view.other.ProcessingDialog;
import com.pelnetia.tsc.view.other.UserInfo;

import java.util.List;

public class Register2Activity extends ActionBarActivity {
	private int userId;
	private String loginKey;
	private SharedPreferences preferences;
	/**
	 * 1 after the customer button, 2 after the guide button, 0 before either; register2_pre
	 * accepts only 1 or 2.
	 */
	private int role;
	private int cityId;
	private int shopId;
	private String shopName;
	private String userNameOrEmail;
	private String phone;
	Context context;
	ProcessingDialog loadingDialog;
	private Menu optionsMenu;

	private void submitRegister(UserInfo userInfo) {
		UserCreate2Task task = new UserCreate2Task(this);
		task.execute(userInfo);
	}

	/**
	 * Must follow register2_pre, which creates the loadingDialog dismissed here. Shop, phone,
	 * goods class ids and the manager flag are stored only for role 2. commit writes
	 * synchronously, so routing sees the new values.
	 */
	final void saveRegisterResult(UserInfo userInfo, List cityList) {
		SharedPreferences.Editor editor = preferences.edit();

		// 保存用户信息
		editor.putInt("com.pelnetia.tsc.USER_ROLE", userInfo.role);
		editor.putInt("com.pelnetia.tsc.USER_CITY_ID", userInfo.cityId);
		if (userInfo.role == 2) {
			editor.putInt("com.pelnetia.tsc.GUIDE_SHOP_ID", userInfo.shopId);
			editor.putString("com.pelnetia.tsc.GUIDE_SHOP_NAME", userInfo.shopName);
			editor.putString("com.pelnetia.tsc.USER_TEL", userInfo.phone);
		}
		editor.putInt("com.pelnetia.tsc.USER_EMAIL_VALID", userInfo.emailValid);
		// Message notifications start enabled for every registration saved here.
		editor.putBoolean("com.pelnetia.tsc.IS_NOTIFY_MSG", true);
		editor.putInt("com.pelnetia.tsc.bae_sp_last_login_time", userInfo.lastLoginTime);

		if (userInfo.role == 2) {
			editor.putString("com.pelnetia.tsc.GUIDE_GOODS_CLASS_IDS",
					userInfo.goodsClassIds);
			editor.putInt("com.pelnetia.tsc.GUIDE_IS_MANAGER", userInfo.guideIsManager);
		}
		editor.commit();
		// 插入数据库
		TscDbAccess.saveUser(context, userInfo.id, userInfo.name,
				userInfo.userEmail, userInfo.picUrl);
		// 跳入各个界面
		loadingDialog.dismiss();
		AppUtils.routeByLogin(this, preferences, cityList);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acti_register_2);
		context = this;
		preferences = this.getSharedPreferences(
				"com.pelnetia.tsc.FILE_KEY", MODE_PRIVATE);
		userId = preferences.getInt("com.pelnetia.tsc.USER_ID", 0);
		loginKey = preferences.getString("com.pelnetia.tsc.LOGIN_KEY", "");
		
		// On recreation the fragment manager restores the current step itself, so adding
		// WelcomeFragment again would stack a second copy.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.container, new WelcomeFragment()).commit();
		}
	}
	
	public int getCityId() {
		return cityId;
	}

	/**
	 * setShopId and setPhone supply the shopId and phone that register2_pre validates and sends.
	 */
	public void setShopId(int id) {
		this.shopId = id;
	}

	public void setShopName(String name) {
		this.shopName = name;
	}

	public String getShopName() {
		return this.shopName;
	}

	public void setUserNameOrEmail(String name) {
		this.userNameOrEmail = name;
	}

	public String getUserNameOrEmail() {
		return this.userNameOrEmail;
	}

	public void setPhone(String tel) {
		this.phone = tel;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Keeps the menu without inflating anything and returns true so it is displayed.
		this.optionsMenu = menu;
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean navigate = true;
		switch (item.getItemId()) {
		// 回到登录界面，清空信息
		case R.id.item_goto_relogin:
			// Read before clear so the login name survives the wipe.
			String userNameOrEmail = preferences.getString(
					"com.pelnetia.tsc.USER_NAME_OR_EMAIL", "");
			SharedPreferences.Editor editor = preferences.edit();
			// The editor applies clear before the puts at commit time, whatever their order. The
			// file ends up holding only ACTION 2 and the saved name.
			editor.clear();

			// 发送登陆界面切换信号
			Intent intent = new Intent(this, TopActivity.class);
			// 设置flag以清除task stack
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			editor.putInt("com.pelnetia.tsc.ACTION", 2);
			editor.putString("com.pelnetia.tsc.USER_NAME_OR_EMAIL", userNameOrEmail);
			editor.commit();
			startActivity(intent);

			navigate = false;
		}

		return navigate ? super.onOptionsItemSelected(item) : navigate;
	}

	/**
	 * Checks run in order: role, city, then shop and phone for anyone not a customer. The first
	 * failure shows its message and stops.
	 */
	public void register2_pre() {
		// 验证权限输入
		if (!InputValidator.isOneOrTwo(role)) {
			AppUtils.showToastById(context, R.string.err_select_role);
			return;
		}
		// 验证cityId输入
		if (!InputValidator.isPositive(cityId)) {
			AppUtils.showToastById(context, R.string.err_select_city);
			return;
		}
		// 验证shopId输入
		if (role != 1) {
			EditText shopNameInput = (EditText) this
					.findViewById(R.id.et_search_shop);
			EditText phoneInput = (EditText) this.findViewById(R.id.et_phone);
			if (!InputValidator.isPositive(shopId)) {
				AppUtils.showErrorHint(shopNameInput, this,
						R.string.err_select_shop);
				return;
			}
			// 验证电话号码，如果有输入
			if (!TextUtils.isEmpty(phone)
					&& !InputValidator.isValidPhone(phone)) {
				AppUtils.showErrorHint(phoneInput, this,
						R.string.err_format_phone);
				return;
			}
		}
		if (NetworkUtil.checkNetwork(context)) {
			// A new dialog is built for every attempt; this reference is what saveRegisterResult
			// later dismisses.
			DialogBuilder builder = new DialogBuilder(context);
			builder.setProcessing(true).setProcessingMessage(
					getResources().getString(R.string.content_entering));
			loadingDialog = builder.create();
			loadingDialog.show();
			// 构造userInfo
			UserInfo userInfo = new UserInfo();
			userInfo.id = this.userId;
			userInfo.loginKey = this.loginKey;
			userInfo.role = role;
			userInfo.cityId = cityId;
			userInfo.shopId = shopId;
			userInfo.phone = phone;
			// 提交注册
			submitRegister(userInfo);
		} else {
			AppUtils.showToastById(context, R.string.err_network_unavailable);
		}
	}

	public void switchRegGatherInfo(View v) {
		// 检查cityId
		TextView cityText = (TextView)((Spinner) this.findViewById(R.id.sp_city_list)).getSelectedView();
		String item = cityText.getText().toString();
		// The two hint rows count as no choice. Any other row must carry its city id as an Integer
		// tag, which is unboxed into cityId.
		if (TextUtils.equals(item, this.getResources().getString(R.string.hint_select_city))
				|| TextUtils.equals(item, this.getResources().getString(R.string.hint_expect_more_city))) {
			AppUtils.showToastById(context, R.string.err_select_city);
			return;
		} else {
			this.cityId = (Integer) cityText.getTag();
		}
		// 如果是顾问就进入下一步
		if (role == 2) {
			Fragment next = new GatherInfoFragment();
			FragmentTransaction transaction = getSupportFragmentManager()
					.beginTransaction();
			transaction.replace(R.id.container, next);
			transaction.addToBackStack(null);
			transaction.commit();
		} else { // 客户提交注册信息
			this.register2_pre();
		}
	}

	public void switchRegSelectCity(View v) {
		// 切换到登记城市
		// 根据按钮设置role参数
		switch (v.getId()) {
		case R.id.btn_i_am_guide:
			role = 2;
			break;
		case R.id.btn_i_am_customer:
			role = 1;
			break;
		// Any view other than the two role buttons leaves role unchanged and stays on this step.
		default:
			AppUtils.showToastById(context, R.string.err_select_role);
			return;
		}
		Fragment next = new SelectCityFragment();
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		transaction.replace(R.id.container, next);
		// addToBackStack lets Back return to the previous step.
		transaction.addToBackStack(null);
		transaction.commit();
	}

	public void switchRegSelectRole(View v) {
		Fragment next = new SelectRoleFragment();
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		transaction.replace(R.id.container, next);
		transaction.addToBackStack(null);
		transaction.commit();
	}
}
