/*
 * Sends a city change for the current user and applies it locally only after the server accepts
 * it. doInBackground builds the JSON body and posts it, returning either the response body or one
 * of two marker strings for a JSON failure or a network failure. onPostExecute checks the markers
 * first, then parses the reply, and on code 1 calls saveCity with the chosen id and the server's
 * message.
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

/**
 * 更新用户城市信息异步Task
 */
class UpdateCityTask extends CompatAsyncTask<Void, Void, String> {

    /**
     * 事件处理Activity
     */
    final CustomerMainActivity activity;

    /**
     * 被选中的城市id
     */
    private final int cityId;

    /**
     * UpdateCityTask构造函数
     * @param activity
     * @param cityId
     */
    UpdateCityTask(final CustomerMainActivity activity, int cityId) {
        this.activity = activity;
        this.cityId = cityId;
    }

    @Override
    protected String doInBackground(final Void... params) {
        String result = null;
        // Step1: transfer data
        JSONObject requestObj = new JSONObject();
        try {
            requestObj.put("user_id", activity.userId);
            requestObj.put("login_key", activity.loginKey);
            requestObj.put("city_id", cityId);
        } catch (JSONException e) {
            e.printStackTrace();
            // The marker string lets onPostExecute tell a request-building error apart from a
            // network error without the exception itself being passed along.
            return "com.pelnetia.tscerr_async_task_json";
        }

        // Step2: send http request
        try {
            result = HttpHelper.postRequest("http://backend.example/api/user/updateCity", requestObj.toString());
        } catch (IOException e) {
            e.printStackTrace();
            return "com.pelnetia.tscerr_async_task_web";
        }
        return result;
    }

    @Override
    protected void onPostExecute(String ret) {
        super.onPostExecute(ret);

        // The markers are compared before any parsing. Without these checks both markers would
        // reach new JSONObject, fail to parse, and show the generic server-unavailable toast.
        if (TextUtils.equals(ret, "com.pelnetia.tscerr_async_task_json")) {
            AppUtils.showToastById(activity.activity, R.string.err_system);
        } else if (TextUtils.equals(ret, "com.pelnetia.tscerr_async_task_web")) {
            AppUtils.showToastById(activity.activity, R.string.err_web_server_unavailable);
        } else if (!TextUtils.isEmpty(ret)) {
            try {
                JSONObject result = new JSONObject(ret);
                int code = result.getInt("code");
                String msg = result.getString("msg");
                if (code == 1) {
                    activity.saveCity(cityId, msg);
                } else {
                    AppUtils.showToast(activity.activity, msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                AppUtils.showToastById(activity.activity, R.string.err_web_server_unavailable);
            }
        } else {
            AppUtils.showToastById(activity.activity, R.string.err_web_server_unavailable);
        }
    }
}
