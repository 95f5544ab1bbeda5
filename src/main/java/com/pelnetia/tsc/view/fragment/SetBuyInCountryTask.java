/*
 * Sends the nationwide-buy setting to the server in the background and applies the reply on the UI
 * thread. doInBackground builds a JSON body with the fragment's user id, login key, the flag as 1
 * or 0, and the current time in milliseconds, then posts it. Failures before a reply come back as
 * fixed error strings, which handleResult maps to toasts. A code-1 reply is saved through the
 * fragment's saveBuyInCountrySetting. Every other outcome puts the checkbox back to the stored
 * preference value.
 */
package com.pelnetia.tsc.view.fragment;

import android.content.Intent;
import android.text.TextUtils;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.util.HttpHelper;
import com.pelnetia.tsc.view.acti.ShowErrActivity;
import com.pelnetia.tsc.view.other.CompatAsyncTask;

import java.io.IOException;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

class SetBuyInCountryTask extends CompatAsyncTask {
	final MessageSettingFragment fragment;
	/**
	 * The value the user left the checkbox in when the screen closed.
	 */
	private final boolean enabled;

	SetBuyInCountryTask(MessageSettingFragment frg, boolean num) {
		fragment = frg;
		enabled = num;
	}

	/**
	 * The params are not read. All request values come from the fragment and the enabled flag.
	 */
	protected String postRequest(String... params) {
		JSONObject obj = new JSONObject();
		String result;
		try {
			// A JSONException here maps to a fixed error string rather than a thrown exception, so
			// handleResult can tell the failure apart.
			obj.put("user_id", fragment.userId);
			obj.put("login_key", fragment.loginKey);
			// 是否接收，`1`表示接收，`0`表示不接收
			obj.put("is_set", enabled ? 1 : 0);
			// 设置时间，精确到毫秒的时间数字串
			obj.put("set_time", new Date().getTime());
		} catch (JSONException e) {
			e.printStackTrace();
			return "com.pelnetia.tscerr_async_task_json";
		}

		try {
			// An IOException becomes the web-error string. Any other result, including empty, is
			// passed on unchanged.
			result = HttpHelper.postRequest("https://api.example/api/setting/setGuideReceiveMsgInCountry", obj.toString());
		} catch (IOException e) {
			e.printStackTrace();
			return "com.pelnetia.tscerr_async_task_web";
		}
		
		return result;
	}

	protected void handleResult(String result) {
		super.onPostExecute(result);
		// The error strings are checked before the emptiness check, so each failure gets its own
		// toast.
		if (TextUtils.equals(result, "com.pelnetia.tscerr_async_task_json")) { // 捕获到JSON异常
			AppUtils.showToastById(fragment.activity, R.string.err_system);
		} else if (TextUtils.equals(result, "com.pelnetia.tscerr_async_task_web")) { // 捕获到网络问题
			AppUtils.showToastById(fragment.activity, R.string.err_web_server_unavailable);
		} else if (TextUtils.isEmpty(result)) { // 获得的返回值为空
			AppUtils.showToastById(fragment.activity, R.string.err_web_server_unavailable);
		} else { // 成功获得返回结果
			try {
				JSONObject resObj = new JSONObject(result);
				int code = resObj.getInt("code");
				String msg = resObj.getString("msg");
				
				// Only code 1 counts as success. The saved time is the set_time that the server
				// echoes back, which saveBuyInCountrySetting compares with the stored one.
				if (code == 1) {
					JSONObject responseObj = resObj.getJSONObject("content");
					// 此次服务端接受到的“接收全国求购”设置复选框的值
					boolean isSet = responseObj.getInt("is_set") == 1;
					long setTime = responseObj.getLong("set_time");
					fragment.saveBuyInCountrySetting(msg, isSet, setTime);
					// Returning here skips the checkbox restore below.
					return;
				} else { // 发生业务逻辑错误时
					// On a business error, the server's msg is shown on a separate error screen,
					// and then the checkbox is restored.
					Intent intent = new Intent(fragment.activity, ShowErrActivity.class);
					intent.putExtra("com.pelnetia.tsc.AEKI_ERR_MSG", msg);
					fragment.activity.startActivity(intent);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// A malformed reply is treated like an unavailable server, and the checkbox is
				// restored.
				AppUtils.showToastById(fragment.activity, R.string.err_web_server_unavailable);
			}
		}
		// 设置失败时，把checkbox控件恢复为本地Sharedpreferences中的值
		fragment.buyInCountryBox.setChecked(
				fragment.prefs.getBoolean("com.pelnetia.tsc.IS_RECEIVE_WANT_BUY_IN_COUNTRY", false));
	}

	@Override
	protected Object doInBackground(Object... params) {
		// The caller passes a String[], so this cast holds. The values are not read anyway.
		return postRequest((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		// The result is always one of postRequest's strings, or null if the HTTP helper returns
		// null, which the emptiness check handles.
		handleResult((String) result);
	}
}
