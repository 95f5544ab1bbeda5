/*
 * Fetches the next page of business templates and hands them to GuideBizTemplateListActivity. The
 * request offset is the adapter's current count, so each call asks for the items after those
 * already shown. A reply with code 1 is parsed into BizNotice objects and passed to
 * onTemplatesLoaded. An error code, malformed JSON or a missing response shows a toast and calls
 * dismissLoading instead.
 */
package com.pelnetia.tsc.view.acti;

import android.net.Uri;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.util.HttpHelper;
import com.pelnetia.tsc.view.other.BizNotice;
import com.pelnetia.tsc.view.other.CompatAsyncTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LoadBizTemplateTask extends CompatAsyncTask<Uri, Void, String>{
	
	final GuideBizTemplateListActivity activity;

	LoadBizTemplateTask(GuideBizTemplateListActivity a){
		activity = a;
	}
	
	/**
	 * Exceptions are printed and swallowed, so a failed request returns null.
	 */
	protected String fetchBizTemplates(Uri... params) {
		java.lang.String response  = null;
		   try {
			JSONObject request_json = new JSONObject();
			request_json.put("user_id", activity.userId);
			request_json.put("login_key", activity.loginKey);
			// With 20 rows already in the adapter, the server is asked for items starting at
			// offset 20.
			request_json.put("offset", activity.adapter.getCount());
			response = HttpHelper.postRequest("http://api.example/api/guide/listBizTemplate", request_json.toString());				
		}catch (Exception e) {
			e.printStackTrace();
		}
		   return response;
	}
	
	protected void handleBizTemplatesResponse(java.lang.String response) {
		super.onPostExecute(response);
	    if (response != null) {
					try {
						JSONObject response_json = new JSONObject(response);
						int code = response_json.getInt("code");
						String msg = response_json.getString("msg");
						if (code == 1) {
							// Each object must carry all five fields; one missing key throws
							// JSONException, and the whole page is discarded with the
							// unavailable-server toast.
							JSONArray data = response_json.getJSONArray("content");
							ArrayList<BizNotice> bizs_temp = new ArrayList<BizNotice>();
							for(int i = 0; i < data.length(); i++) {
								JSONObject json = data.getJSONObject(i);
								BizNotice b = new BizNotice();
									b.id = json.getInt("id");
									b.info = json.getString("info");
									b.minPrice = json.getInt("min_price");
									b.createTime = json.getInt("create_time");
									b.firstPicUrl = json.getString("first_pic_url");
									bizs_temp.add(b);
							}
							activity.onTemplatesLoaded(bizs_temp);
						} else {
							AppUtils.showToast(activity.activity,msg);
							activity.dismissLoading();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						AppUtils.showToastById(activity.activity,
								R.string.err_web_server_unavailable);
						activity.dismissLoading();
					}
				
			} else {
				AppUtils.showToastById(activity.activity,
						R.string.err_web_server_unavailable);
				activity.dismissLoading();
			}
			
		}
	@Override
	protected String doInBackground(Uri... params) {
		return fetchBizTemplates(params);
	}
	@Override
	protected void onPostExecute(String result) {
		handleBizTemplatesResponse(result);
	}
}
