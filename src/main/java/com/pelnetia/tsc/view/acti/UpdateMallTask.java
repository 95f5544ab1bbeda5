/*
 * Changes the shop's mall by posting the user id, login key, shop id and new mall id as JSON. On
 * success it passes the server's returned mall id, name and picture url, plus msg, to
 * onMallUpdated. On any failure it hides progress and shows a toast: the server's msg for a code
 * other than 1, or a generic message when there is no reply or the JSON cannot be parsed.
 */
package com.pelnetia.tsc.view.acti;

import android.text.TextUtils;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.util.HttpHelper;
import com.pelnetia.tsc.view.other.CompatAsyncTask;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

class UpdateMallTask extends CompatAsyncTask<Void, Void, String> {
   /**
    * The id sent in the request; the activity receives the reply's mall_id, not this value.
    */
   private final int mallId;
   final UpdateShopMallActivity activity;

   UpdateMallTask(UpdateShopMallActivity activity, int mallId) {
      this.activity = activity;
      this.mallId = mallId;
   }

   @Override
   protected String doInBackground(Void... voids) {
      JSONObject body = new JSONObject();
      String str = "";
      try {
         body.put("user_id", this.activity.userId);
         body.put("login_key", this.activity.loginKey);
         body.put("shop_id", this.activity.shopId);
         body.put("mall_id", this.mallId);
         // Both JSON build errors and IO errors return "", which onPostExecute treats as no reply.
         try {
            return HttpHelper.postRequest("http://api.mall-service.example/api/shop/updateMall", body.toString());
         } catch (IOException e) {
            e.printStackTrace();
            return str;
         }
      } catch (JSONException e2) {
         e2.printStackTrace();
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
            String msg = json.getString("msg");
            if (code == 1) {
               JSONObject content = json.getJSONObject("content");
               // The success path does not call hideProgress here.
               this.activity.onMallUpdated(msg, content.getInt("mall_id"), content.getString("mall_name"), content.getString("mall_pic_url"));
               return;
            }
            this.activity.hideProgress();
            AppUtils.showToast(this.activity.context, msg);
         } catch (JSONException e) {
            e.printStackTrace();
            this.activity.hideProgress();
            AppUtils.showToastById(this.activity.context, R.string.err_web_server_unavailable);
         }
      } else {
         this.activity.hideProgress();
         AppUtils.showToastById(this.activity.context, R.string.err_web_server_unavailable);
      }
   }
}
