/*
 * Loads one page of unrated first replies in the background. doInBackground posts a JSON body
 * built from the activity's user id, login key, notice id, chosen date, guide name filter and
 * current row count, and onPostExecute parses the reply. On code 1, the content array becomes
 * BizNotice items that are handed to the activity's access$4000. Any other code, a parse failure
 * or an empty reply shows a toast and hides the progress.
 */
package com.pelnetia.tsc.view.acti;

import android.net.Uri;
import android.text.TextUtils;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.util.HttpHelper;
import com.pelnetia.tsc.view.other.BizNotice;
import com.pelnetia.tsc.view.other.CompatAsyncTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class UnrateReplyLoadTask extends CompatAsyncTask {

    final CustomerListUnrateFirstReplyActivity activity;

    UnrateReplyLoadTask(CustomerListUnrateFirstReplyActivity activity) {
        this.activity = activity;
    }

    protected String fetchList(Uri... uris) {
        // Stays null if building the body or the request throws, and handleResponse treats that as
        // a server error.
        String result = null;
        try {
            String date = activity.datePicker.getDateString();
            String guideName = activity.guideNameInput.getText().toString().trim();
            JSONObject object = new JSONObject();
            object.put("user_id", activity.userId);
            object.put("login_key", activity.loginKey);
            object.put("rator_id", activity.noticeId);
            object.put("date", date);
            object.put("guide_name", guideName);
            // The offset is the number of rows already shown, so an empty adapter asks for the
            // first page and 20 shown rows ask for what comes after them.
            object.put("offset", activity.adapter.getCount());
            result = HttpHelper.postRequest(
                    "http://shop-service.example/api/customer/listUnrateFirstReply",
                    object.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    protected void handleResponse(String result) {
        super.onPostExecute(result);
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject object = new JSONObject(result);
                // getInt and getString throw JSONException when a key is missing, and that lands
                // in the catch below.
                int code = object.getInt("code");
                String msg = object.getString("msg");
                if (code == 1) {
                    JSONArray contentArray = object.getJSONArray("content");
                    // Only the id, create time, info and guide fields are filled here; no shop
                    // fields or first picture URL are set.
                    ArrayList list = new ArrayList();
                    for (int i = 0; i < contentArray.length(); i++) {
                        JSONObject contentObject = contentArray.getJSONObject(i);
                        BizNotice item = new BizNotice();
                        item.id = contentObject.getInt("id");
                        item.createTime = contentObject.getInt("create_time");
                        item.info = contentObject.getString("info");
                        item.guideId = contentObject.getInt("guide_id");
                        item.guideName = contentObject.getString("guide_name");
                        item.guidePicUrl = contentObject.getString("guide_pic_url");
                        list.add(item);
                    }
                    // Hands the parsed list, which may be empty, to the activity's access$4000.
                    CustomerListUnrateFirstReplyActivity.access$4000(activity, list);
                } else {
                    AppUtils.showToast(activity.activity, msg);
                    activity.hideProgress();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                AppUtils.showToastById(activity.activity, R.string.err_web_server_unavailable);
                activity.hideProgress();
            }
        } else {
            AppUtils.showToastById(activity.activity, R.string.err_web_server_unavailable);
            activity.hideProgress();
        }
    }

    @Override
    protected Object doInBackground(Object... params) {
        return fetchList((Uri[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResponse((String) result);
    }
}
