/*
 * Sends an is_valid flag for the current notice and switches the mark button to the opposite
 * action when the server accepts it. requestMarkInvalid returns the reply, or an empty string on
 * any exception. handleInvalidResponse closes the loading dialog before anything else, so the
 * dialog is gone on every path.
 */
package com.pelnetia.tsc.view.acti;

import android.text.TextUtils;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.util.HttpHelper;
import com.pelnetia.tsc.view.other.CompatAsyncTask;

import org.json.JSONObject;

class MarkInvalidTask extends CompatAsyncTask {

	final GuideLimitSellRActivity activity;
	private final int validFlag;

	MarkInvalidTask(GuideLimitSellRActivity activity, int validFlag) {
		this.activity = activity;
		this.validFlag = validFlag;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return requestMarkInvalid((Void[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleInvalidResponse((String) result);
	}

	protected String requestMarkInvalid(Void... params) {
		String responseText = "";
		try {
			JSONObject json = new JSONObject();
			json.put("user_id", activity.userId);
			json.put("login_key", activity.loginKey);
			json.put("biz_notice_id", activity.limitSellId);
			json.put("is_valid", validFlag);
			responseText = HttpHelper.postRequest(
					"https://api.mall.example/api/guide/markLimitSellInvalid",
					json.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return responseText;
	}

	protected void handleInvalidResponse(String result) {
		super.onPostExecute(result);
		activity.dismissLoadingDialog();
		if (!TextUtils.isEmpty(result)) {
			try {
				JSONObject json = new JSONObject(result);
				int code = json.getInt("code");
				String msg = json.getString("msg");
				if (code == 1) {
					AppUtils.showToastShort(activity.activity, msg);
					// validFlag 0 shows content_mark_valid and calls setMarkInvalidClick(1); any
					// other value, for example 1, shows content_mark_invalid and calls
					// setMarkInvalidClick(0).
					if (validFlag == 0) {
						activity.markInvalidButton.setText(activity
								.getString(R.string.content_mark_valid));
						activity.setMarkInvalidClick(1);
					} else {
						activity.markInvalidButton.setText(activity
								.getString(R.string.content_mark_invalid));
						activity.setMarkInvalidClick(0);
					}
				} else {
					AppUtils.showToast(activity.activity, msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
				AppUtils.showToastById(activity.activity,
						R.string.err_web_server_unavailable);
			}
		} else {
			AppUtils.showToastById(activity.activity,
					R.string.err_web_server_unavailable);
		}
	}

}
