/*
 * Fetches one business template from the server in the background and turns the reply into a
 * BizNotice plus a list of picture records. The request sends the user id, login key and the
 * activity's bizTemplateId. On code 1 the parsed objects are stored in the activity's bizTemplate
 * and picUrls fields, and then showTemplate is called. Every failure path shows a toast and hides
 * the loading dialog; the success path does not hide it here.
 */
package com.pelnetia.tsc.view.acti;

import android.net.Uri;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.util.HttpHelper;
import com.pelnetia.tsc.view.other.BizNotice;
import com.pelnetia.tsc.view.other.CompatAsyncTask;
import com.pelnetia.tsc.view.other.SerializableInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BizTemplateLoadTask extends CompatAsyncTask {

    final GuideBizTemplateRActivity activity;

    BizTemplateLoadTask(GuideBizTemplateRActivity activity) {
        this.activity = activity;
    }

    /**
     * The Uri arguments are ignored because all inputs come from the activity. Any exception is
     * printed and leaves the result null, which is then reported as the server being unavailable.
     */
    protected String fetchBizTemplate(Uri... arg0) {
        String jsonStr = null;

        try {
            JSONObject body = new JSONObject();
            body.put("user_id", activity.userId);
            body.put("login_key", activity.loginKey);
            body.put("biz_notice_id", activity.bizTemplateId);
            jsonStr = HttpHelper.postRequest(
                    "https://taoshangchang.duapp.com/api/guide/getBizTemplate",
                    body.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonStr;
    }

    protected void showBizTemplate(String result) {
        super.onPostExecute(result);
        if (result != null) {
            try {

                JSONObject respObj = new JSONObject(result);
                int resultCode = respObj.getInt("code");
                String msg = respObj.getString("msg");
                if (resultCode == 1) {
                    // 1. parse response JSON string
                    JSONObject contentObj = respObj.getJSONObject("content");
                    // id, info, min_price and create_time are required: if any is missing or of
                    // the wrong type, a JSONException is thrown and the whole template is
                    // rejected.
                    BizNotice loadedTemplate = new BizNotice();
                    loadedTemplate.id = contentObj.getInt("id");
                    loadedTemplate.info = contentObj.getString("info");
                    loadedTemplate.minPrice = contentObj.getInt("min_price");
                    loadedTemplate.createTime = contentObj.getInt("create_time");

                    // 2. extract pic list from JSON and show
                    JSONArray picJsonArray = contentObj.optJSONArray("pic_list");
                    ArrayList<SerializableInfo> picInfoList = new ArrayList<SerializableInfo>();
                    // optJSONArray returns null when pic_list is absent or not an array. picCount
                    // then becomes 0, so the template is shown with an empty picture list instead
                    // of failing.
                    int picCount = picJsonArray == null ? 0 : picJsonArray.length();
                    for (int i = 0; i < picCount; i++) {
                        JSONObject obj = picJsonArray.getJSONObject(i);

                        // SerializableInfo's fields are reused for picture data: id holds the
                        // type, page the notice id, size the sequence number and keyword the
                        // picture URL. Any reader of picUrls must use the same mapping.
                        SerializableInfo info = new SerializableInfo();
                        info.id = obj.getInt("type");
                        info.page = obj.getInt("biz_notice_id");
                        info.size = obj.getInt("seq");
                        info.keyword = obj.getString("pic_url");

                        picInfoList.add(info);
                    }

                    // Both fields are assigned before showTemplate runs, so they already hold the
                    // new data during that call.
                    activity.bizTemplate = loadedTemplate;
                    activity.picUrls = picInfoList;

                    activity.showTemplate(loadedTemplate, picInfoList);

                } else {
                    AppUtils.showToast(activity.activity, msg);
                    activity.hideLoadingDialog();
                }

            } catch (JSONException e1) {
                e1.printStackTrace();
                AppUtils.showToastById(activity.activity,
                        R.string.err_web_server_unavailable);
                activity.hideLoadingDialog();
            }
        } else {
            AppUtils.showToastById(activity.activity,
                    R.string.err_web_server_unavailable);
            activity.hideLoadingDialog();
        }
    }

    @Override
    protected Object doInBackground(Object... params) {
        return fetchBizTemplate((Uri[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showBizTemplate((String) result);
    }
}
