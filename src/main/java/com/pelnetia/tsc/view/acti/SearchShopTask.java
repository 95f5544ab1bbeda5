/*
 * Searches shops by name within one city and appends each page of results to SelectShopActivity's
 * list. The user id and login key come from the activity, and the offset is the shop adapter's
 * current count, so a repeated search continues after the shops already listed. Code 1 turns the
 * content array into ShopInfo objects for onShopsLoaded. Any other code, unparseable JSON or no
 * reply shows a toast and dismisses the loading view.
 */
package com.pelnetia.tsc.view.acti;

import android.net.Uri;
import android.text.TextUtils;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.util.HttpHelper;
import com.pelnetia.tsc.view.other.CompatAsyncTask;
import com.pelnetia.tsc.view.other.ShopInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索shop异步类<br>
 */
class SearchShopTask extends CompatAsyncTask {
    /** 外部activity */
    final SelectShopActivity activity;
    /** 城市id */
    private final int cityId;
    /** 关键字 */
    private final String keyword;
    SearchShopTask(final SelectShopActivity selectShopActivity, final int cityId, final String keyword) {
        this.activity = selectShopActivity;
        this.cityId = cityId;
        this.keyword = keyword;
    }
    protected String requestShopSearch(final Uri... params) {
        JSONObject requestObj;
        try {
            requestObj = new JSONObject();
            requestObj.put("user_id", activity.userId);
            requestObj.put("login_key", activity.loginKey);
            // match_type and city_id are sent as JSON strings rather than numbers.
            requestObj.put("match_type", String.valueOf(2));
            requestObj.put("city_id", String.valueOf(cityId));
            requestObj.put("name", keyword);
            // Offset example: 0 on an empty list, and 40 once 40 shops are shown, so the server is
            // asked for the page after them.
            requestObj.put("offset", activity.shopAdapter.getCount());

            return HttpHelper.postRequest("http://api.example/api/search/shop", requestObj.toString());
        } catch (Exception e) {
            e.printStackTrace();

            // A null result counts as empty for TextUtils.isEmpty and leads to the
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

                // Only the non-success branches in this method call dismissLoading.
                if (status == 1) {
                    JSONArray jShops = jsonObj.getJSONArray("content");
                    ArrayList<ShopInfo> shops = new ArrayList<ShopInfo>();
                    // Each content entry must have an int id and a string name; one bad entry
                    // throws JSONException and discards the whole page.
                    for (int index = 0; index < jShops.length(); index++) {
                        JSONObject jItem = jShops.getJSONObject(index);
                        ShopInfo item = new ShopInfo();
                        item.id = jItem.getInt("id");
                        item.name = jItem.getString("name");
                        shops.add(item);
                    }

                    activity.onShopsLoaded(shops);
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
        return requestShopSearch((Uri[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleSearchResponse((String) result);
    }

}
