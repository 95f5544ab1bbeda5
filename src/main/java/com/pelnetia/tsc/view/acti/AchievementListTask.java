package com.pelnetia.tsc.view.acti;

import android.net.Uri;
import android.text.TextUtils;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.util.HttpHelper;
import com.pelnetia.tsc.view.other.BizNotice;
import com.pelnetia.tsc.view.other.CompatAsyncTask;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AchievementListTask extends CompatAsyncTask<Uri, Void, String> {

    final GuideListAchievementActivity owner;

    AchievementListTask(GuideListAchievementActivity owner) {
        this.owner = owner;
    }

    @Override
    protected String doInBackground(Uri... params) {
        String jsonText = null;
        String date = owner.datePicker.getDateString();
        String customerName = owner.guideNameEdit.getText().toString().trim();
        JSONObject json = new JSONObject();
        try {
            json.put("user_id", owner.userId);
            json.put("login_key", owner.loginKey);
            json.put("guide_id", owner.guideId);
            json.put("date", date);
            json.put("customer_name", customerName);
            json.put("offset", owner.adapter.getCount());
        } catch (JSONException e) {
            e.printStackTrace();
            AppUtils.showToastById(owner.activity, R.string.err_system);
            return jsonText;
        }
        try {
            jsonText = HttpHelper.postRequest("http://app-server.example/api/guide/listAchievement", json.toString());
        } catch (IOException e) {
            e.printStackTrace();
            AppUtils.showToastById(owner.activity, R.string.err_web_server_unavailable);
        }
        return jsonText;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if (!TextUtils.isEmpty(result)) { // server response is not empty
            try {
                JSONObject json = new JSONObject(result);
                int code = json.getInt("code");
                String msg = json.getString("msg");
                if(code == 1){
                    JSONArray array = json.getJSONArray("content");
                    ArrayList<BizNotice> achievements = new ArrayList<BizNotice>();
                    for(int i = 0; i < array.length(); i++) {
                        JSONObject obj = array.getJSONObject(i);
                        BizNotice achievement = new BizNotice();
                        achievement.bizId = obj.getInt("biz_id");
                        achievement.dealTime = obj.getInt("deal_time");
                        achievement.bizInfo = obj.getString("biz_info");
                        achievement.customerId = obj.getInt("customer_id");
                        achievement.customerName = obj.getString("customer_name");
                        achievement.customerPicUrl = obj.getString("customer_pic_url");
                        achievement.rateNum = obj.getInt("rate_num");
                        achievement.rateContent = obj.getString("rate_content");
                        achievements.add(achievement);
                    }
                    owner.showResults(achievements);
                }else {
                    AppUtils.showToast(owner.activity, msg);
                    owner.hideLoading();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                AppUtils.showToastById(owner.activity, R.string.err_web_server_unavailable);
                owner.hideLoading();
            }
        } else { // server response is empty
            AppUtils.showToastById(owner.activity, R.string.err_web_server_unavailable);
            owner.hideLoading();
        }
    }
}
