/*
 * Completes registration by sending the profile gathered by Register2Activity and storing the
 * returned user. sendCreateUserRequest reads a UserInfo from args[0] and posts its id, login key,
 * role, city, shop and phone, returning an empty string on any exception. handleCreateUserResult
 * rebuilds a UserInfo from the reply's content and passes it, with goods class signatures, to
 * saveRegisterResult. Empty replies, non-1 codes and parse errors instead dismiss loadingDialog
 * and show a toast.
 */
package com.pelnetia.tsc.view.acti;

import android.text.TextUtils;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.util.AppUtils2;
import com.pelnetia.tsc.util.HttpHelper;
import com.pelnetia.tsc.view.other.CompatAsyncTask;
import com.pelnetia.tsc.view.other.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class UserCreate2Task extends CompatAsyncTask {

    final Register2Activity activity;

    protected String sendCreateUserRequest(Object... args) {
        final String response;
        try {
            // args[0] must be a UserInfo. A missing or different argument throws, is caught below
            // and yields an empty response.
            final UserInfo userInfo = (UserInfo) args[0];
            JSONObject json = new JSONObject();
            json.put("user_id", userInfo.id);
            json.put("login_key", userInfo.loginKey);
            json.put("role", userInfo.role);
            json.put("city_id", userInfo.cityId);
            json.put("shop_id", userInfo.shopId);
            json.put("tel", userInfo.phone);

            String jsonStr = json.toString();
            String url = "http://backend.example/api/user/create2";
            response = HttpHelper.postRequest(url, jsonStr);

        } catch (Exception e) {
            e.printStackTrace();
            // Returns an empty string rather than null; the handler's isEmpty check treats both
            // the same way and shows err_system.
            return "";
        }
        return response;
    }

    protected void handleCreateUserResult(String response) {
        super.onPostExecute(response);
        // 解析响应报文
        if (TextUtils.isEmpty(response)) {
            activity.loadingDialog.dismiss();
            AppUtils.showToastById(activity.context, R.string.err_system);
            return;
        }

        try {
            JSONObject json = new JSONObject(response);
            final int code = json.getInt("code");
            final String msg = json.getString("msg");
            if (code == 1) {

                JSONObject jsonContent = json.getJSONObject("content");
                // 拼装User
                final UserInfo userInfo = new UserInfo();
                userInfo.id = jsonContent.getInt("id");
                userInfo.role = jsonContent.getInt("role");
                userInfo.cityId = jsonContent.getInt("city_id");
                // shop_id, shop_name and tel are read only for role 2; for other roles those
                // fields keep UserInfo's defaults.
                if (userInfo.role == 2) {
                    userInfo.shopId = jsonContent.getInt("shop_id");
                    userInfo.shopName = jsonContent.getString("shop_name");
                    userInfo.phone = jsonContent.getString("tel");
                }
                userInfo.emailValid = jsonContent.getInt("email_valid");
                userInfo.guideStatus = jsonContent.getInt("guide_status");
                userInfo.lastLoginTime = jsonContent.getInt("last_login_time");
                userInfo.picUrl = jsonContent.getString("user_pic_url");
                // 拼装商品类
                final List<Integer> gcIdList = new ArrayList<Integer>();
                final List<String> gcUniqueSignList = new ArrayList<String>();
                // Goods classes are parsed only for role 2. Other roles therefore pass
                // saveRegisterResult an empty sign list and a goodsClassIds value built from an
                // empty id list.
                if (userInfo.role == 2) {
                    final JSONArray jsonGoodsClassList = jsonContent.getJSONArray("goods_class_list");
                    final int numGoodsClasses = jsonGoodsClassList.length();
                    for (int i = 0; i < numGoodsClasses; i++) {
                        final JSONObject jsonGoodsClass = jsonGoodsClassList.getJSONObject(i);
                        gcIdList.add(jsonGoodsClass.getInt("id"));

                        // Sign format is gc_<cityId>_<name>; for example, city 5 and class name
                        // Sofa give gc_5_Sofa.
                        String gcUniqueSign = "gc_" + userInfo.cityId + "_" + jsonGoodsClass.getString("name");
                        gcUniqueSignList.add(gcUniqueSign);
                    }
                }
                userInfo.goodsClassIds = AppUtils2.joinList(",", gcIdList);

                if (userInfo.role == 2) {
                    // guide_is_manager is required only for role 2; if it is missing for that
                    // role, the read throws and the save is aborted.
                    userInfo.guideIsManager = jsonContent.getInt("guide_is_manager"); // guide specific
                }
                // loadingDialog is not dismissed on this path. saveRegisterResult receives the
                // user and the signs in the reply's array order.
                activity.saveRegisterResult(userInfo, gcUniqueSignList);

            } else {        // 后台处理错误
                activity.loadingDialog.dismiss();
                AppUtils.showToast(activity.context, msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            activity.loadingDialog.dismiss();
            AppUtils.showToastById(activity.context, R.string.err_system);
            return;
        }
    }

    UserCreate2Task(Register2Activity context) {
        this.activity = context;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return sendCreateUserRequest(params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleCreateUserResult((String) result);
    }
}
