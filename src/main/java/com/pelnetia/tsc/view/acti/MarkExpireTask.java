/*
 * Asks the server to mark a want-buy notice as expired and reports the outcome on the detail
 * screen. The background step reads the notice id from the mark-expire button's tag and posts it
 * with the user id and login key. It returns either the response text or one of two marker
 * strings, one for a JSON failure and one for a network failure. For each marker, an empty body,
 * an unparseable body or a non-success code, the UI step dismisses the progress dialog and then
 * shows a toast. On success it passes the server message to showErrorAndDisable.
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

class MarkExpireTask extends CompatAsyncTask {

	final CustomerWantBuyRActivity activity;

	MarkExpireTask(CustomerWantBuyRActivity activity) {
		this.activity = activity;
	}

	protected String markExpire(Void... params) {

		String response;

		JSONObject jsonObj = new JSONObject();
		try {
			// The button's tag must hold the Integer notice id; the unboxing cast fails otherwise.
			int wantBuyId = (Integer) activity.markExpireButton.getTag();
			jsonObj.put("user_id", activity.userId);
			jsonObj.put("login_key", activity.loginKey);
			jsonObj.put("biz_notice_id", wantBuyId);
		} catch (JSONException e) {
			e.printStackTrace();
			return "com.pelnetia.tscerr_async_task_json";
		}

		try {
			response = HttpHelper.postRequest("http://shop-api.example/api/customer/markWantBuyExpire",
					jsonObj.toString());
		} catch (IOException e) {
			e.printStackTrace();
			response = "com.pelnetia.tscerr_async_task_web";
		}

		return response;
	}

	protected void handleResult(String response) {
		super.onPostExecute(response);

		// The marker strings are compared exactly against the whole result.
		if (TextUtils.equals(response, "com.pelnetia.tscerr_async_task_json")) {
			activity.dismissProgressDialog();
			AppUtils.showToastById(activity.activity, R.string.err_system);
		} else if (TextUtils.equals(response, "com.pelnetia.tscerr_async_task_web")) {
			activity.dismissProgressDialog();
			AppUtils.showToastById(activity.activity,
					R.string.err_web_server_unavailable);
		} else {
			if (TextUtils.isEmpty(response)) {
				activity.dismissProgressDialog();
				AppUtils.showToastById(activity.activity,
						R.string.err_web_server_unavailable);
			} else {
				try {
					JSONObject jsonObj = new JSONObject(response);

					int resultCode = jsonObj.getInt("code");
					String resultMsg = jsonObj.getString("msg");

					if (resultCode == 1) {// success

						// Unlike every other outcome, this branch does not call
						// dismissProgressDialog itself.
						activity.showErrorAndDisable(resultMsg);

					} else {

						activity.dismissProgressDialog();
						AppUtils.showToast(activity.activity, resultMsg);
					}

				} catch (Exception e) {
					e.printStackTrace();
					activity.dismissProgressDialog();
					AppUtils.showToastById(activity.activity,
							R.string.err_web_server_unavailable);
				}
			}

		}
	}

	@Override
	protected Object doInBackground(Object... aparams) {
		return markExpire((Void[]) aparams);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleResult((String) result);
	}
}
