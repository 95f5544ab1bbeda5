/*
 * Fetches the user's level description from the server in the background and shows it on
 * LevelIntroActivity. doInBackground posts the user id and login key as JSON and returns either
 * the response body or one of two marker strings, one for a JSON build error and one for a network
 * error. onPostExecute turns the markers, an empty reply, a non-1 code and a malformed reply into
 * toasts after hiding the loading indicator. On code 1 it passes content.level_info to showIntro.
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

class LevelInfoTask extends CompatAsyncTask {
    final LevelIntroActivity activity;

    LevelInfoTask(LevelIntroActivity activity) {
        this.activity = activity;
    }

    protected String requestLevelInfo(Void... args) {
        String returnStr = "";
        JSONObject jObj = new JSONObject();
        try {
            jObj.put("user_id", activity.userId);
            jObj.put("login_key", activity.loginKey);
        } catch (JSONException e) {
            e.printStackTrace();
            // Marker strings, not exceptions, carry the failure to the UI thread, where
            // handleLevelInfo matches them by exact value. A reply body must never equal them.
            returnStr = "com.pelnetia.tscerr_async_task_json";
            return returnStr;
        }
        try {
            returnStr = HttpHelper.postRequest("http://api.example/api/get/userLevelInfo", jObj.toString());
        } catch (IOException e) {
            e.printStackTrace();
            // The network failure marker is distinct from the JSON marker, so the user sees a
            // server-unavailable toast instead of a system error.
            returnStr = "com.pelnetia.tscerr_async_task_web";
        }
        return returnStr;
    }

    protected void handleLevelInfo(String result) {
        super.onPostExecute(result);
        if (TextUtils.equals(result, "com.pelnetia.tscerr_async_task_json")) {
            activity.hideLoading();
            AppUtils.showToastById(activity.context, R.string.err_system);
        } else if (TextUtils.equals(result, "com.pelnetia.tscerr_async_task_web")) {
            activity.hideLoading();
            AppUtils.showToastById(activity.context, R.string.err_web_server_unavailable);
        } else if (TextUtils.isEmpty(result)) {
            activity.hideLoading();
            AppUtils.showToastById(activity.context, R.string.err_web_server_unavailable);
        } else {
            try {
                JSONObject jsonObject = new JSONObject(result);
                int code = jsonObject.getInt("code");
                String msg = jsonObject.getString("msg");
                // Only code 1 counts as success. This path does not call hideLoading itself,
                // unlike every other branch.
                if (code == 1) {
                    JSONObject contentObject = jsonObject.getJSONObject("content");
                    String levelInfo = contentObject.getString("level_info");
                    activity.showIntro(levelInfo);
                } else {
                    activity.hideLoading();
                    AppUtils.showToast(activity.context, msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                activity.hideLoading();
                AppUtils.showToastById(activity.context, R.string.err_web_server_unavailable);
            }
        }
    }

    @Override
    protected Object doInBackground(Object... args) {
        return requestLevelInfo((Void[]) args);
    }

    @Override
    protected void onPostExecute(Object o) {
        handleLevelInfo((String) o);
    }
}
