/*
 * Background version check: it posts the user id and login key as JSON and, on code 1, passes the
 * returned version details to AppUtils2.showUpdateDialog. Every other outcome ends in a toast: the
 * server's msg for other codes, or a system or server-unavailable error. The ProcessingDialog
 * given at construction is dismissed when the result arrives, and also earlier when building or
 * sending the request fails.
 */
package com.pelnetia.tsc.util;

import android.content.Context;
import android.text.TextUtils;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.view.other.CompatAsyncTask;
import com.pelnetia.tsc.view.other.ProcessingDialog;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

class VersionCheckTask extends CompatAsyncTask {

	private final int userId;
	private final String loginKey;
	private final ProcessingDialog dialog;
	private final Context context;

	VersionCheckTask(int userId, String loginKey, ProcessingDialog dialog,
			Context context) {
		this.userId = userId;
		this.loginKey = loginKey;
		this.dialog = dialog;
		this.context = context;
	}

	/**
	 * Failures return one of two marker strings, so the result handler can choose the toast for
	 * each.
	 */
	protected String requestVersionInfo(Integer... params) {
		String url = "http://app.example/api/setting/getAppVersionInfo";
		JSONObject postData = new JSONObject();
		try {
			postData.put("user_id", userId);
			postData.put("login_key", loginKey);
		} catch (JSONException e) {
			e.printStackTrace();
			dialog.dismiss();
			return "com.pelnetia.tscerr_async_task_json";
		}
		try {
			return HttpHelper.postRequest(url, postData.toString());
		} catch (IOException e) {
			e.printStackTrace();
			dialog.dismiss();
			return "com.pelnetia.tscerr_async_task_web";
		}
	}

	protected void handleVersionInfo(String responseText) {
		super.onPostExecute(responseText);
		// The dialog is closed before any branch runs, so every outcome below starts with the
		// progress dialog gone. A JSON marker maps to the system-error toast, while the web marker
		// and an empty reply both map to the server-unavailable toast.
		dialog.dismiss();
		// 错误处理
		if (TextUtils.equals(responseText, "com.pelnetia.tscerr_async_task_json")) {
			AppUtils.showToastById(context, R.string.err_system);
		} else if (TextUtils.equals(responseText,
				"com.pelnetia.tscerr_async_task_web")) {
			AppUtils.showToastById(context, R.string.err_web_server_unavailable);
		} else if (TextUtils.isEmpty(responseText)) {
			AppUtils.showToastById(context, R.string.err_web_server_unavailable);
		} else {
			try {
				JSONObject json = new JSONObject(responseText);
				int code = json.getInt("code");
				String msg = json.getString("msg");
				if (code == 1) {
					// All five content keys are required; a missing key throws JSONException and
					// shows the server-unavailable toast instead of the update dialog.
					JSONObject content = json.getJSONObject("content");
					final int versionCode = content.getInt("version_code");
					final String versionName = content.getString("version_name");
					final String versionDesc = content.getString("version_desc");
					final String apkGetUrl = content.getString("apk_get_url");
					final int apkSize = content.getInt("apk_size");
					AppUtils2.showUpdateDialog(apkGetUrl, versionCode,
							versionName, versionDesc, apkSize, context);
				} else {
					// For any code other than 1, the server's msg is shown as the toast text.
					AppUtils.showToast(context, msg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				AppUtils.showToastById(context, R.string.err_web_server_unavailable);
			}
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		// Params are ignored; the inputs come from the constructor fields.
		return requestVersionInfo((Integer[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleVersionInfo((String) result);
	}

}
