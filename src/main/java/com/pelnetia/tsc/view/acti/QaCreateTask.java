/*
 * Posts a new question or reply and reports the outcome to ListQAActivity. doInBackground builds a
 * JSON body from the activity's userId, loginKey and bizNoticeId plus the text and pid given at
 * construction, then returns the raw response; onPostExecute parses it. Success goes to
 * activity.onSubmitDone, and each failure path calls dismissProgress and shows a toast.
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

class QaCreateTask extends CompatAsyncTask {
    final ListQAActivity activity;

    QaCreateTask(final ListQAActivity listqaactivity, final String s, final int p) {
        super();
        activity = listqaactivity;
        content = s;
        pid = p;
    }

    private final String content;
    private final int pid;

    /**
     * Returns a marker string when the body cannot be built, and null when the POST throws
     * IOException, so the handler can tell the two apart.
     */
    protected String requestCreate(final Void voids[]) {
        String s = null;//过程变量

        //组装请求
        JSONObject j_qa_request = new JSONObject();
        try {
            j_qa_request.put("user_id", activity.userId);
            j_qa_request.put("login_key", activity.loginKey);
            j_qa_request.put("biz_notice_id", activity.bizNoticeId);
            j_qa_request.put("content", content);
            j_qa_request.put("pid", pid);
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
            return "com.pelnetia.tscerr_async_task_json";
        }
        //发送请求
        try {
            s = HttpHelper.postRequest("http://backend.example/api/qa/create", j_qa_request.toString());
        } catch (IOException ioexception) {
            ioexception.printStackTrace();
        }

        return s;
    }

    /**
     * Null or empty input, which means the request failed, gets the server-unavailable toast. So
     * does any response that is not valid JSON or lacks code or msg.
     */
    protected void handleCreateResponse(final String s) {
        super.onPostExecute(s);
        if (TextUtils.equals(s, "com.pelnetia.tscerr_async_task_json")) {
            activity.dismissProgress();
            AppUtils.showToastById(activity.activity, R.string.err_system);
        } else if (!TextUtils.isEmpty(s)) {
            try {
                JSONObject j_response = new JSONObject(s);
                final int code = j_response.getInt("code");
                final String msg = j_response.getString("msg");
                // Only code 1 counts as success. For any other code, the server's msg is shown as
                // it is.
                if (code == 1) {//返回有效的结果
                    JSONObject j_content = j_response.getJSONObject("content");
                    
                    // Because content and qa_id are read here, a success response without them
                    // falls into the JSONException branch instead of reaching onSubmitDone.
                    final int qa_id = j_content.getInt("qa_id");
                    
                    // pid goes back unchanged, so the activity receives the same parent id the
                    // task was built with.
                    activity.onSubmitDone(msg, pid);
                } else {
                    activity.dismissProgress();
                    AppUtils.showToast(activity.activity, msg);
                }
            } catch (JSONException jsonexception) {
                jsonexception.printStackTrace();
                activity.dismissProgress();
                AppUtils.showToastById(activity.activity, R.string.err_web_server_unavailable);
            }
        } else {
            activity.dismissProgress();
            AppUtils.showToastById(activity.activity, R.string.err_web_server_unavailable);
        }
    }

    @Override
    protected Object doInBackground(Object params[]) {
        return requestCreate((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object obj) {
        handleCreateResponse((String) obj);
    }
    
}
