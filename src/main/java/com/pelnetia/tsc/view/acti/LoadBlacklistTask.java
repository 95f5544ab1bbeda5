/*
 * Fetches one page of the blacklist and hands it to SettingBlacklistActivity. doInBackground posts
 * the user id, login key and an offset. On code 1, onPostExecute turns each content entry into a
 * UserInfo and passes the list to onBlacklistLoaded. On any other outcome it shows an error toast
 * and dismisses progress.
 */
package com.pelnetia.tsc.view.acti;

import android.text.TextUtils;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.util.HttpHelper;
import com.pelnetia.tsc.view.other.CompatAsyncTask;
import com.pelnetia.tsc.view.other.UserInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class LoadBlacklistTask extends CompatAsyncTask<Void, Void, String> {

    final SettingBlacklistActivity activity;

    LoadBlacklistTask(SettingBlacklistActivity activity_) {
        activity = activity_;
    }

    @Override
    protected String doInBackground(Void... args) {
        // web api: /setting/getBlacklist
        String result = "";
        // Any exception leaves result empty, which is reported below as the server being
        // unavailable.
        try {
            JSONObject params = new JSONObject();
            params.put("user_id", activity.userId);
            params.put("login_key", activity.loginKey);
            // The offset is the number of rows already in the adapter, so each request continues
            // after the loaded rows; with 20 rows shown, the next request asks from offset 20.
            params.put("offset", activity.adapter.getCount());
            result = HttpHelper.postRequest("http://shop-service.example/api/setting/getBlacklist",
                    params.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject json = new JSONObject(result);
                int code = json.getInt("code");
                String msg = json.getString("msg");
                if (code == 1) {
                    JSONArray array = json.getJSONArray("content");
                    ArrayList<UserInfo> users = new ArrayList<UserInfo>();
                    // Each entry must have user_id, user_name, pic_url and shop_name; one missing
                    // field throws and drops the whole page with the generic server error.
                    for (int i = 0; i < array.length(); i++) {
                        UserInfo user = new UserInfo();
                        user.id = array.getJSONObject(i).getInt("user_id");
                        user.name = array.getJSONObject(i).getString("user_name");
                        user.picUrl = array.getJSONObject(i).getString("pic_url");
                        user.shopName = array.getJSONObject(i).getString("shop_name");
                        users.add(user);
                    }
                    // An empty content array still reaches onBlacklistLoaded, as an empty list.
                    activity.onBlacklistLoaded(users);
                } else {
                    AppUtils.showToast(activity.activity, msg);
                    activity.dismissProgress();
                }
            } catch (Exception e) {
                AppUtils.showToastById(activity.activity, R.string.err_web_server_unavailable);
                activity.dismissProgress();
            }
        } else {
            AppUtils.showToastById(activity.activity, R.string.err_web_server_unavailable);
            activity.dismissProgress();
        }
    }

}
