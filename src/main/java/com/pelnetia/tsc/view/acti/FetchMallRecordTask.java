/*
 * Looks up one mall's record in a remote cloud map table in the background, then turns the first
 * matching record into a shop marker on ShowShopInMapActivity. doInBackground builds a GET URL
 * from an app metadata key and the activity's mallId. onPostExecute parses the reply and either
 * sets the activity's shopLatLng and calls addShopMarker, or hides loading and shows a toast. Each
 * failure handled here (no reply, bad JSON, error status, zero matches) ends with hideLoading.
 */
package com.pelnetia.tsc.view.acti;

import android.text.TextUtils;
import android.util.Log;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.util.AppUtils2;
import com.pelnetia.tsc.util.HttpHelper;
import com.pelnetia.tsc.view.other.CompatAsyncTask;

import java.io.IOException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class FetchMallRecordTask extends CompatAsyncTask<Void, Void, String> {
   /**
    * Shared screen: mallId is read from it, and shopLatLng is written back to it on success.
    */
   final ShowShopInMapActivity activity;

   FetchMallRecordTask(ShowShopInMapActivity activity) {
      this.activity = activity;
   }

   @Override
   protected String doInBackground(Void... voids) {
      String str = null;
      try {
         // An IOException returns null, which onPostExecute treats the same as an empty reply.
         return HttpHelper.getRequest("http://yuntuapi.amap.com/datamanage/data/list?key=" + AppUtils2.getMetaData(this.activity, "com.amap.api.v2.restkey") + "&tableid=YOUR_AMAP_TABLE_ID&filter=mall_id:" + this.activity.mallId, (Map) null);
      } catch (IOException e) {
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
            int status = json.getInt("status");
            // info is read before the status check, so a reply without it falls into the
            // JSONException branch.
            String info = json.getString("info");
            // Any nonzero status is taken as success and 0 as a server error.
            if (status != 0) {
               int count = json.getInt("count");
               if (count != 0) {
                  // Only the first record is used, even when count is above 1.
                  JSONObject mallJson = json.getJSONArray("datas").getJSONObject(0);
                  String mallName = mallJson.getString("_name");
                  String mallCoord = mallJson.getString("_location");
                  String mallAddress = mallJson.getString("_address");
                  // The field is set before addShopMarker so the activity holds the same position
                  // the marker is placed at.
                  this.activity.shopLatLng = AppUtils2.parseLatLng(mallCoord);
                  this.activity.addShopMarker(mallName, mallAddress, this.activity.shopLatLng);
               } else {
                  this.activity.hideLoading();
                  AppUtils.showToast(this.activity, info);
               }
            } else {
               this.activity.hideLoading();
               AppUtils.showToastById(this.activity, R.string.err_map_server_unavailable);
               Log.e(ShowShopInMapActivity.TAG, "从高德URL API查询Clound Map记录时，返回错误！错误信息：" + info);
            }
         } catch (JSONException e) {
            e.printStackTrace();
            this.activity.hideLoading();
            AppUtils.showToastById(this.activity, R.string.err_map_server_unavailable);
         }
      } else {
         this.activity.hideLoading();
         AppUtils.showToastById(this.activity, R.string.err_map_server_unavailable);
      }
   }
}
