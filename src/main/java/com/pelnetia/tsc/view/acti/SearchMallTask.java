/*
 * Searches malls by name within one city and pages the results into SelectMallActivity's list. The
 * request carries the activity's user id and login key, and its offset is the adapter's current
 * row count, so each run asks for the rows after those already shown. A reply with code 1 becomes
 * SimpleIdNameItem objects handed to onMallsLoaded. Any other code, malformed JSON or no reply
 * shows a toast and dismisses the loading view.
 */
package com.pelnetia.tsc.view.acti;

import android.net.Uri;
import android.text.TextUtils;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.util.HttpHelper;
import com.pelnetia.tsc.view.other.CompatAsyncTask;
import com.pelnetia.tsc.view.other.SimpleIdNameItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索mall异步类<br>
 */
class SearchMallTask extends CompatAsyncTask {
    /** 外部activity */
    final SelectMallActivity activity;
    /** 城市id */
    private final int cityId;
    /** 关键字 */
    private final String keyword;

    SearchMallTask(final SelectMallActivity selectMallActivity, final int cityId, final String keyword) {
        this.activity = selectMallActivity;
        this.cityId = cityId;
        this.keyword = keyword;
    }

    protected String requestMallSearch(final Uri... params) {
        JSONObject requestObj;
        try {
            requestObj = new JSONObject();
            requestObj.put("user_id", activity.userId);
            requestObj.put("login_key", activity.loginKey);
            // match_type and city_id go out as JSON strings, not numbers.
            requestObj.put("match_type", String.valueOf(2));
            requestObj.put("city_id", String.valueOf(cityId));
            requestObj.put("name", keyword);
            // Offset example: on a fresh list this is 0; with 20 malls already in the adapter the
            // request starts at offset 20.
            requestObj.put("offset", activity.mallAdapter.getCount());

            return HttpHelper.postRequest("http://api.example/api/search/mall", requestObj.toString());
        } catch (Exception e) {
            e.printStackTrace();

            // TextUtils.isEmpty treats this null as empty, so the handler ends in the
            // server-unavailable toast.
            return null;
        }
    }

    protected void handleSearchResponse(String jsonResponse) {
        super.onPostExecute(jsonResponse);
        if (!TextUtils.isEmpty(jsonResponse)) {
            try {
                JSONObject jsonObj = new JSONObject(jsonResponse);
                final int status = jsonObj.getInt("code");
                final String msg = jsonObj.getString("msg");

                // Only the failure branches in this method call dismissLoading.
                if (status == 1) {
                    JSONArray jMalls = jsonObj.getJSONArray("content");
                    ArrayList<SimpleIdNameItem> malls = new ArrayList<SimpleIdNameItem>();
                    // Every entry needs an int id and a string name; a single missing field throws
                    // JSONException and the whole page is dropped.
                    for (int index = 0; index < jMalls.length(); index++) {
                        JSONObject jItem = jMalls.getJSONObject(index);
                        SimpleIdNameItem item = new SimpleIdNameItem();
                        item.id = jItem.getInt("id");
                        item.name = jItem.getString("name");
                        malls.add(item);
                    }

                    activity.onMallsLoaded(malls);
                } else {
                    AppUtils.showToast(activity, msg);

                    activity.dismissLoading();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                AppUtils.showToastById(activity, R.string.err_web_server_unavailable);

                activity.dismissLoading();
            }
        } else {
            AppUtils.showToastById(activity, R.string.err_web_server_unavailable);

            activity.dismissLoading();
        }
    }

    @Override
    protected Object doInBackground(Object... params) {
        return requestMallSearch((Uri[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleSearchResponse((String) result);
    }

}
