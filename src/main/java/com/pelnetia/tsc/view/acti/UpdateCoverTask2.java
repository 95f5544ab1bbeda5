/*
 * Saves the chosen cover picture for the user. sendUpdateCoverRequest takes the picture URL as its
 * first param, posts it with the user id and login key, and returns the body, or null on any
 * exception. handleUpdateCoverResult shows the image upload error for empty or unparsable replies
 * and the server msg for codes other than 1. On code 1 it calls finishWithCover with msg.
 */
package com.pelnetia.tsc.view.acti;

import android.text.TextUtils;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.util.HttpHelper;
import com.pelnetia.tsc.view.other.CompatAsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

class UpdateCoverTask2 extends CompatAsyncTask {

    final SelectCoverTemplateActivity activity;

    protected String sendUpdateCoverRequest(String... params) {
        String response;
        try {
            // Missing params throw inside the try and end as null, just like any network or JSON
            // error.
            String url = params[0];

            JSONObject json = new JSONObject();
            json.put("user_id", activity.userId);
            json.put("login_key", activity.loginKey);
            json.put("pic_url", url);

            String jsonStr = json.toString();
            String updateUrl = "http://backend.example/api/user/updateCover";
            response = HttpHelper.postRequest(updateUrl, jsonStr);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return response;
    }

    protected void handleUpdateCoverResult(String response) {
        super.onPostExecute(response);
        // 解析响应报文
        if (TextUtils.isEmpty(response)) {
            // Reached both for the null returned by a failed request and for an empty body.
            AppUtils.showToastById(activity.hostActivity, R.string.err_upload_img);
            return;

        } else {
            try {
                JSONObject json = new JSONObject(response);
                final int code = json.getInt("code");
                final String msg = json.getString("msg");
                // Only code 1 reaches finishWithCover. A missing code or msg key throws and shows
                // err_upload_img instead.
                if (code == 1) {    // 提交成功
                    activity.finishWithCover(msg);

                } else {
                    AppUtils.showToast(activity.hostActivity, msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                AppUtils.showToastById(activity.hostActivity, R.string.err_upload_img);
                return;
            }
        }
    }

    UpdateCoverTask2(SelectCoverTemplateActivity context) {
        this.activity = context;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return sendUpdateCoverRequest((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleUpdateCoverResult((String) result);
    }
}
