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

/**
 * 加载导购对某条采购意向的首次回复列表
 */
class GuideReplyLoadTask extends CompatAsyncTask {

    final CustomerListGuideReply4OneActivity activity;
    private final String date;
    private final String guideName;
    private final int offset;

    GuideReplyLoadTask(CustomerListGuideReply4OneActivity activity) {
        this.activity = activity;
        this.date = activity.datePicker.getDateString();
        this.guideName = activity.guideNameInput.getText().toString().trim();
        this.offset = activity.adapter.getCount();
    }

    protected String fetchList(Uri... uris) {
        String result = null;
        try {
            JSONObject object = new JSONObject();
            object.put("user_id", activity.userId);
            object.put("login_key", activity.loginKey);
            object.put("biz_notice_id", activity.noticeId);
            object.put("date", date);
            object.put("guide_name", guideName);
            object.put("offset", offset);
            result = HttpHelper.postRequest(
                    "http://shop-service.example/api/customer/listGuideReply4One",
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
                int code = object.getInt("code");
                String msg = object.getString("msg");
                if (code == 1) {
                    JSONArray contentArray = object.getJSONArray("content");
                    ArrayList list = new ArrayList();
                    for (int i = 0; i < contentArray.length(); i++) {
                        JSONObject contentObject = contentArray.getJSONObject(i);
                        BizNotice item = new BizNotice();
                        item.id = contentObject.getInt("id");
                        item.createTime = contentObject.getInt("create_time");
                        item.info = contentObject.getString("info");
                        item.firstPicUrl = contentObject.getString("first_pic_url");
                        item.guideId = contentObject.getInt("guide_id");
                        item.guideName = contentObject.getString("guide_name");
                        item.guidePicUrl = contentObject.getString("guide_pic_url");
                        item.shopId = contentObject.getInt("shop_id");
                        item.shopName = contentObject.getString("shop_name");
                        item.shopManagerId = contentObject.getInt("shop_manager_id");
                        list.add(item);
                    }
                    CustomerListGuideReply4OneActivity.access$4000(activity, list);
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
