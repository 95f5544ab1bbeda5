/*
 * Loads one customer's space page. doInBackground posts the viewer's user id and login key, plus
 * the viewed customerId as user_id_2, and returns the raw body. onPostExecute turns a code 1 reply
 * into a UserInfo and passes it to bindCustomerInfo. Other codes show the server's message as a
 * toast, and an empty body or a parse failure shows the server-unavailable string.
 */
package com.pelnetia.tsc.view.acti;

import android.text.TextUtils;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.util.HttpHelper;
import com.pelnetia.tsc.view.other.CompatAsyncTask;
import com.pelnetia.tsc.view.other.UserInfo;

import org.json.JSONObject;

/**
 * 用户空间信息加载异步Task
 */
class SpaceInfoTask extends CompatAsyncTask<Void, Void, String> {

    /**
     * 事件处理Activity
     */
    final CustomerSpaceActivity activity;

    /**
     * SpaceInfoTask构造函数
     * @param activity
     */
    SpaceInfoTask(final CustomerSpaceActivity activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(final Void... params) {
        // Stays empty if any exception is thrown, which onPostExecute treats the same as no reply.
        String result = "";
        try {
            JSONObject requestObj = new JSONObject();
            requestObj.put("user_id", activity.userId);
            requestObj.put("login_key", activity.loginKey);
            requestObj.put("user_id_2", activity.customerId);
            // send http request
            result = HttpHelper.postRequest("http://backend.example/api/customer/getSpaceInfo", requestObj.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void onPostExecute(String ret) {
        super.onPostExecute(ret);
        if(!TextUtils.isEmpty(ret)) {
            try{
                JSONObject result = new JSONObject(ret);
                // code and msg are both required before the branch is taken, so a reply without
                // msg is reported as server-unavailable even when code is 1.
                int code = result.getInt("code");
                String msg = result.getString("msg");
                if (code == 1) {
                    JSONObject content = result.getJSONObject("content");
                    // Every content field is read with getString or getInt, so a single missing
                    // key throws. In that case nothing is applied and the server-unavailable toast
                    // is shown instead of partial data.
                    UserInfo user = new UserInfo();
                    user.name = content.getString("user_name");
                    user.picUrl = content.getString("user_pic_url");
                    user.coverUrl = content.getString("user_cover_url");
                    user.cityId = content.getInt("city_id");
                    user.cityName = content.getString("city_name");
                    user.score = content.getInt("score");
                    // apply changes
                    activity.bindCustomerInfo(user);
                } else {
                    AppUtils.showToast(activity.activity, msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
                AppUtils.showToastById(activity.activity, R.string.err_web_server_unavailable);
            }
        } else {
            AppUtils.showToastById(activity.activity, R.string.err_web_server_unavailable);
        }
    }
}
