/*
 * Builds the customer settings screen. It inflates the layout, binds its views, loads the user's
 * profile values from the shared preferences file into fields on the hosting SettingActivity, and
 * fills the views from those fields. The city name is looked up in the local database by its
 * stored id. The email row is hidden when no email is stored. An unverified email (userType 0)
 * shows a hint and makes the row clickable through CustomerEmailClickListener. The activity fields
 * written here are shared state that other activity code can read later.
 */
package com.pelnetia.tsc.view.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.TscDbAccess;
import com.pelnetia.tsc.view.acti.SettingActivity;
import com.pelnetia.tsc.view.other.GoodsItem;

public class CustomerSettingFragment extends Fragment {
	private static final String TAG = CustomerSettingFragment.class.getSimpleName();
	
	SettingActivity activity;
	private TextView nicknameText;
	private TextView phoneText;
	private TextView cityText;
	private TextView emailVerifyText;
	private TextView verifiedText;
	private TextView emailText;
	private RelativeLayout emailLayout;

	private void bindViews(View root) {
		// The hosting activity must be a SettingActivity, or this cast throws ClassCastException.
		activity = (SettingActivity) getActivity();
		nicknameText = (TextView) root.findViewById(R.id.tv_setting_customer_user_nickname);
		phoneText = (TextView) root.findViewById(R.id.tv_setting_customer_user_phone);
		cityText = (TextView) root.findViewById(R.id.tv_setting_customer_user_city);
		emailVerifyText = (TextView) root.findViewById(R.id.tv_setting_customer_verify_email);
		verifiedText = (TextView) root.findViewById(R.id.tv_setting_customer_is_verified);
		emailText = (TextView) root.findViewById(R.id.tv_email_customer);
		emailLayout = (RelativeLayout) root.findViewById(R.id.rl_email_customer);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.frag_setting_customer, container, false);
		
		bindViews(root); 
		// Runs after bindViews, because activity is first assigned there.
		SharedPreferences prefs = activity.getSharedPreferences(
				"com.pelnetia.tsc.FILE_KEY", Context.MODE_PRIVATE);
		activity.nickname = prefs.getString("com.pelnetia.tsc.USER_NAME", "");
		activity.userTel = prefs.getString("com.pelnetia.tsc.USER_TEL", "");
		// A missing city id falls back to 0, which the check below treats as "no city stored".
		activity.cityId = prefs.getInt("com.pelnetia.tsc.USER_CITY_ID", 0);
		activity.receiveWantBuyInCountry = prefs.getBoolean("com.pelnetia.tsc.IS_NOTIFY_MSG", true);
		activity.userEmail = prefs.getString("com.pelnetia.tsc.USER_EMAIL", "");
		// USER_EMAIL_VALID is read into userType. The default 0 counts as unverified, so an
		// account with no stored flag shows the unverified hint.
		activity.userType = prefs.getInt("com.pelnetia.tsc.USER_EMAIL_VALID", 0);
		
		activity.setTitle(R.string.title_user_setting);
		
		nicknameText.setText(activity.nickname);
		phoneText.setText(activity.userTel);
		
		if (activity.cityId != 0) {
			// This runs only for a non-zero id, so the database is never queried for the default
			// value.
			GoodsItem city = TscDbAccess.getCityById(activity, activity.cityId);
			cityText.setText(city.name);
		} else {
			// Only logs. The city text keeps whatever the layout gave it.
			Log.w(TAG, "顾客设置界面，初始化用户所在城市时，没有从SP中获得city_id！[CityId:" + activity.cityId + "]");
		}
		
		if (TextUtils.isEmpty(activity.userEmail)) {
			// Both the row and the separate email text are hidden. A GONE row takes no space and
			// receives no taps.
			emailLayout.setVisibility(View.GONE);
			emailText.setVisibility(View.GONE);
		}
		else {
			// 显示已登记的邮箱地址
			emailVerifyText.setText(activity.getString(R.string.content_setting_veri_email) 
					+ activity.userEmail);
		}
		
		// 邮箱未验证时显示提示，并可点击发送验证邮件
		if (activity.userType == 0) {
			verifiedText.setVisibility(View.VISIBLE);
			// The listener goes on the same row that emailLayout holds. When no email is stored,
			// that row is GONE, so the listener cannot fire.
			root.findViewById(R.id.rl_email_customer).setOnClickListener(new CustomerEmailClickListener(this));
		} else {
			// INVISIBLE rather than GONE keeps the hint's space in the layout, so the row does not
			// shift.
			verifiedText.setVisibility(View.INVISIBLE);
		}
		
		return root;
	}
}
