/*
 * Submits a first reply to the server in the background and routes the reply on the UI thread. The
 * JSON body is built by the caller and posted as is. On code 1, the new reply id from content and
 * the server message go to the activity's startSyncWithToast; any other code opens ShowErrActivity
 * with the message.
 */
package com.pelnetia.tsc.view.acti;

import android.content.Intent;
import android.text.TextUtils;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.util.HttpHelper;
import com.pelnetia.tsc.view.other.CompatAsyncTask;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

class FirstReplyCreateTask extends CompatAsyncTask {

    final GuideFirstReplyCActivity activity;

    private final JSONObject body;

    FirstReplyCreateTask(GuideFirstReplyCActivity activity, JSONObject body) {
        this.activity = activity;
        this.body = body;
    }

    /**
     * Only IOException from the post is caught, and in that case the result is null.
     */
    protected String requestCreate(Void... arg0) {
        String jsonStr = null;

        try {
            jsonStr = HttpHelper
                    .postRequest(
                            "http://taoshangchang.duapp.com/api/guide/createFirstReply",
                            this.body.toString());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return jsonStr;
    }

    protected void handleCreateResult(String result) {
        super.onPostExecute(result);
        // A result equal to this fixed string, a null result or an empty one all produce the same
        // server-unavailable toast.
        if (TextUtils.equals(result, "com.pelnetia.tscerr_async_task_web")) {
            AppUtils.showToastById(activity.activity,
                    R.string.err_web_server_unavailable);
        } else if (TextUtils.isEmpty(result)) {
            AppUtils.showToastById(activity.activity,
                    R.string.err_web_server_unavailable);
        } else {
            try {

                JSONObject respObj = new JSONObject(result);
                int resultCode = respObj.getInt("code");
                String msg = respObj.getString("msg");

                // Code 1 requires content to hold an integer id; otherwise the JSONException path
                // shows the server error toast instead of syncing.
                if (resultCode == 1) {
                    // 1. fetched latest first reply entry
                    JSONObject contentObj = respObj.getJSONObject("content");
                    int fetchedReplyId = contentObj.getInt("id");
                    activity.startSyncWithToast(
                            fetchedReplyId, msg);
                } else {
                    // Other codes show msg on a separate error screen rather than as a toast,
                    // passed under the AEKI_ERR_MSG extra.
                    Intent jump = new Intent(activity.activity,
                            ShowErrActivity.class);
                    jump.putExtra("com.pelnetia.tsc.AEKI_ERR_MSG", msg);
                    activity.startActivity(jump);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                AppUtils.showToastById(activity.activity,
                        R.string.err_web_server_unavailable);
            }
        }
    }

    @Override
    protected Object doInBackground(Object... params) {
        return requestCreate((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleCreateResult((String) result);
    }
}
