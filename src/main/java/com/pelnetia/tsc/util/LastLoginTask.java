/*
 * Background call, started by AppUtils.updateLastLogin, that reports a login to the server. It
 * reads the user id and login key from preferences on the worker thread and posts them as JSON.
 * The result handler only writes log entries: it is silent on code 1 and warns for other codes,
 * unparsable replies and empty replies.
 */
package com.pelnetia.tsc.util;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.pelnetia.tsc.view.other.CompatAsyncTask;

import org.json.JSONObject;

class LastLoginTask extends CompatAsyncTask {

	private final SharedPreferences pref;

	LastLoginTask(SharedPreferences pref) {
		this.pref = pref;
	}

	protected String requestLastLogin(String... params) {
		String url = "http://app.example/api/user/updateLastLogin";
		try {
			// Missing keys read as 0 and "", and the request is still sent with these values.
			int userId = pref.getInt("com.pelnetia.tsc.USER_ID", 0);
			String loginKey = pref.getString("com.pelnetia.tsc.LOGIN_KEY", "");
			JSONObject postData = new JSONObject();
			postData.put("user_id", userId);
			postData.put("login_key", loginKey);
			return HttpHelper.postRequest(url, postData.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Any exception, whether from building the JSON or from the request, becomes an empty
		// string, which the result handler reports as no response.
		return "";
	}

	protected void handleLastLoginResult(String responseText) {
		super.onPostExecute(responseText);
		if (!TextUtils.isEmpty(responseText)) {
			try {
				JSONObject json = new JSONObject(responseText);
				int code = json.getInt("code");
				String msg = json.getString("msg");
				// Success is silent; only a code other than 1 is logged, together with the
				// server's msg.
				if (code != 1) {
					Log.w(AppUtils.LOG_TAG, "向Server通知用户正在尝试登录时，Server返回错误！错误信息："
							+ msg);
				}
			} catch (Exception e) {
				Log.w(AppUtils.LOG_TAG, "向Server通知用户正在尝试登录时，Server返回值无法解析！");
			}
		} else {
			Log.w(AppUtils.LOG_TAG, "向Server通知用户正在尝试登录时，Server无响应！");
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		// Params are ignored; the inputs come from the stored preferences.
		return requestLastLogin((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleLastLoginResult((String) result);
	}

}
