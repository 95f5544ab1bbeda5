/*
 * Loads one want-buy notice from the server and hands it to the detail screen. The background step
 * posts the user id, login key and notice id as JSON and returns the raw response, or an empty
 * string on any exception. The UI step parses that text into a BizNotice plus a list of picture
 * records and calls showWantBuyDetail. A non-success code shows the server's message, while an
 * empty or unparseable response shows the server-unavailable message.
 */
package com.pelnetia.tsc.view.acti;

import android.text.TextUtils;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.util.HttpHelper;
import com.pelnetia.tsc.view.other.BizNotice;
import com.pelnetia.tsc.view.other.CompatAsyncTask;
import com.pelnetia.tsc.view.other.SerializableInfo;
import com.pelnetia.tsc.view.other.UserInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class FetchWantBuyTask extends CompatAsyncTask {

	final CustomerWantBuyRActivity activity;

	FetchWantBuyTask(CustomerWantBuyRActivity activity) {
		this.activity = activity;
	}

	protected String fetchDetail(UserInfo... params) {

		String response = "";

		try {

			JSONObject jsonObj = new JSONObject();
			jsonObj.put("user_id", activity.userId);
			jsonObj.put("login_key", activity.loginKey);
			jsonObj.put("biz_notice_id", activity.wantBuyId);

			response = HttpHelper.postRequest("http://shop-api.example/api/get/wantBuy",
					jsonObj.toString());

		} catch (Exception e) {
			e.printStackTrace();

			// An empty result is what showResult treats as an unreachable server.
			response = "";
		}

		return response;
	}

	protected void showResult(String response) {
		super.onPostExecute(response);

		if (!TextUtils.isEmpty(response)) {
			try {
				JSONObject jsonObj = new JSONObject(response);

				int resultCode = jsonObj.getInt("code");
				String resultMsg = jsonObj.getString("msg");

				if (resultCode == 1) {// success

					JSONObject jsonContent = jsonObj.getJSONObject("content");

					BizNotice b = new BizNotice();
					b.id = jsonContent.getInt("id");
					b.type = jsonContent.getInt("type");
					b.customerId = jsonContent.getInt("customer_id");
					b.guideId = jsonContent.getInt("guide_id");
					b.goodsClassIds = jsonContent.getString("goods_class_ids");
					b.info = jsonContent.getString("info");
					b.minPrice = jsonContent.getInt("min_price");
					b.maxPrice = jsonContent.getInt("max_price");
					b.status = jsonContent.getInt("status");
					b.scope = jsonContent.getInt("scope");
					b.replyCount = jsonContent.getInt("reply_count");
					b.customerName = jsonContent.getString("customer_name");
					b.customerPicUrl = jsonContent.getString("customer_pic_url");

					// Each picture entry is copied into a SerializableInfo: type goes to id,
					// biz_notice_id to page, seq to size and pic_url to keyword.
					JSONArray jsonPics = jsonContent.getJSONArray("pic_list");

					ArrayList pics = new ArrayList();

					int length = jsonPics.length();
					JSONObject jsonPic;
					SerializableInfo serializableInfo;
					for (int i = 0; i < length; i++) {
						jsonPic = jsonPics.getJSONObject(i);
						serializableInfo = new SerializableInfo();
						serializableInfo.id = jsonPic.getInt("type");
						serializableInfo.page = jsonPic
								.getInt("biz_notice_id");
						serializableInfo.size = jsonPic.getInt("seq");
						serializableInfo.keyword = jsonPic.getString("pic_url");

						pics.add(serializableInfo);
					}

					// Guide name and picture are read only when a guide id is set; getString
					// throws on an absent key, which would land in the catch below.
					if (b.guideId != 0) {
						b.guideName = jsonContent.getString("guide_name");
						b.guidePicUrl = jsonContent.getString("guide_pic_url");
					}

					activity.showWantBuyDetail(b, pics);

				} else {
					AppUtils.showToast(activity.activity, resultMsg);
				}

			} catch (Exception e) {
				// Any missing key or wrong type in the response ends here, before
				// showWantBuyDetail, so a partly parsed notice is not shown.
				e.printStackTrace();
				AppUtils.showToastById(activity.activity,
						R.string.err_web_server_unavailable);
			}

		} else {
			AppUtils.showToastById(activity.activity, R.string.err_web_server_unavailable);
		}
	}

	@Override
	protected Object doInBackground(Object... aparams) {
		// The returned response text is what onPostExecute receives.
		return fetchDetail((UserInfo[]) aparams);
	}

	@Override
	protected void onPostExecute(Object result) {
		showResult((String) result);

	}
}
