/*
 * Fetches the picture list of one business notice from the server and passes it to the form
 * activity. The background step posts a JSON body holding the activity's user id, login key and
 * the notice id, and returns the raw reply or null. The post step closes the progress dialog,
 * checks the reply code and turns each content element into a SerializableInfo before calling
 * fillForm with bizTemplate.
 */
package com.pelnetia.tsc.view.acti;

import android.net.Uri;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.util.HttpHelper;
import com.pelnetia.tsc.view.other.CompatAsyncTask;
import com.pelnetia.tsc.view.other.SerializableInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BizNoticePicsTask extends CompatAsyncTask<Uri, Void, String> {
	private final int bizNoticeId;
	final GuideLimitSellCActivity activity;
	
	BizNoticePicsTask(GuideLimitSellCActivity activity, int key) {
		this.activity = activity;
		this.bizNoticeId = key;
	}
	
	/**
	 * Any exception while building the body or posting leaves result null, which handleResponse
	 * reports as the server being unavailable.
	 */
	protected String requestPics(Uri... params) {
		String result = null;
		try {
			JSONObject json = new JSONObject();
			json.put("user_id", activity.userId);
			json.put("login_key", activity.loginKey);
			json.put("biz_notice_id", bizNoticeId);
			
			result = HttpHelper.postRequest("http://api.example/api/get/bizNoticeAllPics", json.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	protected void handleResponse(String result) {
		super.onPostExecute(result);
		
		activity.dismissProgressDialog();
		
		if (result == null) {
			AppUtils.showToastById(activity.activity, R.string.err_web_server_unavailable);
			return ;
		}
		
		try {
			JSONObject json = new JSONObject(result);
			int code = json.getInt("code");
			String msg = json.getString("msg");
			// Only code 1 carries a content array; any other code shows the server's msg as a
			// toast.
			if (code == 1) {
				JSONArray content = json.getJSONArray("content");
				ArrayList<SerializableInfo> info = new ArrayList<SerializableInfo>();
				
				SerializableInfo si;
				JSONObject obj;
				int size = content.length();
				for (int i = 0; i < size; ++i) {
					obj = content.getJSONObject(i);
					si = new SerializableInfo();
					// Server fields land in SerializableInfo fields of other names: type in id,
					// biz_notice_id in page, seq in size and pic_url in keyword.
					si.id = obj.getInt("type");
					si.page = obj.getInt("biz_notice_id");
					si.size = obj.getInt("seq");
					si.keyword = obj.getString("pic_url");
					info.add(si);
				}
				
				activity.fillForm(activity.bizTemplate, info);
			} else {
				AppUtils.showToast(activity.activity, msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			AppUtils.showToastById(activity.activity, R.string.err_web_server_unavailable);
		}
	}

	@Override
	protected String doInBackground(Uri... params) {
		return requestPics(params);
	}

	@Override
	protected void onPostExecute(String result) {
		handleResponse(result);
	}

}
