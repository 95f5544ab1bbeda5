/*
 * Fetches a shop's space details for ShopSpaceActivity by posting the user id, login key and shop
 * id as JSON. On the main thread it builds a ShopInfo and a list of guide UserInfo objects from
 * the reply and hands both to bindShopInfo. A code of 1 marks success. Any other code shows the
 * server's msg as a toast, and an empty reply or a parse failure shows a generic
 * server-unavailable toast.
 */
package com.pelnetia.tsc.view.acti;

import android.text.TextUtils;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.util.HttpHelper;
import com.pelnetia.tsc.view.other.CompatAsyncTask;
import com.pelnetia.tsc.view.other.ShopInfo;
import com.pelnetia.tsc.view.other.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class LoadSpaceInfoTask extends CompatAsyncTask<Void, Void, String> {
   final ShopSpaceActivity activity;

   LoadSpaceInfoTask(ShopSpaceActivity activity) {
      this.activity = activity;
   }

   @Override
   protected String doInBackground(Void... voids) {
      // Any exception while building or sending the request returns "", which onPostExecute
      // handles like no reply.
      String str = "";
      try {
         JSONObject body = new JSONObject();
         body.put("user_id", this.activity.userId);
         body.put("login_key", this.activity.loginKey);
         body.put("shop_id", this.activity.shopId);
         return HttpHelper.postRequest("http://api.mall-service.example/api/shop/getSpaceInfo", body.toString());
      } catch (Exception e) {
         e.printStackTrace();
         return str;
      }
   }

   @Override
   protected void onPostExecute(String result) {
      super.onPostExecute(result);
      if (!TextUtils.isEmpty(result)) {
         try {
            JSONObject json = new JSONObject(result);
            int code = json.getInt("code");
            // msg is required even on success; if it is missing, the exception path shows the
            // generic toast.
            String msg = json.getString("msg");
            if (code == 1) {
               JSONObject content = json.getJSONObject("content");
               ShopInfo shopInfo = new ShopInfo();
               shopInfo.id = content.getInt("id");
               shopInfo.name = content.getString("name");
               shopInfo.picUrl = content.getString("pic_url");
               shopInfo.logoUrl = content.getString("logo_url");
               shopInfo.cityId = content.getInt("city_id");
               shopInfo.cityName = content.getString("city_name");
               shopInfo.tel = content.getString("tel");
               shopInfo.mallId = content.getInt("mall_id");
               shopInfo.mallName = content.getString("mall_name");
               shopInfo.mallPicUrl = content.getString("mall_pic_url");
               shopInfo.goodsClassIds = content.getString("goods_class_ids");
               // guide_list must be present; an empty array yields an empty list, which is still
               // passed to bindShopInfo.
               JSONArray guideArray = content.getJSONArray("guide_list");
               List list = new ArrayList();
               int len = guideArray.length();
               for (int i = 0; i < len; i++) {
                  JSONObject guideJson = guideArray.getJSONObject(i);
                  UserInfo guide = new UserInfo();
                  guide.id = guideJson.getInt("id");
                  guide.name = guideJson.getString("name");
                  guide.picUrl = guideJson.getString("pic_url");
                  list.add(guide);
               }
               this.activity.bindShopInfo(shopInfo, list);
               // Returning here skips the msg toast below, so that toast only shows for codes
               // other than 1.
               return;
            }
            AppUtils.showToast(this.activity.context, msg);
         } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showToastById(this.activity.context, R.string.err_web_server_unavailable);
         }
      } else {
         AppUtils.showToastById(this.activity.context, R.string.err_web_server_unavailable);
      }
   }
}
