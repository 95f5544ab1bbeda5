/*
 * Saves a new logo url for the shop by posting it with the user id, login key and shop id, then
 * reports the outcome. Code 1 passes the server msg to showMessage, any other code shows msg as a
 * toast, and no reply or unparsable JSON shows an image-upload error.
 */
package com.pelnetia.tsc.view.acti;

import android.text.TextUtils;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.util.HttpHelper;
import com.pelnetia.tsc.view.other.CompatAsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

class UploadShopLogoTask extends CompatAsyncTask<Void, Void, String> {
   private final String logoUrl;
   final ShopSpaceActivity activity;

   UploadShopLogoTask(ShopSpaceActivity activity, String logoUrl) {
      this.activity = activity;
      this.logoUrl = logoUrl;
   }

   @Override
   protected String doInBackground(Void... voids) {
      // Any exception returns null, which the isEmpty check in onPostExecute routes to the upload
      // error toast.
      String str = null;
      try {
         JSONObject body = new JSONObject();
         body.put("user_id", this.activity.userId);
         body.put("login_key", this.activity.loginKey);
         body.put("shop_id", this.activity.shopId);
         body.put("logo_url", this.logoUrl);
         return HttpHelper.postRequest("http://api.mall-service.example/api/shop/updateLogo", body.toString());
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
            // msg is read before branching, so both outcomes need it in the reply.
            String msg = json.getString("msg");
            if (code == 1) {
               this.activity.showMessage(msg);
            } else {
               AppUtils.showToast(this.activity.context, msg);
            }
         } catch (JSONException e) {
            e.printStackTrace();
            AppUtils.showToastById(this.activity.context, R.string.err_upload_img);
         }
      } else {
         AppUtils.showToastById(this.activity.context, R.string.err_upload_img);
      }
   }
}
