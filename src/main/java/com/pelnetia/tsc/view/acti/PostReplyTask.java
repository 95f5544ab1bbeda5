/*
 * Submits a reply to the loaded question/answer notice. sendPostReplyRequest builds JSON from the
 * user's id and login key, replyDetail's bizNoticeId and the typed content, then posts it. It
 * returns the body, or a marker string for a JSON or network failure. handlePostReplyResult turns
 * markers, empty replies, non-1 codes and parse errors into a toast with the progress dismissed;
 * code 1 passes msg to onSubmitSuccess.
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

class PostReplyTask extends CompatAsyncTask {

    final ReplyQAActivity activity;
    /**
     * Reply text fixed at construction and sent as the content field.
     */
    private final String replyContent;

    protected String sendPostReplyRequest(Void... params) {
        String response = null;
        // 组织请求报文
        String postReplyUrl = "http://backend.example/api/qa/create";
        JSONObject json = new JSONObject();
        try {
            json.put("user_id", activity.userId);
            json.put("login_key", activity.loginKey);
            // Requires replyDetail to be set beforehand, as LoadQATask does on success.
            json.put("biz_notice_id", activity.replyDetail.bizNoticeId);
            json.put("content", replyContent);
            // pid is sent only when the loaded notice's pid is 0, and then it carries this qaId.
            // Otherwise the key is left out of the request entirely.
            if (activity.replyDetail.pid == 0) {
                json.put("pid", activity.qaId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return "com.pelnetia.tscerr_async_task_json";
        }

        try {
            response = HttpHelper.postRequest(postReplyUrl, json.toString());
        } catch (IOException e) {        // 网络错误
            e.printStackTrace();
            return "com.pelnetia.tscerr_async_task_web";
        }
        return response;
    }

    protected void handlePostReplyResult(String response) {
        super.onPostExecute(response);

        // Marker checks come before isEmpty. A JSON build failure shows err_system; a network
        // failure or an empty body shows server-unavailable.
        if (TextUtils.equals(response, "com.pelnetia.tscerr_async_task_json")) {
            activity.dismissProgress();
            AppUtils.showToastById(activity.context, R.string.err_system);
            return;
        } else if (TextUtils.equals(response, "com.pelnetia.tscerr_async_task_web")) {
            activity.dismissProgress();
            AppUtils.showToastById(activity.context, R.string.err_web_server_unavailable);
            return;
        } else if (TextUtils.isEmpty(response)) {
            activity.dismissProgress();
            AppUtils.showToastById(activity.context, R.string.err_web_server_unavailable);
            return;
        }

        // 解析响应报文
        JSONObject json;
        try {
            json = new JSONObject(response);
            final int code = json.getInt("code");
            final String msg = json.getString("msg");
            if (code == 1) {        // 提交成功
                // Only this path skips dismissProgress here; it hands the server msg to
                // onSubmitSuccess.
                activity.onSubmitSuccess(msg);

            } else {        // 后台处理错误
                activity.dismissProgress();
                AppUtils.showToast(activity.context, msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();        // 这里仅作降级处理
            activity.dismissProgress();
            AppUtils.showToastById(activity.context, R.string.err_web_server_unavailable);
            return;
        }
    }

    PostReplyTask(ReplyQAActivity context, String replyContent) {
        this.activity = context;
        this.replyContent = replyContent;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return sendPostReplyRequest((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handlePostReplyResult((String) result);
    }
}
