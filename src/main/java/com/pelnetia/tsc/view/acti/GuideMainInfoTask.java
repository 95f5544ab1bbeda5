package com.pelnetia.tsc.view.acti;

import android.text.TextUtils;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.util.HttpHelper;
import com.pelnetia.tsc.view.other.CompatAsyncTask;
import com.pelnetia.tsc.view.other.UserInfo;

import org.json.JSONArray;
import org.json.JSONObject;

class GuideMainInfoTask extends CompatAsyncTask<Void, Void, String> {

    final GuideMainActivity owner;

    GuideMainInfoTask(GuideMainActivity owner) {
        this.owner = owner;
    }

    @Override
    protected String doInBackground(Void... params) {
        String respText = "";
        try {
            JSONObject json1 = new JSONObject();
            json1.put("user_id", owner.userId);
            json1.put("login_key", owner.loginKey);
            respText = HttpHelper.postRequest("http://app-server.example/api/guide/getMainInfo", json1.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return respText;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if (!TextUtils.isEmpty(result)) { // server response is not empty
            try {
                JSONObject json2 = new JSONObject(result);
                int code = json2.getInt("code");
                String msg = json2.getString("msg");
                if(code == 1){
                    JSONObject content = json2.getJSONObject("content");
                    JSONArray guideArray = content.optJSONArray("guide_star_list");
                    owner.guideList.clear();
                    for(int i = 0; guideArray != null && i < guideArray.length(); i++) {
                        JSONObject obj = guideArray.getJSONObject(i);
                        UserInfo guide = new UserInfo();
                        guide.id = obj.getInt("id");
                        guide.name = obj.getString("name");
                        guide.picUrl = obj.getString("pic_url");
                        owner.guideList.add(guide);
                    }
                    owner.loaded = true;
                    if(owner.itemWidth != 0){
                        owner.showStars();
                    }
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
