/*
 * Posts the prepared limited-sell JSON to the backend on a worker thread and handles the reply on
 * the UI thread. On success (code 1), the new notice id from "content" is passed with the message
 * to showMessageAndRefresh. Any other code opens ShowErrActivity with the server message.
 */
package com.pelnetia.tsc.view.acti;

import android.content.Intent;
import android.text.TextUtils;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.util.HttpHelper;
import com.pelnetia.tsc.view.other.CompatAsyncTask;

import org.json.JSONObject;

class SubmitLimitSellTask extends CompatAsyncTask<Void, Integer, String> {

	final GuideLimitSellCActivity activity;
	private final JSONObject json;

	SubmitLimitSellTask(GuideLimitSellCActivity activity,JSONObject jsObj) {

		this.activity = activity;
		json = jsObj;

	}

	protected String submitLimitSell(Void... args) {

		String response = null;

		try {
			response = HttpHelper.postRequest(
					"https://backend.example/api/guide/createLimitSell", json.toString());
		} catch (Exception ex) {
			ex.printStackTrace();
			AppUtils.showToastById(activity.activity,
					R.string.err_web_server_unavailable);
		}

		return response;

	}

	protected void handleSubmitResult(String result) {

		// The base class's onPostExecute is used so the override does not loop back into this
		// method.
		super.onPostExecute(result);

		// The marker string and an empty or null result both produce the server-unavailable toast.
		if (TextUtils.equals(result, "com.pelnetia.tscerr_async_task_web")) {
			AppUtils.showToastById(activity.activity,
					R.string.err_web_server_unavailable);
		} else if (TextUtils.isEmpty(result)) {
			AppUtils.showToastById(activity.activity,
					R.string.err_web_server_unavailable);
		} else {

			try {

				final JSONObject responseJson = new JSONObject(result);
				final int code = responseJson.getInt("code");
				final String message = responseJson.getString("msg");

				if (code == 1) {

					// A successful reply must contain a "content" object with an integer "id"; if
					// it does not, the catch below shows the unavailable toast.
					final JSONObject entryJson = responseJson
							.getJSONObject("content");
					final int bizNoticeId = entryJson.getInt("id");
					activity.showMessageAndRefresh(bizNoticeId, message);

				} else {

					final Intent intent = new Intent(activity.activity,
							ShowErrActivity.class);
					intent.putExtra("com.pelnetia.tsc.AEKI_ERR_MSG", message);
					activity.startActivity(intent);

				}

			} catch (Exception ex) {
				ex.printStackTrace();
				AppUtils.showToastById(activity.activity,
						R.string.err_web_server_unavailable);
			}

		}

	}

	@Override
	protected String doInBackground(Void... params) {
		return submitLimitSell(params);
	}

	@Override
	protected void onPostExecute(String result) {
		handleSubmitResult(result);
	}

}
