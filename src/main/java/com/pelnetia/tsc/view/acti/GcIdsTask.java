/*
 * Fetches the guide's goods-class id string from the server and saves it through the form
 * activity. The background step posts the user id and login key and returns the reply text or a
 * sentinel string for a JSON-building or network failure. The post step logs each failure kind, an
 * empty reply, a non-1 code or an unparsable reply under the activity's log tag, with nothing
 * shown to the user. Only code 1 reads content.gc_ids and passes it to saveGuideGoodsClassIds.
 */
package com.pelnetia.tsc.view.acti;

import android.text.TextUtils;
import android.util.Log;

import com.pelnetia.tsc.util.HttpHelper;
import com.pelnetia.tsc.view.other.CompatAsyncTask;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

class GcIdsTask extends CompatAsyncTask<Void, Void, String> {
	final GuideLimitSellCActivity activity;
	
	GcIdsTask(GuideLimitSellCActivity activity) {
		this.activity = activity;
	}
	
	protected String requestGcIds(Void... params) {
		JSONObject json = new JSONObject();
		try {
			int userId = activity.userId;
			json.put("user_id", userId);
			String loginKey = activity.loginKey;
			json.put("login_key", loginKey);
		} catch (JSONException e) {
			e.printStackTrace();
			return "com.pelnetia.tscerr_async_task_json";
		}
		
		String result;
		try {
			result = HttpHelper.postRequest("http://api.example/api/get/guideGCIds", json.toString());
		} catch (IOException e) {
			e.printStackTrace();
			// Returned instead of a reply so the post step can log a network error apart from a
			// JSON error.
			return "com.pelnetia.tscerr_async_task_web";
		}
		return result;
	}
	
	protected void handleGcIdsResult(String result) {
		super.onPostExecute(result);
		
		if (TextUtils.equals(result, "com.pelnetia.tscerr_async_task_json")) {
			Log.d(GuideLimitSellCActivity.logTag, "从server获取导购gc_ids时，发生json错误！");
		} else if (TextUtils.equals(result, "com.pelnetia.tscerr_async_task_web")) {
			Log.d(GuideLimitSellCActivity.logTag, "从server获取导购gc_ids时，发生网络错误！");
		} else {
			if (TextUtils.isEmpty(result)) {
				Log.d(GuideLimitSellCActivity.logTag, "从server获取导购gc_ids时，服务器无返回！");
			} else {
				try {
					JSONObject jsonResult = new JSONObject(result);
					int code = jsonResult.getInt("code");
					if (code == 1) {
						JSONObject content = jsonResult.getJSONObject("content");
						String gcIds = content.getString("gc_ids");
						activity.saveGuideGoodsClassIds(gcIds);
					} else {
						Log.d(GuideLimitSellCActivity.logTag, "从server获取导购gc_ids时，服务器返回失败！");
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Log.d(GuideLimitSellCActivity.logTag, "从server获取导购gc_ids时，无法解析服务器返回！");
				}
				
			}
		}
	}

	@Override
	protected String doInBackground(Void... params) {
		return requestGcIds(params);
	}

	@Override
	protected void onPostExecute(String result) {
		handleGcIdsResult(result);
	}

}
