/*
 * Shows and saves the user's message options. onCreateView reads the stored preferences and sets
 * each checkbox's checked, enabled and drawable state. The notify and nationwide-buy boxes are
 * disabled while receiving messages is off, and the nationwide row is shown only for role 2. The
 * click listeners then keep those dependencies up to date while the screen is open. Nothing is
 * saved until onDestroyView. There, the notify flag is written locally, the push service is
 * started or stopped, and a changed nationwide setting is sent to the server through
 * SetBuyInCountryTask. That task later calls saveBuyInCountrySetting with the server's answer.
 */
package com.pelnetia.tsc.view.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.baidu.android.pushservice.PushManager;
import com.pelnetia.tsc.R;
import com.pelnetia.tsc.push.PrefsUtils;
import com.pelnetia.tsc.util.NetworkUtil;
import com.pelnetia.tsc.view.acti.SettingActivity;

public class MessageSettingFragment extends Fragment {
	private static final String TAG = MessageSettingFragment.class.getSimpleName();

	/**
	 * userId and loginKey are package-visible so that SetBuyInCountryTask can put them in its
	 * request.
	 */
	int userId;
	String loginKey;
	/**
	 * Role 2 is the only role for which the nationwide-buy row is shown and sent.
	 */
	private int userRole;
	// “是否接收消息”设置选项
	CheckBox receiveMsgBox;
	// “是否提示消息”设置选项
	CheckBox notifyMsgBox;
	// “是否接收全国求购”设置选项
	CheckBox buyInCountryBox;
	private LinearLayout receiveAllLayout;
	/**
	 * Shared with SetBuyInCountryTask, which uses it to restore the checkbox after a failed
	 * request.
	 */
	SharedPreferences prefs;
	SettingActivity activity;

	/**
	 * 设置选项的监听器
	 */
	private void setOptionListeners() {
		// Listener setup runs on the calling thread, and only sets listeners on checkboxes already
		// found in onCreateView.
		new MessageOptionsInitializer(this).run();
	}
	
	/**
	 * 把“接收全国求购”的设置，写到本地Sharedpreferences
	 */
	final void saveBuyInCountrySetting(String msg, boolean bln, long setTime) {
		// Sharedpreferences不存留该信息，或者，已存储的设置时间早于此次写入值的设置时间
		if (setTime > prefs.getLong("com.pelnetia.tsc.LAST_TIME_SETTING", 0)) {
			// Writes only when the server's set time is newer than the stored one. For example,
			// stored 1000 and incoming 900 leave the prefs untouched. With nothing stored, the
			// default 0 lets any positive time through.
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("com.pelnetia.tsc.IS_RECEIVE_WANT_BUY_IN_COUNTRY", bln);
			editor.putLong("com.pelnetia.tsc.LAST_TIME_SETTING", setTime);
			editor.commit();
			Log.d(TAG, "3.是否接收全国求购已" + (bln ? "打开" : "关闭"));
		}
	}

	/**
	 * 向服务器发送“是否接收全国求购信息”
	 * @param checked 是否接收
	 */
	private void sendBuyInCountrySetting(boolean checked) {
		// The task ignores its string parameters. It reads userId and loginKey from this fragment
		// instead.
		new SetBuyInCountryTask(this, checked)
				.execute(new String[0]);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.frag_setting_message, container, false);
		
		activity = (SettingActivity) getActivity();
		// 显示“消息设置” ActionBar 的title
		activity.setTitle(R.string.content_set_message);
		// This is the same preferences file that the profile settings screens read.
		prefs = activity.getSharedPreferences("com.pelnetia.tsc.FILE_KEY", Context.MODE_PRIVATE);
		userId = prefs.getInt("com.pelnetia.tsc.USER_ID", 0);
		loginKey = prefs.getString("com.pelnetia.tsc.LOGIN_KEY", "");
		userRole = prefs.getInt("com.pelnetia.tsc.USER_ROLE", 0);
		
		// 找到界面中的所有控件，并记其引用，供之后配置使用
		receiveMsgBox = (CheckBox) root.findViewById(R.id.cb_is_receive_msg);
		notifyMsgBox = (CheckBox) root.findViewById(R.id.cb_is_notify_msg);
		receiveAllLayout = (LinearLayout) root.findViewById(R.id.ll_receive_all_message);
		buyInCountryBox = (CheckBox) root.findViewById(R.id.cb_is_receive_want_buy_in_country);
		
		// 设置“是否接收消息”项
		if (prefs.getBoolean("com.pelnetia.tsc.IS_RECEIVE_MSG", true)) { // 接收
			// Both the checked state and the drawable are set, because the drawable does not
			// follow the checked state on its own.
			receiveMsgBox.setChecked(true);
			receiveMsgBox.setButtonDrawable(R.drawable.ic_option_opened);
		} else {
			receiveMsgBox.setChecked(false);
			receiveMsgBox.setButtonDrawable(R.drawable.ic_option_closed);
		}
		
