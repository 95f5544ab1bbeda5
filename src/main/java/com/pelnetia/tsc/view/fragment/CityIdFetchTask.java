/*
 * Asks the server for the user's city id in the background and stores it through the fragment.
 * requestCityId builds a JSON body from the fragment's user id and login key and posts it.
 * Failures come back as sentinel strings rather than exceptions. handleCityIdResult, run from
 * onPostExecute, logs each kind of failure. It passes a parsed city_id to saveCityId only when the
 * reply's code is 1.
 */
package com.pelnetia.tsc.view.fragment;

import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import com.pelnetia.tsc.util.HttpHelper;
import com.pelnetia.tsc.view.other.CompatAsyncTask;

class CityIdFetchTask extends CompatAsyncTask {
	final CitySettingFragment fragment;

	CityIdFetchTask(CitySettingFragment f) {
		fragment = f;
	}

	protected String requestCityId(Void... params) {
		// 通过post请求，从Server查询当前用户所在的城市
		JSONObject getInfoBody = new JSONObject();
		try {
			getInfoBody.put("user_id", fragment.userId);
			getInfoBody.put("login_key", fragment.loginKey);
		} catch (JSONException e) {
			e.printStackTrace();
			// A JSON failure returns the json sentinel at once, before any request is sent.
			return "com.pelnetia.tscerr_async_task_json";
		}

		String response = null;
		try {
			response = HttpHelper.postRequest("http://shopserver.example/api/get/userCityId",
					getInfoBody.toString());
		} catch (IOException e) {
			e.printStackTrace();
			// A network failure becomes the web sentinel, so the result handler can tell it apart
			// from an empty reply.
			response = "com.pelnetia.tscerr_async_task_web";
		}
		return response;
	}

	protected void handleCityIdResult(final String res) {
		super.onPostExecute(res);
		// 根据访问网络的结果，执行相应的操作。
		if (TextUtils.equals(res, "com.pelnetia.tscerr_async_task_json")) {
			Log.d(CitySettingFragment.TAG, "从server获取用户city_id时，发生json错误！");
		} else if (TextUtils.equals(res, "com.pelnetia.tscerr_async_task_web")) {
			Log.d(CitySettingFragment.TAG, "从server获取用户city_id时，发生网络错误！");
		} else if (TextUtils.isEmpty(res)) {
			Log.d(CitySettingFragment.TAG, "从server获取用户city_id时，服务器无返回！");
		} else {
			try {
				JSONObject resJson = new JSONObject(res);
				if (resJson.getInt("code") == 1) {
					JSONObject content = resJson
							.getJSONObject("content");
					int cityId = content.getInt("city_id");

					// 保存服务器获取的CityId
					fragment.saveCityId(cityId);
				} else {
					Log.d(CitySettingFragment.TAG, "从server获取用户city_id时，服务器返回失败！");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				Log.d(CitySettingFragment.TAG, "从server获取用户city_id时，无法解析服务器返回！");
			}
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		return requestCityId((Void[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleCityIdResult((String) result);
	}

}
