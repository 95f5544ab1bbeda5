/*
 * Asks the server whether the current user may see all limit-sell entries and stores the answer on
 * the list activity. The background step posts the user id and login key and returns either the
 * reply text or one of two sentinel strings marking a JSON-building or a network failure. The post
 * step maps each sentinel to its own toast, treats a null or empty reply as the server being
 * unavailable, and otherwise records the code and msg.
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

class CanSeeAllTask extends CompatAsyncTask<Void, Void, String> {
	final GuideLimitSellListActivity activity;
	
	CanSeeAllTask(GuideLimitSellListActivity activity) {
		this.activity = activity;
	}
	
	protected String requestCanSeeAll(Void... params) {
		JSONObject json = new JSONObject();
		try {
			int userId = activity.userId;
			json.put("user_id", userId);
			String loginKey = activity.loginKey;
			json.put("login_key", loginKey);
		} catch (JSONException e) {
			e.printStackTrace();
			// Returned in place of a reply so the post step can tell a local JSON error from a
			// network error.
			return "com.pelnetia.tscerr_async_task_json";
		}
		
		String result;
		try {
			result = HttpHelper.postRequest("http://api.example/api/guide/canSeeAllLimitSell", json.toString());
		} catch (IOException e) {
			e.printStackTrace();
			return "com.pelnetia.tscerr_async_task_web";
		}
		return result;
	}
	
	protected void handleCanSeeAllResult(String result) {
		super.onPostExecute(result);
		
		if (TextUtils.equals(result, "com.pelnetia.tscerr_async_task_json")) {
			AppUtils.showToastById(activity.activity, R.string.err_system);
		} else if (TextUtils.equals(result, "com.pelnetia.tscerr_async_task_web")) {
			AppUtils.showToastById(activity.activity, R.string.err_web_server_unavailable);
		} else {
			if (TextUtils.isEmpty(result)) {
				AppUtils.showToastById(activity.activity, R.string.err_web_server_unavailable);
			} else {
				try {
					JSONObject jsonResult = new JSONObject(result);
					int code = jsonResult.getInt("code");
					String msg = jsonResult.getString("msg");
					// Code 1 sets isNoSummary true and any other code sets it false; msg goes to
					// summary in both cases, and SubmitClickListener2 later reads both fields.
					if (code == 1) {
						activity.isNoSummary = true;
						activity.summary = msg;
					} else {
						activity.isNoSummary = false;
						activity.summary = msg;
					}
				} catch (JSONException e) {
					e.printStackTrace();
					AppUtils.showToastById(activity.activity, R.string.err_web_server_unavailable);
				}
			}
		}
	}
	
	@Override
	protected String doInBackground(Void... params) {
		return requestCanSeeAll(params);
	}
	
	@Override
	protected void onPostExecute(String result) {
		handleCanSeeAllResult(result);
	}
}
