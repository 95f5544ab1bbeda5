/*
 * Posts a new question for the activity's limit-sell notice on a background thread and reports the
 * outcome on the UI thread. requestCreateQa builds the request from the activity's user id, login
 * key and notice id plus the given content. Its result decides which branch handleCreateQaResponse
 * takes: a marker string, null or the server reply.
 */
package com.pelnetia.tsc.view.acti;

import android.text.TextUtils;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.util.HttpHelper;
import com.pelnetia.tsc.view.other.CompatAsyncTask;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

class CreateQaTask extends CompatAsyncTask {

	final GuideLimitSellRActivity activity;
	private final String content;

	CreateQaTask(GuideLimitSellRActivity activity, String content) {
		this.activity = activity;
		this.content = content;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return requestCreateQa((Void[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleCreateQaResponse((String) result);
	}

	protected String requestCreateQa(Void... params) {
		// A failure here only returns its marker or null; the handler tells the user on the UI
		// thread.
		String responseText = null;
		JSONObject json = new JSONObject();
		try {
			json.put("user_id", activity.userId);
			json.put("login_key", activity.loginKey);
			json.put("biz_notice_id", activity.limitSellId);
			json.put("content", content);
		} catch (JSONException e1) {
			e1.printStackTrace();
			// A fixed marker rather than JSON, so the handler can tell a local build error from a
			// server reply.
			return "com.pelnetia.tscerr_async_task_json";
		}
		try {
			responseText = HttpHelper.postRequest(
					"https://api.mall.example/api/qa/create", json.toString());
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Stays null when the post throws an IOException, and the handler treats null like an
		// empty reply.
		return responseText;
	}

	protected void handleCreateQaResponse(String result) {
		super.onPostExecute(result);
		if (TextUtils.equals(result, "com.pelnetia.tscerr_async_task_json")) {
			activity.dismissLoadingDialog();
			AppUtils.showToastById(activity.activity, R.string.err_system);
		} else if (!TextUtils.isEmpty(result)) {
			try {
				JSONObject json = new JSONObject(result);
				int code = json.getInt("code");
				String msg = json.getString("msg");
				// On code 1 the message goes through the activity's own showToast, and this method
				// does not dismiss the loading dialog itself.
				if (code == 1) {
					activity.showToast(msg);
				} else {
					activity.dismissLoadingDialog();
					AppUtils.showToast(activity.activity, msg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				activity.dismissLoadingDialog();
				AppUtils.showToastById(activity.activity,
						R.string.err_web_server_unavailable);
			}
		} else {
			activity.dismissLoadingDialog();
			AppUtils.showToastById(activity.activity,
					R.string.err_web_server_unavailable);
		}
	}

}
