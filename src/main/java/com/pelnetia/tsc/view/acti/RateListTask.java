/*
 * Loads the next page of ratings for the activity's bizNoticeId and passes them to
 * ListRateActivity. The request carries userId, loginKey and the adapter's row count as offset.
 * Each entry of the response's rate_list becomes a DetailedItem, and the list goes with
 * biz_notice_type to onListLoaded. Request failures travel from doInBackground to onPostExecute as
 * one of two marker strings, one for a JSON build error and one for an IOException. Each failure
 * branch dismisses the progress indicator and shows a toast.
 */
package com.pelnetia.tsc.view.acti;

import android.net.Uri;
import android.text.TextUtils;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.util.HttpHelper;
import com.pelnetia.tsc.view.other.CompatAsyncTask;
import com.pelnetia.tsc.view.other.DetailedItem;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RateListTask extends CompatAsyncTask {
    final ListRateActivity activity;

    RateListTask(final ListRateActivity listrateactivity) {
        super();
        activity = listrateactivity;
    }

    protected String requestRateList(final Uri uris[]) {
        // If postRequest returns null or an empty string, the handler treats it like a network
        // failure.
        String s = "";//过程变量
        
        JSONObject j_rate_request = new JSONObject();
        try {
            j_rate_request.put("user_id", activity.userId);
            j_rate_request.put("login_key", activity.loginKey);
            j_rate_request.put("biz_notice_id", activity.bizNoticeId);
            j_rate_request.put("offset", activity.adapter.getCount());
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
            // The JSON-build marker leads to the generic system-error toast.
            s = "com.pelnetia.tscerr_async_task_json";
            return s;
        }
        //发送请求
        try {
            s = HttpHelper.postRequest("http://backend.example/api/get/rateList", j_rate_request.toString());
        } catch (IOException ioexception) {
            ioexception.printStackTrace();
            // The network marker is checked before any parsing, so it never reaches new
            // JSONObject.
            s = "com.pelnetia.tscerr_async_task_web";
        }
        
        return s;
    }

    protected void handleRateResponse(final String s) {
        super.onPostExecute(s);
        if (TextUtils.equals(s, "com.pelnetia.tscerr_async_task_json")) {
            activity.dismissProgress();
            AppUtils.showToastById(activity.activity, R.string.err_system);
        } else if (TextUtils.equals(s, "com.pelnetia.tscerr_async_task_web")) {
            activity.dismissProgress();
            AppUtils.showToastById(activity.activity, R.string.err_web_server_unavailable);
        } else if (TextUtils.isEmpty(s)) {
            activity.dismissProgress();
            AppUtils.showToastById(activity.activity, R.string.err_web_server_unavailable);
        } else {
            try {
                JSONObject j_response = new JSONObject(s);
                final int code = j_response.getInt("code");
                final String msg = j_response.getString("msg");
                // Only code 1 parses the list; any other code shows the server's msg as a toast.
                if (code == 1) {//返回有效的结果
                    JSONObject j_content = j_response.getJSONObject("content");
                    
                    final int biz_notice_type = j_content.getInt("biz_notice_type");
                    final JSONArray j_rate_list = j_content.getJSONArray("rate_list");
                    
                    ArrayList resource_list = new ArrayList();
                    // Rating fields go into DetailedItem slots with different names. RateAdapter
                    // and RateAvatarClickListener read them back from these same slots, so this
                    // mapping and those readers must change together.
                    for (int i = 0; i < j_rate_list.length(); i++) {
                        JSONObject j_rate = j_rate_list.getJSONObject(i);
                        DetailedItem r = new DetailedItem();
                        r.name = j_rate.getString("content");
                        r.type = j_rate.getInt("rank");
                        r.status = j_rate.getInt("create_time");
                        r.id = j_rate.getInt("customer_id");
                        r.address = j_rate.getString("customer_name");
                        // Example: an entry's customer_name ends up in address, which the row
                        // shows as the author's name, and customer_pic_url ends up in phone, which
                        // is used as the avatar URL.
                        r.phone = j_rate.getString("customer_pic_url");
                        
                        resource_list.add(r);
                    }

                    activity.onListLoaded(biz_notice_type, resource_list);
                } else {
                    AppUtils.showToast(activity.activity, msg);
                    activity.dismissProgress();
                }
            } catch (JSONException jsonexception) {
                jsonexception.printStackTrace();
                activity.dismissProgress();
                AppUtils.showToastById(activity.activity, R.string.err_web_server_unavailable);
            }
        }
    }

    @Override
    protected Object doInBackground(Object params[]) {
        return requestRateList((Uri[]) params);
    }

    @Override
    protected void onPostExecute(Object obj) {
        handleRateResponse((String) obj);
    }
    
}
