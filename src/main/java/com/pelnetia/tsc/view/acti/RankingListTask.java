/*
 * Loads the next page of the guide ranking in the background. It posts the user id, the login key
 * and an offset equal to the number of rows the adapter already holds, so each call asks for rows
 * after those shown. onPostExecute parses the content array of a code 1 reply into UserInfo
 * objects and hands them to showResults. Any other code toasts the server msg, and null, empty or
 * malformed replies toast a server-unavailable error; each of these failure cases then hides the
 * loading indicator.
 */
package com.pelnetia.tsc.view.acti;

import android.net.Uri;
import android.text.TextUtils;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.util.HttpHelper;
import com.pelnetia.tsc.view.other.CompatAsyncTask;
import com.pelnetia.tsc.view.other.UserInfo;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RankingListTask extends CompatAsyncTask {
    final ListGuideRankingActivity activity;

    RankingListTask(ListGuideRankingActivity activity) {
        this.activity = activity;
    }

    protected String requestRankingList(Uri... args) {
        // Null is the failure result; handleRankingList treats it the same as an empty reply.
        String returnStr = null;
        JSONObject jObj = new JSONObject();
        try {
            jObj.put("user_id", activity.userId);
            jObj.put("login_key", activity.loginKey);
            // Example: with 20 rows already in the adapter, the offset sent is 20.
            jObj.put("offset", activity.adapter.getCount());
        } catch (JSONException e) {
            e.printStackTrace();
            activity.hideLoading();
            AppUtils.showToastById(activity.activity, R.string.err_system);
            return returnStr;
        }
        try {
            returnStr = HttpHelper.postRequest("http://api.example/api/get/guideRankingList", jObj.toString());
        } catch (IOException e) {
            e.printStackTrace();
            activity.hideLoading();
            AppUtils.showToastById(activity.activity, R.string.err_web_server_unavailable);
        }
        return returnStr;
    }

    protected void handleRankingList(String result) {
        super.onPostExecute(result);
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                int code = jsonObject.getInt("code");
                String msg = jsonObject.getString("msg");
                if (code == 1) {
                    JSONArray contentArray = jsonObject.getJSONArray("content");
                    // Rows are collected first, so a JSONException on any item discards the whole
                    // page instead of adding part of it.
                    ArrayList<UserInfo> newItems = new ArrayList<>();
                    for (int i = 0; i < contentArray.length(); i++) {
                        JSONObject itemObject = contentArray.getJSONObject(i);
                        UserInfo item = new UserInfo();
                        // Every key is required; a missing id, name, pic_url, shop_id, shop_name,
                        // shop_manager_id or ranking throws and ends in the catch below.
                        item.id = itemObject.getInt("id");
                        item.name = itemObject.getString("name");
                        item.picUrl = itemObject.getString("pic_url");
                        item.shopId = itemObject.getInt("shop_id");
                        item.shopName = itemObject.getString("shop_name");
                        item.shopManagerId = itemObject.getInt("shop_manager_id");
                        item.ranking = itemObject.getInt("ranking");
                        newItems.add(item);
                    }
                    activity.showResults(newItems);
                } else {
                    // The toast shows the server's own msg text, and the loading indicator is
                    // hidden afterwards.
                    AppUtils.showToast(activity.activity, msg);
                    activity.hideLoading();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                AppUtils.showToastById(activity.activity, R.string.err_web_server_unavailable);
                activity.hideLoading();
            }
        } else {
            AppUtils.showToastById(activity.activity, R.string.err_web_server_unavailable);
            activity.hideLoading();
        }
    }

    @Override
    protected Object doInBackground(Object... args) {
        return requestRankingList((Uri[]) args);
    }

    @Override
    protected void onPostExecute(Object o) {
        handleRankingList((String) o);
    }
}
