package com.pelnetia.tsc.view.acti;

import android.text.TextUtils;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.util.HttpHelper;
import com.pelnetia.tsc.view.other.CompatAsyncTask;
import com.pelnetia.tsc.view.other.UserInfo;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

class GuideSpaceInfoTask extends CompatAsyncTask<Void, Void, String> {

    final GuideSpaceActivity owner;

    GuideSpaceInfoTask(GuideSpaceActivity owner) {
        this.owner = owner;
    }

    @Override
    protected String doInBackground(Void... params) {
        String jsonText = null;
        JSONObject json = new JSONObject();
        try {
            json.put("user_id", owner.userId);
            json.put("login_key", owner.loginKey);
            json.put("user_id_2", owner.guideId);
        } catch (JSONException e) {
            e.printStackTrace();
            AppUtils.showToastById(owner.activity, R.string.err_system);
            return jsonText;
        }
        try {
            jsonText = HttpHelper.postRequest("http://app-server.example/api/guide/getSpaceInfo", json.toString());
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
                    JSONObject respJson = json.getJSONObject("content");
                    UserInfo info = new UserInfo();
                    info.id = respJson.getInt("user_id");
                    info.name = respJson.getString("user_name");
                    info.picUrl = respJson.getString("user_pic_url");
                    info.score = respJson.getInt("user_score");
                    info.phone = respJson.getString("user_tel");
                    info.cityId = respJson.getInt("city_id");
                    info.cityName = respJson.getString("city_name");
                    info.shopId = respJson.getInt("shop_id");
                    info.shopName = respJson.getString("shop_name");
                    info.shopPicUrl = respJson.getString("shop_pic_url");
                    info.shopLogoUrl = respJson.getString("shop_logo_url");
                    info.shopManagerId = respJson.getInt("shop_manager_id");
                    info.mallId = respJson.getInt("mall_id");
                    info.mallName = respJson.getString("mall_name");
                    info.mallPicUrl = respJson.getString("mall_pic_url");
                    info.goodsClassIds = respJson.getString("goods_class_ids");
                    info.achievementCount = respJson.getInt("achievement");
                    info.ranking = respJson.getInt("ranking");
                    owner.showGuide(info);
                }else {
                    AppUtils.showToast(owner.activity, msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
                AppUtils.showToastById(owner.activity, R.string.err_web_server_unavailable);
            }
        } else { // server response is empty
            AppUtils.showToastById(owner.activity, R.string.err_web_server_unavailable);
        }
    }

}
