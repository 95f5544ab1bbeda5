/*
 * Fetches every picture of one business notice from the server and refills the first-reply form
 * with the activity's current template and the returned pictures. The request carries the user id,
 * login key and the notice id given to the constructor. The loading dialog is hidden as soon as
 * the reply arrives, before any parsing, so every outcome closes it.
 */
package com.pelnetia.tsc.view.acti;

import android.net.Uri;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.util.HttpHelper;
import com.pelnetia.tsc.view.other.CompatAsyncTask;
import com.pelnetia.tsc.view.other.SerializableInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FirstReplyPicListTask extends CompatAsyncTask {

    final GuideFirstReplyCActivity activity;

    private final int noticeId;

    FirstReplyPicListTask(GuideFirstReplyCActivity activity, int noticeId) {
        this.activity = activity;
        this.noticeId = noticeId;
    }

    /**
     * The Uri arguments are ignored. Any exception while building or posting the body is printed
     * and leaves the result null.
     */
    protected String requestPics(Uri... params) {
        String jsonStr = null;

        try {

            JSONObject body = new JSONObject();
            body.put("user_id", activity.userId);
            body.put("login_key", activity.loginKey);
            body.put("biz_notice_id", this.noticeId);
            jsonStr = HttpHelper.postRequest(
                    "http://taoshangchang.duapp.com/api/get/bizNoticeAllPics",
                    body.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonStr;
    }

    protected void handlePicsResult(String result) {
        super.onPostExecute(result);
        activity.hideLoadingDialog();
        if (result != null) {
            try {
                JSONObject respObj = new JSONObject(result);
                int resultCode = respObj.getInt("code");
                String msg = respObj.getString("msg");

                if (resultCode == 1) {
                    // Here content is the picture array itself and it is required: a missing or
                    // non-array content throws, which shows the server-unavailable toast.
                    JSONArray picJsonArray = respObj.getJSONArray("content");
                    ArrayList<SerializableInfo> picInfoList = new ArrayList<SerializableInfo>();
                    int picCount = picJsonArray.length();
                    for (int i = 0; i < picCount; i++) {
                        JSONObject obj = picJsonArray.getJSONObject(i);

                        // Same field mapping as for template pictures: id is the type, page is the
                        // notice id, size is seq, and keyword is the picture URL.
                        SerializableInfo info = new SerializableInfo();
                        info.id = obj.getInt("type");
                        info.page = obj.getInt("biz_notice_id");
                        info.size = obj.getInt("seq");
                        info.keyword = obj.getString("pic_url");

                        picInfoList.add(info);
                    }

                    // show notice
                    activity.fillFromTemplate(activity.template,
                            picInfoList);
                } else {
                    // A code other than 1 shows the server message and leaves the form unchanged.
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
        return requestPics((Uri[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handlePicsResult((String) result);
    }
}
