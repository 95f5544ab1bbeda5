/*
 * Reports a newly uploaded cover URL for the current user to the server and shows the outcome.
 * doInBackground sends the user id, login key and the URL as pic_url, and returns the raw body, or
 * null if any exception is thrown. onPostExecute shows msg through the activity on code 1 and
 * through AppUtils otherwise. A null, empty or unparsable body shows the upload-error string.
 */
package com.pelnetia.tsc.view.acti;

import android.text.TextUtils;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.util.HttpHelper;
import com.pelnetia.tsc.view.other.CompatAsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更新用户封面信息异步Task
 */
class UpdateCoverTask extends CompatAsyncTask<Void, Void, String> {

    /**
     * CustomerSpaceActivity对象
     */
    final CustomerSpaceActivity activity;

    /**
     * 封面URL
     */
    private final String coverUrl;

    /**
     * UpdateCoverTask构造函数
     * @param activity
     * @param coverUrl
     */
    UpdateCoverTask(CustomerSpaceActivity activity, String coverUrl) {
        this.activity = activity;
        this.coverUrl = coverUrl;
    }

    @Override
    protected String doInBackground(final Void... params) {
        // Stays null if building the body or the request throws, and TextUtils.isEmpty in
        // onPostExecute treats null like an empty reply.
        String result = null;
        // Step1: transfer data
        try {
            JSONObject requestObj = new JSONObject();
            requestObj.put("user_id", activity.userId);
            requestObj.put("login_key", activity.loginKey);
            requestObj.put("pic_url", coverUrl);
            // send http request
            result = HttpHelper.postRequest("http://backend.example/api/user/updateCover", requestObj.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void onPostExecute(String ret) {
        super.onPostExecute(ret);
        if (!TextUtils.isEmpty(ret)) {
            try {
                JSONObject result = new JSONObject(ret);
                int code = result.getInt("code");
                // A reply missing code or msg throws JSONException and ends in the upload-error
                // toast rather than a server message.
                String msg = result.getString("msg");
                if (code == 1) {
                    activity.showToast(msg);
                } else {
                    AppUtils.showToast(activity.activity, msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                AppUtils.showToastById(activity.activity, R.string.err_upload_img);
            }
        } else {
            AppUtils.showToastById(activity.activity, R.string.err_upload_img);
        }
    }
}
