/*
 * Uploads the push registration kept in shared preferences to the business server on a worker
 * thread, then reports the outcome on the main thread. doInBackground builds a JSON body from the
 * stored user id, login key, push user id and push channel id and posts it. It returns either the
 * raw response text or one of two sentinel strings, one for a JSON-building failure and one for a
 * network failure. onPostExecute passes that string to showSyncResult, which turns sentinels and
 * empty replies into error toasts and parses anything else as a code/msg reply. The push ids must
 * be committed to preferences before execute is called, because they are read only here.
 */
package com.pelnetia.tsc.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.util.HttpHelper;
import com.pelnetia.tsc.view.other.CompatAsyncTask;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

class BindSyncTask extends CompatAsyncTask {
    final MyPushMessageReceiver receiver;
    private final Context context;

    BindSyncTask(MyPushMessageReceiver receiver, Context context) {
        super();
        this.receiver = receiver;
        this.context = context;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return syncBindToServer(params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showSyncResult((String) result);
    }

    /**
     * Missing preference values fall back to 0 or an empty string, so the request is still sent,
     * just carrying those defaults.
     */
    protected String syncBindToServer(Object... serverParams) {
        SharedPreferences sp = PrefsUtils.getPrefs(context);
        int userId = sp.getInt("com.pelnetia.tsc.USER_ID", 0);
        String loginKey = sp.getString("com.pelnetia.tsc.LOGIN_KEY", "");
        String baeUserId = sp.getString("com.pelnetia.tsc.bae_sp_user_id", "");
        String baeChannelId = sp.getString("com.pelnetia.tsc.bae_sp_channel_id", "");
        Log.d(MyPushMessageReceiver.TAG, "正在将百度云推绑定成功后的信息同步至业务服务器[pushUserId:" + baeUserId + ", pushChannelId:" + baeChannelId + "]...");

        String requestUrl = "https://shop-api.example/api/user/bindPush";
        JSONObject postParams = new JSONObject();
        try {
            postParams.put("user_id", userId);
            postParams.put("login_key", loginKey);
            postParams.put("push_user_id", baeUserId);
            postParams.put("push_channel_id", baeChannelId);
        } catch (JSONException json) {
            json.printStackTrace();
            // Returns a sentinel instead of throwing, so the main thread can show the system-error
            // toast; showSyncResult matches this exact string, so both places must change
            // together.
            return "com.pelnetia.tscerr_async_task_json";
        }
        String result;
        try {
            result = HttpHelper.postRequest(requestUrl, postParams.toString());
        } catch (IOException io) {
            io.printStackTrace();
            // A network failure also becomes a sentinel rather than propagating, so onPostExecute
            // receives a string in each case.
            result = "com.pelnetia.tscerr_async_task_web";
        }
        return result;
    }

    protected void showSyncResult(String result) {
        super.onPostExecute(result);

        if (TextUtils.equals(result, "com.pelnetia.tscerr_async_task_json")) {
            AppUtils.showToastById(context, R.string.err_system);
        } else if (TextUtils.equals(result, "com.pelnetia.tscerr_async_task_web")) {
            AppUtils.showToastById(context, R.string.err_web_server_unavailable);
        } else if (TextUtils.isEmpty(result)) {
            AppUtils.showToastById(context, R.string.err_web_server_unavailable);
        } else {
            try {
                JSONObject object = new JSONObject(result);
                // The reply must carry both code and msg; if either is missing or the body is not
                // JSON, the catch shows the system-error toast. Only code 1 is success and stays
                // silent; any other code shows the server's msg.
                int code = object.getInt("code");
                String msg = object.getString("msg");
                if (code == 1) {
                    Log.d(MyPushMessageReceiver.TAG, "已将百度云推绑定成功后的信息同步至业务服务器");
                } else {
                    AppUtils.showToast(context, msg);
                }
            } catch (JSONException json) {
                json.printStackTrace();
                AppUtils.showToastById(context, R.string.err_system);
            }
        }
    }

}
