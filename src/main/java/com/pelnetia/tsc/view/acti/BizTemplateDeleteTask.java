/*
 * Deletes a business template on the server in the background and reports the outcome on the UI
 * thread. doInBackground posts the user id, login key and notice id as JSON and passes the raw
 * reply to onPostExecute. That step hides the loading dialog, then either closes the screen on
 * code 1 or shows the server's message or a server-unavailable error.
 */
package com.pelnetia.tsc.view.acti;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.util.HttpHelper;
import com.pelnetia.tsc.view.other.CompatAsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

class BizTemplateDeleteTask extends CompatAsyncTask {

    final GuideBizTemplateRActivity activity;

    private int noticeId;

    public BizTemplateDeleteTask(GuideBizTemplateRActivity activity, int noticeId) {
        this.activity = activity;
        this.noticeId = noticeId;
    }

    /**
     * The varargs are not read. Any exception while building or posting the body is printed and
     * leaves the result null, which handleDeleteResult treats as the server being unavailable.
     */
    protected String requestDelete(Void... arg0) {
        String jsonStr = null;

        try {
            JSONObject body = new JSONObject();
            body.put("user_id", activity.userId);
            body.put("login_key", activity.loginKey);
            body.put("biz_notice_id", noticeId);
            jsonStr = HttpHelper.postRequest(
                    "https://taoshangchang.duapp.com/api/guide/deleteBizTemplate",
                    body.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonStr;
    }

    protected void handleDeleteResult(String result) {
        super.onPostExecute(result);
        // Hiding the dialog before any parsing means it is closed on every path, including parse
        // failures.
        activity.hideLoadingDialog();
        if (result != null) {
            try {
                JSONObject respObj = new JSONObject(result);
                int ret = respObj.getInt("code");
                String msg = respObj.getString("msg");

                // Code 1 is success: msg is shown briefly, then finish() leaves the screen. Any
                // other code keeps the screen open and shows msg through showToast instead.
                if (ret == 1) {

                    AppUtils.showToastShort(activity.activity, msg);
                    activity.activity.finish();

                } else {
                    AppUtils.showToast(activity.activity, msg);
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
                AppUtils.showToastById(activity.activity,
                        R.string.err_web_server_unavailable);
            }
        } else {
            AppUtils.showToastById(activity.activity,
                    R.string.err_web_server_unavailable);
        }
    }

    @Override
    protected Object doInBackground(Object... params) {
        return requestDelete((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleDeleteResult((String) result);
    }
}
