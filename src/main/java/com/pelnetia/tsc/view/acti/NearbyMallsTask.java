/*
 * Fetches the malls within a radius of a point from the AMap cloud search service on a background
 * thread. On the UI thread it turns the JSON reply into CloudItem objects and hands them to
 * NearbyShopsActivity.showMalls. Each failure path passes null and shows the same map-server
 * toast, while an empty data list is passed on as an empty list.
 */
package com.pelnetia.tsc.view.acti;

import android.text.TextUtils;

import com.amap.api.cloud.model.CloudItem;
import com.amap.api.cloud.model.LatLonPoint;
import com.amap.api.maps.model.LatLng;
import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.util.AppUtils2;
import com.pelnetia.tsc.util.HttpHelper;
import com.pelnetia.tsc.view.other.CompatAsyncTask;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询搜索中心周围的商场（高德云图周边检索）
 */
class NearbyMallsTask extends CompatAsyncTask<Void, Void, String> {
   final NearbyShopsActivity activity;
   private final LatLonPoint center;
   private final int radius;

   NearbyMallsTask(NearbyShopsActivity activity, LatLonPoint center, int radius) {
      this.activity = activity;
      this.center = center;
      this.radius = radius;
   }

   @Override
   protected String doInBackground(Void... voids) {
      try {
         // The service takes the center as longitude then latitude, the reverse of LatLonPoint's
         // order; the key is read through AppUtils2.getMetaData.
         return HttpHelper.getRequest("http://yuntuapi.amap.com/datasearch/around?key=" + AppUtils2.getMetaData(this.activity, "com.amap.api.v2.restkey") + "&tableid=YOUR_AMAP_TABLE_ID&center=" + this.center.getLongitude() + "," + this.center.getLatitude() + "&radius=" + this.radius, (Map) null);
      } catch (IOException e) {
         e.printStackTrace();
         // Returning null here and getting an empty body both lead to the empty-result branch of
         // onPostExecute.
         return null;
      }
   }

   @Override
   protected void onPostExecute(String result) {
      super.onPostExecute(result);
      if (TextUtils.isEmpty(result)) {
         this.activity.showMalls(null);
         AppUtils.showToastById(this.activity, R.string.err_map_server_unavailable);
         return;
      }
      try {
         JSONObject json = new JSONObject(result);
         ArrayList<CloudItem> malls = new ArrayList<CloudItem>();
         // A status of 0 marks a failed query, which is reported the same way as no reply at all.
         if (json.getInt("status") == 0) {
            this.activity.showMalls(null);
            AppUtils.showToastById(this.activity, R.string.err_map_server_unavailable);
            return;
         }
         JSONArray datas = json.getJSONArray("datas");
         for (int i = 0; i < datas.length(); i++) {
            JSONObject mallJson = datas.getJSONObject(i);
            // 以下划线开头的是系统字段，其余为自定义字段
            HashMap<String, String> fields = new HashMap<String, String>();
            for (Iterator<String> keys = mallJson.keys(); keys.hasNext(); ) {
               String key = keys.next();
               if (!key.startsWith("_")) {
                  fields.put(key, mallJson.getString(key));
               }
            }
            // _location is parsed by AppUtils2.parseLatLng and rebuilt as a LatLonPoint with
            // latitude first.
            LatLng latLng = AppUtils2.parseLatLng(mallJson.getString("_location"));
            // _distance arrives as a string and is parsed to an int. A missing _name, _distance or
            // _location throws JSONException, which drops the whole list.
            malls.add(new CloudItem(new LatLonPoint(latLng.latitude, latLng.longitude), mallJson.getString("_name"),
                  Integer.parseInt(mallJson.getString("_distance")), fields));
         }
         this.activity.showMalls(malls);
      } catch (JSONException e) {
         e.printStackTrace();
         this.activity.showMalls(null);
         AppUtils.showToastById(this.activity, R.string.err_map_server_unavailable);
      }
   }
}
