/*
 * Sends a new shop picture url for the current shop and reports the reply as a toast. The url is
 * fixed at construction, and doInBackground posts it with the user id, login key and shop id. No
 * progress dialog is touched here.
 */
package com.pelnetia.tsc.view.acti;

import android.text.TextUtils;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.util.HttpHelper;
import com.pelnetia.tsc.view.other.CompatAsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

class UpdateShopPicTask extends CompatAsyncTask<Void, Void, String> {

    final ShopSpaceActivity activity;

    private final String picUrl;

    UpdateShopPicTask(ShopSpaceActivity activity_, String picUrl_) {
        activity = activity_;
        picUrl = picUrl_;
    }

    @Override
    protected String doInBackground(Void... args) {
        // web api: /shop/updatePic
        String result = null;
        // Any exception leaves result null, which TextUtils.isEmpty treats as empty, so it is
        // reported as an image upload error.
        try {
            JSONObject params = new JSONObject();
            params.put("user_id", activity.userId);
            params.put("login_key", activity.loginKey);
            params.put("shop_id", activity.shopId);
            params.put("pic_url", picUrl);
            result = HttpHelper.postRequest("http://shop-service.example/api/shop/updatePic", params.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject json = new JSONObject(result);
                int code = json.getInt("code");
                String msg = json.getString("msg");
                // Success uses the activity's own showToast, while other codes use
                // AppUtils.showToast; both show the server's msg.
                if (code == 1) {
                    activity.showToast(msg);
                } else {
                    AppUtils.showToast(activity.context, msg);
                }
            } catch (JSONException e) {
                // A reply that is not valid JSON, or that lacks code or msg, gets the same upload
                // error.
                e.printStackTrace();
                AppUtils.showToastById(activity.context, R.string.err_upload_img);
            }
        } else {
            AppUtils.showToastById(activity.context, R.string.err_upload_img);
        }
    }

}
