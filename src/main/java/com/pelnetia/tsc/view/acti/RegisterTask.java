/*
 * Creates an account from RegisterActivity input. sendRegisterRequest expects params in the order
 * email, user name, password, and sends the password as AppUtils2.md5 of the plain text. Failures
 * while building the JSON or performing the request come back as marker strings.
 * handleRegisterResult maps those markers, an empty reply, a non-1 code or a parse error to
 * dismissLoadingDialog plus a toast. On code 1 it reads id, name and email from content and calls
 * onRegisterSuccess with them and msg.
 */
package com.pelnetia.tsc.view.acti;

import android.text.TextUtils;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.util.AppUtils2;
import com.pelnetia.tsc.util.HttpHelper;
import com.pelnetia.tsc.view.other.CompatAsyncTask;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterTask extends CompatAsyncTask {

    final RegisterActivity activity;

    protected String sendRegisterRequest(String... params) {
        String response;
        // 组织请求报文
        String registerUrl = "http://backend.example/api/user/create";
        JSONObject json = new JSONObject();
        try {
            // Fewer than three params throws ArrayIndexOutOfBoundsException, which is not caught
            // here.
            json.put("email", params[0]);
            json.put("user_name", params[1]);
            // Only the md5 result from AppUtils2 goes into the JSON; the plain password is never
            // placed in it.
            json.put("passwd", AppUtils2.md5(params[2]));
        } catch (JSONException e) {
            e.printStackTrace();
            return "com.pelnetia.tscerr_async_task_json";
        }

        try {
            response = HttpHelper.postRequest(registerUrl, json.toString());
        } catch (IOException e) {        // 网络错误
            e.printStackTrace();
            return "com.pelnetia.tscerr_async_task_web";
        }
        return response;
    }

    protected void handleRegisterResult(String response) {
        super.onPostExecute(response);
        // Order matters: both markers are compared before isEmpty. This gives err_system for a
        // JSON build failure and server-unavailable for a network error or an empty body.
        if (TextUtils.equals(response, "com.pelnetia.tscerr_async_task_json")) {
            activity.dismissLoadingDialog();
            AppUtils.showToastById(activity.activity, R.string.err_system);
            return;
        } else if (TextUtils.equals(response, "com.pelnetia.tscerr_async_task_web")) {
            activity.dismissLoadingDialog();
            AppUtils.showToastById(activity.activity, R.string.err_web_server_unavailable);
            return;
        } else if (TextUtils.isEmpty(response)) {
            activity.dismissLoadingDialog();
            AppUtils.showToastById(activity.activity, R.string.err_web_server_unavailable);
            return;
        }

        // 解析响应报文
        JSONObject json;
        try {
            json = new JSONObject(response);
            final int code = json.getInt("code");
            final String msg = json.getString("msg");
            if (code == 1) {        // 成功注册
                // A reply with code 1 but a missing content, id, name or email lands in the
                // JSONException branch, so onRegisterSuccess is not called.
                JSONObject content = json.getJSONObject("content");
                int userId = content.getInt("id");
                String userName = content.getString("name");
                String email = content.getString("email");
                activity.onRegisterSuccess(userId, userName, email, msg);

            } else {        // 后台处理错误
                activity.dismissLoadingDialog();
                AppUtils.showToast(activity.activity, msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();        // 这里仅作降级处理
            activity.dismissLoadingDialog();
            AppUtils.showToastById(activity.activity, R.string.err_web_server_unavailable);
            return;
        }
    }

    RegisterTask(RegisterActivity context) {
        this.activity = context;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return sendRegisterRequest((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleRegisterResult((String) result);
    }
}
