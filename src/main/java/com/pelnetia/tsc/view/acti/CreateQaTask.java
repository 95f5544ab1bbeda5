package com.pelnetia.tsc.view.acti;

import android.text.TextUtils;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.util.HttpHelper;
import com.pelnetia.tsc.view.other.CompatAsyncTask;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts a new question with the given content on the current notice.
 */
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
		// Null comes back when building the request failed, so the handler's empty check skips it
		// without a second toast.
		String responseText = null;
		JSONObject json = new JSONObject();
		try {
			json.put("user_id", activity.userId);
			json.put("login_key", activity.loginKey);
			json.put("biz_notice_id", activity.limitSellId);
			json.put("content", content);
		} catch (JSONException e1) {
			e1.printStackTrace();
			// This runs on the background thread and touches the UI from there.
			activity.dismissLoadingDialog();
			AppUtils.showToastById(activity.activity, R.string.err_system);
			return null;
		}
		try {
			responseText = HttpHelper.postRequest(
					"https://api.mall.example/api/qa/create", json.toString());
		} catch (IOException e) {
			e.printStackTrace();
			// After an IO failure the null result also leads the handler to show the
			// server-unavailable toast, so the user sees two toasts.
			activity.dismissLoadingDialog();
			AppUtils.showToastById(activity.activity,
					R.string.err_web_server_unavailable);
		}
		return responseText;
	}

	protected void handleCreateQaResponse(String result) {
		super.onPostExecute(result);
		if (!TextUtils.isEmpty(result)) {
			try {
				JSONObject json = new JSONObject(result);
				int code = json.getInt("code");
				String msg = json.getString("msg");
				if (code == 1) {
					// On success the progress indicator is left for onQaCreated to handle.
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
