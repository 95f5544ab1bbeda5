package com.pelnetia.tsc.view.acti;

import android.content.Intent;
import android.text.TextUtils;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.util.HttpHelper;
import com.pelnetia.tsc.view.other.CompatAsyncTask;
import com.pelnetia.tsc.view.other.UserInfo;

import org.json.JSONObject;

/**
 * Sends the agree-join request for one member, then updates the activity with the reply.
 */
class AgreeJoinTask extends CompatAsyncTask {
    final GuideApproveActivity activity;
    private final UserInfo entry;

    private final int position;

    AgreeJoinTask(GuideApproveActivity activity, UserInfo entry, int position) {
        this.activity = activity;
        this.entry = entry;
        this.position = position;
    }

    /**
     * Returns an empty string if building or sending the request throws, and applyResult treats
     * that as an unreachable server.
     */
    protected String requestAgreeJoin(Integer... params) {
        String json = "";
        int guideId = entry.id;

        try {
            JSONObject jObj = new JSONObject();
            jObj.put("login_key", activity.loginKey);
            jObj.put("user_id", activity.userId);
            jObj.put("guide_id", guideId);

            json = HttpHelper.postRequest("https://mall-service.example/api/guide/agreeShopMemberJoin",
                    jObj.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return json;
    }

    /**
     * Every failure branch ends in onRequestFailed, so the activity hears back on each outcome.
     */
    protected void applyResult(String jsonStr) {
        super.onPostExecute(jsonStr);

        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                JSONObject jObj2 = new JSONObject(jsonStr);
                int errCode = jObj2.getInt("code");
                String statusMsg = jObj2.getString("msg");

                // Only code 1 counts as success; any other code shows the server's msg instead.
                if (errCode == 1) {
                    activity.addMember(position, statusMsg);
                } else {
                    Intent intent = new Intent(activity.context, ShowErrActivity.class);
                    intent.putExtra("com.pelnetia.tsc.AEKI_ERR_MSG", statusMsg);
                    activity.startActivity(intent);
                    activity.onRequestFailed();
                }
            } catch (Exception e) {
                // Unparseable JSON or a missing code or msg key lands here and is reported like an
                // unreachable server.
                e.printStackTrace();
                AppUtils.showToastById(activity.context, R.string.err_web_server_unavailable);
                activity.onRequestFailed();
            }
        } else {
            AppUtils.showToastById(activity.context, R.string.err_web_server_unavailable);
            activity.onRequestFailed();
        }
    }

    @Override
    protected Object doInBackground(Object... params) {
        return requestAgreeJoin((Integer[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        applyResult((String) result);
    }
}
