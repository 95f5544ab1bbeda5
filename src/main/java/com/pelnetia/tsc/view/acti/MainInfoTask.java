/*
 * Loads home-page data for CustomerMainActivity. doInBackground posts the user id and login key as
 * JSON and returns the raw response. onPostExecute parses it: each entry of content.buy_star_list
 * becomes a UserInfo that is appended to activity.starItems. After that pendingStarLoad is set,
 * and the star pictures are drawn right away only if starSize is already non-zero. An empty reply,
 * a parse failure, or a code other than 1 ends in a toast instead of an exception.
 */
package com.pelnetia.tsc.view.acti;

import android.text.TextUtils;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.util.HttpHelper;
import com.pelnetia.tsc.view.other.CompatAsyncTask;
import com.pelnetia.tsc.view.other.UserInfo;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 首页信息加载异步Task
 */
class MainInfoTask extends CompatAsyncTask<Void, Void, String> {

    final CustomerMainActivity activity;

    /**
     * MainInfoTask构造函数
     * @param activity
     */
    MainInfoTask(final CustomerMainActivity activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(final Void... params) {
        // Starts as an empty string, so a failure while building the request or posting it reaches
        // onPostExecute as an empty string and shows the server-unavailable toast.
        String result = "";
        try {
            JSONObject requestObj = new JSONObject();
            requestObj.put("user_id", activity.userId);
            requestObj.put("login_key", activity.loginKey);
            // send http request
            result = HttpHelper.postRequest("http://backend.example/api/customer/getMainInfo", requestObj.toString());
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
                // Both code and msg are read before the branch, so a reply that lacks msg fails
                // even when code is 1.
                int code = result.getInt("code");
                String msg = result.getString("msg");
                if (code == 1) {
                    JSONObject content = result.getJSONObject("content");
                    JSONArray stars = content.getJSONArray("buy_star_list");
                    // Entries are added to whatever starItems already holds; the list is not
                    // cleared here. Any star missing id, name or pic_url throws, which aborts the
                    // rest of the loop.
                    for (int i=0; i<stars.length(); i++) {
                        JSONObject star = stars.getJSONObject(i);
                        UserInfo user = new UserInfo();
                        user.id = star.getInt("id");
                        user.name = star.getString("name");
                        user.picUrl = star.getString("pic_url");
                        activity.starItems.add(user);
                    }

                    // This flag is set even when starSize is 0 and showStarPictures is skipped
                    // here.
                    activity.pendingStarLoad = true;
                    if (activity.starSize != 0) {
                        activity.showStarPictures();
                    }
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