		// 设置“是否提示消息”项
		if (receiveMsgBox.isChecked()) { // 被勾选
			if (prefs.getBoolean("com.pelnetia.tsc.IS_NOTIFY_MSG", true)) { // 开启
				notifyMsgBox.setChecked(true);
				notifyMsgBox.setButtonDrawable(R.drawable.ic_option_opened);
			} else {
				notifyMsgBox.setChecked(false);
				notifyMsgBox.setButtonDrawable(R.drawable.ic_option_closed);
			}
		} else {
			// 未被勾选（此种状态下，所有机制失效）
			notifyMsgBox.setChecked(false);
			// A disabled box cannot be clicked, so NotifyMsgClickListener never runs until
			// ReceiveMsgClickListener enables it again.
			notifyMsgBox.setEnabled(false);
			notifyMsgBox.setButtonDrawable(R.drawable.ic_option_disabled);
		}
		
		// 设置“是否接收全国求购信息”项
		if (userRole == 2) {
			// 只有引导员才会显示
			receiveAllLayout.setVisibility(View.VISIBLE);
			
			if (receiveMsgBox.isChecked()) { // 被勾选
				// With no stored value, the nationwide option starts off.
				if (prefs.getBoolean("com.pelnetia.tsc.IS_RECEIVE_WANT_BUY_IN_COUNTRY", false)) {
					buyInCountryBox.setChecked(true);
					buyInCountryBox.setButtonDrawable(R.drawable.ic_option_opened);
				} else {
					buyInCountryBox.setChecked(false);
					buyInCountryBox.setButtonDrawable(R.drawable.ic_option_closed);
				}
			} else {
				// 未被勾选
				buyInCountryBox.setChecked(false);
				// Disabled for the same reason as the notify box: receiving is off.
				buyInCountryBox.setEnabled(false);
				buyInCountryBox.setButtonDrawable(R.drawable.ic_option_disabled);
			}
		} else {
			// 其他身份不显示此项
			receiveAllLayout.setVisibility(View.GONE);
		}
		
		// Called last, because the listeners look up the checkbox fields that were assigned above.
		setOptionListeners();
		
		return root;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		
		// 当前消息设置界面被关闭时，保存设置并执行因设置引起的网络操作
		SharedPreferences.Editor editor = prefs.edit();
		// “是否提示消息”的设置，由Android手机本地完成，直接写Sharedpreferences即可
		final boolean isNotifyMsg = notifyMsgBox.isChecked();
		// Written only when the value differs from the stored one. The default true matches the
		// default used in onCreateView.
		if (isNotifyMsg != prefs.getBoolean("com.pelnetia.tsc.IS_NOTIFY_MSG", true)) {
			editor.putBoolean("com.pelnetia.tsc.IS_NOTIFY_MSG", isNotifyMsg);
			editor.commit();
			Log.d(TAG, "“2.是否提示消息”已" + (isNotifyMsg ? "打开" : "关闭"));
		}
		
		
		// “是否接收消息”和“是否接收全国求购”的设置，需要网络连接
		if (!NetworkUtil.checkNetwork(activity)) {
			// Returning here drops any change to the receive and nationwide options. The notify
			// change above has already been committed.
			Log.d(TAG, "退出消息设置界面，但网络连接不可用，是否接收消息、是否接收全国求购，这两个选项将设置失败！");
			return;
		}
		
		// “是否接收消息”项
		final boolean useMsg = receiveMsgBox.isChecked();
		// The push service is started or stopped only when the box differs from the stored value.
		// For example, stored true and box true does nothing.
		if (useMsg != prefs.getBoolean("com.pelnetia.tsc.IS_RECEIVE_MSG", true)) {
			// 开启或关闭推送机制
			if (useMsg) {
				// The API key is the value that PrefsUtils.getMetaData returns for that name.
				PushManager.startWork(activity, 0,
						PrefsUtils.getMetaData(activity, "com.baidu.frontia.api.apikey"));
				Log.d(TAG, "“1.是否接收消息”已打开");
			} else {
				PushManager.stopWork(activity);
				Log.d(TAG, "“1.是否接收消息”已关闭");
			}
			
			// Stored only after the push call, so the prefs follow the box the user left.
			editor.putBoolean("com.pelnetia.tsc.IS_RECEIVE_MSG", useMsg);
			editor.commit();
		}
		
		// 以下判断仅对引导员进行，故先在此判断身份
		if (this.userRole == 2) {
			// “是否接收全国求购”项
			final boolean buyInCountry = buyInCountryBox.isChecked();
			// This only sends the request. The local preference is written later, if the server
			// accepts, by saveBuyInCountrySetting.
			if (buyInCountry != prefs.getBoolean("com.pelnetia.tsc.IS_RECEIVE_WANT_BUY_IN_COUNTRY", false)) // 发生了更改
				this.sendBuyInCountrySetting(buyInCountry);
		}
	}
	
}
