/*
 * Fetches one page of guide entries for the guide approval screen off the UI thread. The request
 * carries the activity's user id and login key and uses the adapter's current row count as the
 * offset, so each call asks for the rows after those already shown. A code-1 reply is turned into
 * a list of UserInfo objects and passed to showGuideList. Empty and unparsable replies toast the
 * server error and call onLoadFailed, while other codes only toast the server message.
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

class GuideListTask extends CompatAsyncTask {

    final GuideApproveActivity activity;

    GuideListTask(GuideApproveActivity act) {
        activity = act;
    }

    protected String requestGuideList(Void[] params) {
        String str = "";
        try {
            JSONObject request = new JSONObject();
            request.put("user_id", activity.userId);
            request.put("login_key", activity.loginKey);
            // With 20 rows already in the adapter the server is asked to start at offset 20.
            request.put("offset", activity.adapter.getCount());
            str = HttpHelper.postRequest("http://shop-api.example/api/guide/listWaitJoinGuideMember", request.toString());
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, from building the JSON or from the POST, becomes an empty string, which
            // handleResponse reports as the server being unavailable.
            str = "";
        }
        return str;
    }

    protected void handleResponse(String response) {
        super.onPostExecute(response);
        if (!TextUtils.isEmpty(response))
            try {
                JSONObject json = new JSONObject(response);
                int i = json.getInt("code");
                String str = json.getString("msg");
                if (i == 1) {
                    JSONArray content = json.getJSONArray("content");
                    ArrayList guides = new ArrayList();
                    // Each element needs guide_id, guide_name, pic_url, shop_id and shop_name; a
                    // missing key throws, showGuideList is skipped for the whole page and the
                    // catch calls onLoadFailed. An empty content array still calls showGuideList,
                    // with an empty list.
                    for (int j = 0; j < content.length(); j++) {
                        UserInfo guide = new UserInfo();
                        guide.id = content.getJSONObject(j).getInt("guide_id");
                        guide.name = content.getJSONObject(j).getString("guide_name");
                        guide.picUrl = content.getJSONObject(j).getString("pic_url");
                        guide.shopId = content.getJSONObject(j).getInt("shop_id");
                        guide.shopName = content.getJSONObject(j).getString("shop_name");
                        guides.add(guide);
                    }
                    activity.showGuideList(guides);
                } else {
                    // A code other than 1 only toasts msg; onLoadFailed is not called on this
                    // path.
                    AppUtils.showToast(activity.context, str);
                }
            } catch (Exception e) {
                AppUtils.showToastById(activity.context, R.string.err_web_server_unavailable);
                activity.onLoadFailed();
            }
        else {
            AppUtils.showToastById(activity.context, R.string.err_web_server_unavailable);
            activity.onLoadFailed();
        }
    }

    @Override
    protected Object doInBackground(Object... params) {
        return requestGuideList((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object o) {
        handleResponse((String) o);
    }
}
