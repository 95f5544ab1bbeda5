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

    GuideListTask(GuideApproveActivity paramGuideApproveActivity) {
        activity = paramGuideApproveActivity;
    }

    protected String requestGuideList(Void[] paramArrayOfVoid) {
        String str = "";
        try {
            JSONObject localJSONObject = new JSONObject();
            localJSONObject.put("user_id", activity.userId);
            localJSONObject.put("login_key", activity.loginKey);
            localJSONObject.put("offset", activity.adapter.getCount());
            str = HttpHelper.postRequest("http://shop-api.example/api/guide/listWaitJoinGuideMember", localJSONObject.toString());
        } catch (Exception localException) {
            localException.printStackTrace();
            str = "";
        }
        return str;
    }

    protected void handleResponse(String paramString) {
        super.onPostExecute(paramString);
        if (!TextUtils.isEmpty(paramString))
            try {
                JSONObject localJSONObject1 = new JSONObject(paramString);
                int i = localJSONObject1.getInt("code");
                String str = localJSONObject1.getString("msg");
                if (i == 1) {
                    JSONArray localJSONArray = localJSONObject1.getJSONArray("content");
                    ArrayList localArrayList = new ArrayList();
                    for (int j = 0; j < localJSONArray.length(); j++) {
                        UserInfo localUserInfo = new UserInfo();
                        localUserInfo.id = localJSONArray.getJSONObject(j).getInt("guide_id");
                        localUserInfo.name = localJSONArray.getJSONObject(j).getString("guide_name");
                        localUserInfo.picUrl = localJSONArray.getJSONObject(j).getString("pic_url");
                        localUserInfo.shopId = localJSONArray.getJSONObject(j).getInt("shop_id");
                        localUserInfo.shopName = localJSONArray.getJSONObject(j).getString("shop_name");
                        localArrayList.add(localUserInfo);
                    }
                    activity.showGuideList(localArrayList);
                } else {
                    AppUtils.showToast(activity.context, str);
                }
            } catch (Exception localException) {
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
