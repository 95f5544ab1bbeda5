/*
 * Loads one question/answer notice by qaId for ReplyQAActivity and renders it. sendLoadQaRequest
 * posts the user id, login key and qaId, returning the body or one of two marker strings: one for
 * a JSON build error, one for an IOException. handleLoadQaResult maps each marker and any empty
 * reply to a toast, dismissing the progress. On code 1 it copies the content fields into a
 * NoticeInfo, stores it as replyDetail and calls renderReply; other codes show msg.
 */
package com.pelnetia.tsc.view.acti;

import android.net.Uri;
import android.text.TextUtils;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.util.HttpHelper;
import com.pelnetia.tsc.view.other.CompatAsyncTask;
import com.pelnetia.tsc.view.other.NoticeInfo;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

class LoadQATask extends CompatAsyncTask {

    final ReplyQAActivity activity;

    protected String sendLoadQaRequest(Uri... params) {
        String response;
        // 组织请求报文
        String loadQaUrl = "http://backend.example/api/get/qa";
        JSONObject json = new JSONObject();
        try {
            json.put("user_id", activity.userId);
            json.put("login_key", activity.loginKey);
            json.put("qa_id", activity.qaId);
        } catch (JSONException e) {
            e.printStackTrace();
            // Marker strings travel through the normal String result. handleLoadQaResult compares
            // them with TextUtils.equals, so both spellings must stay identical.
            return "com.pelnetia.tscerr_async_task_json";
        }

        try {
            response = HttpHelper.postRequest(loadQaUrl, json.toString());
        } catch (IOException e) {        // 网络错误
            e.printStackTrace();
            return "com.pelnetia.tscerr_async_task_web";
        }
        return response;
    }

    protected void handleLoadQaResult(String response) {
        super.onPostExecute(response);

        // Markers are checked before isEmpty. A JSON build failure shows err_system, while a
        // network failure and an empty body both show the server-unavailable message.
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
            if (code == 1) {        // 查询成功
                NoticeInfo qa = new NoticeInfo();
                JSONObject jsonQa = json.getJSONObject("content");
                // Every field uses getInt or getString, so one missing or mistyped key throws
                // JSONException and nothing is stored or rendered.
                qa.id = jsonQa.getInt("id");
                qa.bizNoticeType = jsonQa.getInt("biz_notice_type");
                qa.bizNoticeId = jsonQa.getInt("biz_notice_id");
                qa.fromUserId = jsonQa.getInt("from_user_id");
                qa.fromUserName = jsonQa.getString("from_user_name");
                qa.fromUserPicUrl = jsonQa.getString("from_user_pic_url");
                qa.fromUserRole = jsonQa.getInt("from_user_role");
                qa.content = jsonQa.getString("content");
                qa.createTime = jsonQa.getInt("create_time");
                qa.pid = jsonQa.getInt("pid");

                // replyDetail is set before renderReply. PostReplyTask later reads its bizNoticeId
                // and pid, so a reply can only be built after this load has succeeded.
                activity.replyDetail = qa;
                activity.renderReply(qa);

            } else {        // 后台处理错误
                AppUtils.showToast(activity.context, msg);
                activity.dismissProgress();
            }
        } catch (JSONException e) {
            e.printStackTrace();        // 这里仅作降级处理
            AppUtils.showToastById(activity.context, R.string.err_web_server_unavailable);
            activity.dismissProgress();
            return;
        }
    }

    LoadQATask(ReplyQAActivity context) {
        this.activity = context;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return sendLoadQaRequest((Uri[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleLoadQaResult((String) result);
    }
}
