/*
 * Sends the logout request for the current user and then runs the app-side logout. doInBackground
 * returns either the server reply or one of two marker strings. onPostExecute tells these apart
 * with TextUtils.equals before trying to parse JSON. Every outcome except a failure to build the
 * request parameters ends in activity.logout, so a network or server failure does not block the
 * local logout.
 */
package com.pelnetia.tsc.view.acti;

import android.text.TextUtils;
import android.util.Log;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.util.HttpHelper;
import com.pelnetia.tsc.view.other.CompatAsyncTask;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

class LogoutTask extends CompatAsyncTask<String, Void, String> {

    final SettingActivity activity;

    LogoutTask(SettingActivity activity_) {
        activity = activity_;
    }

    @Override
    protected String doInBackground(String... args) {
        // web api: /user/logout
        JSONObject params = new JSONObject();
        try {
            params.put("user_id", activity.userId);
            params.put("login_key", activity.loginKey);
        } catch (JSONException e1) {
            e1.printStackTrace();
            // Marker string, not a server reply; onPostExecute checks for it first and shows a
            // system error without logging out.
            return "com.pelnetia.tscerr_async_task_json";
        }
        try {
            return HttpHelper.postRequest("http://shop-service.example/api/user/logout", params.toString());
        } catch (IOException e) {
            e.printStackTrace();
            // Marker for a failed request; onPostExecute treats it like an unreachable server and
            // still logs out locally.
            return "com.pelnetia.tscerr_async_task_web";
        }
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if (TextUtils.equals(result, "com.pelnetia.tscerr_async_task_json")) {
            activity.dismissProgress();
            AppUtils.showToastById(activity.context, R.string.err_system);
        } else if (TextUtils.equals(result, "com.pelnetia.tscerr_async_task_web")) {
            // 网络异常等情况下，直接处理APP的退出逻辑
            activity.dismissProgress();
            Log.w(activity.tag, "退出登录时，向server发送请求失败（网络错误或者连接超时）！放弃server退出登录逻辑，仅处理APP退出登录逻辑！");
            activity.logout();
        } else if (TextUtils.isEmpty(result)) {
            // 直接处理APP的退出逻辑
            activity.dismissProgress();
            // Reached for an empty or null reply, since TextUtils.isEmpty treats both as empty.
            Log.w(activity.tag, "退出登录时，服务器返回空！放弃server退出登录逻辑，仅处理APP退出登录逻辑！");
            activity.logout();
        } else {
            try {
                JSONObject json = new JSONObject(result);
                int code = json.getInt("code");
                String msg = json.getString("msg");
                // Code 1 means the server accepted the logout; other codes are only logged before
                // the same local logout.
                if (code == 1) {
                    activity.logout();
                } else {
                    activity.dismissProgress();
                    Log.w(activity.tag, "退出登录时，服务器返回错误！[msg: " + msg + "]放弃server退出登录逻辑，仅处理APP退出登录逻辑！");
                    activity.logout();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                activity.dismissProgress();
                Log.w(activity.tag, "退出登录时，服务器返回异常！放弃server退出登录逻辑，仅处理APP退出登录逻辑！");
                activity.logout();
            }
        }
    }

}
