/*
 * Fetches a guide's summary on a background thread and passes it to the activity as a UserInfo.
 * loadGuideInfo builds a JSON body from the activity's userId and loginKey plus the guideId given
 * at construction, posts it and returns the raw reply; any exception leaves the result null.
 * handleGuideInfoResult parses the reply on the UI thread. Code 1 fills a UserInfo from content
 * and calls showGuide, another code toasts the server message, and a null, empty or unparseable
 * reply toasts the server-unavailable error.
 */
package com.pelnetia.tsc.view.acti;

import static com.pelnetia.tsc.util.AppUtils.showToast;
import static com.pelnetia.tsc.util.AppUtils.showToastById;

import android.text.TextUtils;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.HttpHelper;
import com.pelnetia.tsc.view.other.CompatAsyncTask;
import com.pelnetia.tsc.view.other.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

class GuideInfoTask extends CompatAsyncTask {
	
	final CustomerWantBuyCActivity activity;
	
	private final int guideId;
	
	GuideInfoTask(CustomerWantBuyCActivity activity, int guideId) {
		this.activity = activity;
		this.guideId = guideId;
	}

	/**
	 * The varargs params are ignored; all inputs come from the activity and from guideId.
	 */
	protected String loadGuideInfo(UserInfo... params) {
		String loginStr 						= null;
		try {
			JSONObject json 					= new JSONObject();
			json.put("user_id", activity.userId);
			json.put("login_key", activity.loginKey);
			json.put("guide_id", guideId);
			loginStr 							= HttpHelper.postRequest("http://shop-api.example/api/get/guideInfoMin", json.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return loginStr;
	}

	protected void handleGuideInfoResult(String result) {
		super.onPostExecute(result);
		if (!TextUtils.isEmpty(result)) {
			try {
				JSONObject json 				= new JSONObject(result);
				int code 						= json.getInt("code");
				String msg 						= json.getString("msg");
				if (code == 1) {
					JSONObject content 			= json.getJSONObject("content");
					UserInfo ui 				= new UserInfo();
					ui.id 						= content.getInt("id");
					ui.name 				= content.getString("name");
					ui.picUrl 					= content.getString("pic_url");
					// goods_class_ids is kept as the server's string, without parsing.
					ui.goodsClassIds 			= content.getString("goods_class_ids");
					activity.showGuide(ui);
				} else {
					showToast(activity.context, msg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				showToastById(activity.context, R.string.err_web_server_unavailable);
			}
		} else {
			showToastById(activity.context, R.string.err_web_server_unavailable);
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		return loadGuideInfo((UserInfo[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleGuideInfoResult((String) result);
	}
}
