/*
 * Sets the user's city for SettingActivity. doInBackground posts the city id with the user id and
 * login key, and onPostExecute turns the outcome into a toast or a save. A failure to build the
 * JSON and a failure to post produce two different marker strings, which the handler checks before
 * trying to parse. Code 1 passes the city id and server message to saveCity.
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

class UpdateCityTask2 extends CompatAsyncTask {
    final SettingActivity activity;

    private final int cityId;

    UpdateCityTask2(final SettingActivity settingActivity, final int cityId) {
    	this.activity = settingActivity;
        this.cityId = cityId;
    }

    protected String requestCityUpdate(final Void... params) {
        JSONObject requestObj = new JSONObject();
        try {
            requestObj.put("user_id", activity.userId);
            requestObj.put("login_key", activity.loginKey);
            // city_id goes out as a JSON number here.
            requestObj.put("city_id", cityId);
        } catch (JSONException e) {
            e.printStackTrace();

            // This marker is not JSON, so the handler must match it before parsing; it leads to
            // the err_system toast.
            return "com.pelnetia.tscerr_async_task_json";
        }

        try {
            final String url = "http://api.example/api/user/updateCity";

            return HttpHelper.postRequest(url, requestObj.toString());
        } catch (IOException e) {
            e.printStackTrace();

            // Network failure marker, shown as server unavailable; only an IOException from the
            // post is caught here.
            return "com.pelnetia.tscerr_async_task_web";
        }
    }

    protected void handleCityUpdateResponse(String jsonResponse) {
        super.onPostExecute(jsonResponse);
        if (TextUtils.equals(jsonResponse, "com.pelnetia.tscerr_async_task_json")) {
            AppUtils.showToastById(activity.context, R.string.err_system);
        } else if (TextUtils.equals(jsonResponse, "com.pelnetia.tscerr_async_task_web")) {
            AppUtils.showToastById(activity.context, R.string.err_web_server_unavailable);
        } else if (TextUtils.isEmpty(jsonResponse)) {
            // An empty or null reply gets the same toast as a network failure.
            AppUtils.showToastById(activity.context, R.string.err_web_server_unavailable);
        } else {
            try {
                JSONObject responseObj = new JSONObject(jsonResponse);
                final int status = responseObj.getInt("code");
                final String msg = responseObj.getString("msg");

                if (status == 1) {
                	// The city saved is the one this task was built with, not one read from the
                	// reply.
                	activity.saveCity(cityId, msg);
                } else {
                    AppUtils.showToast(activity.context, msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                AppUtils.showToastById(activity.context, R.string.err_web_server_unavailable);
            }
        }
    }

    @Override
    protected Object doInBackground(Object... params) {
        return requestCityUpdate((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleCityUpdateResponse((String) result);
    }

}
