/*
 * Builds the guide settings screen in the same way as the customer screen. It inflates the layout,
 * binds its views, copies the profile values from the shared preferences file into fields on the
 * hosting SettingActivity, and fills the views from them. In place of a city, it shows the shop
 * name stored under GUIDE_SHOP_NAME. The email row is hidden when no email is stored. An
 * unverified email (userType 0) shows a hint and makes the row clickable through
 * GuideEmailClickListener.
 */
package com.pelnetia.tsc.view.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.view.acti.SettingActivity;

public class GuideSettingFragment extends Fragment {
	private static final String TAG = GuideSettingFragment.class.getSimpleName();
	
	SettingActivity activity;
	private TextView nicknameText;
	private TextView phoneText;
	private TextView shopText;
	private TextView emailVerifyText;
	private TextView verifiedText;
	private RelativeLayout emailLayout;
	private TextView emailText;

	private void bindViews(View root) {
		// The hosting activity must be a SettingActivity, or this cast throws ClassCastException.
		activity = (SettingActivity) getActivity();
		nicknameText = (TextView) root.findViewById(R.id.tv_setting_guide_user_nickname);
		phoneText = (TextView) root.findViewById(R.id.tv_setting_guide_user_phone);
		shopText = (TextView) root.findViewById(R.id.tv_setting_guide_shop);
		emailVerifyText = (TextView) root.findViewById(R.id.tv_setting_guide_verify_email);
		verifiedText = (TextView) root.findViewById(R.id.tv_setting_guide_is_verified);
		emailText = (TextView) root.findViewById(R.id.tv_email_guide);
		emailLayout = (RelativeLayout) root.findViewById(R.id.rl_email_guide);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.frag_setting_guide, container, false);
		
		bindViews(root); 
		// Runs after bindViews, because activity is first assigned there.
		SharedPreferences prefs = activity.getSharedPreferences(
				"com.pelnetia.tsc.FILE_KEY", Context.MODE_PRIVATE);
		activity.nickname = prefs.getString("com.pelnetia.tsc.USER_NAME", "");
		activity.userTel = prefs.getString("com.pelnetia.tsc.USER_TEL", "");
		activity.shopId = prefs.getInt("com.pelnetia.tsc.GUIDE_SHOP_ID", 0);
		// The shop name is stored in the activity's userNameOrEmail field, and that field is what
		// the shop text shows below. A missing name yields an empty label.
		activity.userNameOrEmail = prefs.getString("com.pelnetia.tsc.GUIDE_SHOP_NAME", "");
		activity.receiveWantBuyInCountry = prefs.getBoolean("com.pelnetia.tsc.IS_NOTIFY_MSG", true);
		activity.userEmail = prefs.getString("com.pelnetia.tsc.USER_EMAIL", "");
		// The default 0 counts as unverified, so an account with no stored flag shows the hint and
		// the clickable row.
		activity.userType = prefs.getInt("com.pelnetia.tsc.USER_EMAIL_VALID", 0);
		
		activity.setTitle(R.string.title_user_setting);
		
		nicknameText.setText(activity.nickname);
		phoneText.setText(activity.userTel);
		// 显示商铺名称
		shopText.setText(activity.userNameOrEmail);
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
			// The listener sits on the same row as emailLayout. If that row is GONE, it cannot be
			// tapped.
			root.findViewById(R.id.rl_email_guide).setOnClickListener(new GuideEmailClickListener(this));
		} else {
			// INVISIBLE keeps the hint's space in the layout.
			verifiedText.setVisibility(View.INVISIBLE);
		}
		
		return root;
	}
}
