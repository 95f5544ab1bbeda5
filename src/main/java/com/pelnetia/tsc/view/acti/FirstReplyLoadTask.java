/*
 * Fetches one reply, selected by the activity's replyId, from the server and shows it. The
 * background step posts user_id, login_key and biz_notice_id as JSON and returns the raw response,
 * turning any failure into an empty string. onPostExecute then parses the response into a
 * BizNotice plus its picture list, stores it as the activity's currentReply and calls bindReply.
 * Empty responses, parse errors and missing keys all end in the same server-unavailable toast,
 * while a code other than 1 shows the server's own msg.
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

class FirstReplyLoadTask extends
		CompatAsyncTask<UserInfo, Void, String> {

	final GuideFirstReplyRActivity activity;

	FirstReplyLoadTask(GuideFirstReplyRActivity activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(UserInfo... arg0) {
		String jsonResult = "";
		try {
			JSONObject object = new JSONObject();
			object.put("user_id", activity.userId);
			object.put("login_key", activity.loginKey);
			object.put("biz_notice_id", activity.replyId);

			jsonResult = HttpHelper.postRequest("https://app-server.example/api/get/firstReply", object.toString());
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception while building or posting the request leaves an empty result, which
			// onPostExecute reports as an unavailable server.
			jsonResult = "";
		}

		return jsonResult;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);

		if (!TextUtils.isEmpty(result)) {
			try {
				JSONObject resultObj = new JSONObject(result);

				int code = resultObj.getInt("code");
				// Both code and msg are read before branching, so a response without msg fails
				// even when code is 1 and shows the generic error instead.
				String message = resultObj.getString("msg");
				if (code == 1) {
					// Every field uses a strict getter, so one missing or wrongly typed key throws
					// and abandons the whole parse; no partly filled BizNotice reaches the
					// activity.
					JSONObject replyObj = resultObj.getJSONObject("content");

					BizNotice item = new BizNotice();
					item.id = replyObj.getInt("id");
					item.dealCode = replyObj.getString("deal_code");
					item.info = replyObj.getString("info");
					item.minPrice = replyObj.getInt("min_price");
					item.status = replyObj.getInt("status");
					item.pid = replyObj.getInt("pid");
					item.guideId = replyObj.getInt("guide_id");
					item.guideName = replyObj.getString("guide_name");
					item.guidePicUrl = replyObj.getString("guide_pic_url");
					item.shopId = replyObj.getInt("shop_id");
					item.shopName = replyObj.getString("shop_name");
					item.shopLogoUrl = replyObj.getString("shop_logo_url");
					item.shopManagerId = replyObj.getInt("shop_manager_id");
					item.mallId = replyObj.getInt("mall_id");
					item.isInBlacklist = replyObj.getInt("is_in_blacklist");
					item.isFavorited = replyObj.getInt("customer_favorite");
					item.wantBuyStatus = replyObj.getInt("want_buy_status");
					item.maxQaId = replyObj.getInt("max_qa_id");

					// Picture entries are packed into SerializableInfo by reusing its fields: type
					// goes to id, biz_notice_id to page, seq to size and pic_url to keyword;
					// whatever reads picList must apply the same mapping.
					JSONArray picJsonList = replyObj.getJSONArray("pic_list");
					ArrayList<SerializableInfo> picList = new ArrayList<SerializableInfo>();
					int size = picJsonList.length();
					for (int i = 0; i < size; i++) {
						JSONObject jsonObj = picJsonList.getJSONObject(i);
						SerializableInfo obj = new SerializableInfo();
						obj.id = jsonObj.getInt("type");
						obj.page = jsonObj.getInt("biz_notice_id");
						obj.size = jsonObj.getInt("seq");
						obj.keyword = jsonObj.getString("pic_url");

						picList.add(obj);
					}

					// currentReply is assigned only after every field and picture has parsed, so a
					// failed parse leaves the previous reply in place.
					activity.currentReply = item;

					activity.bindReply(item, picList);
				} else {
					// Any other code, e.g. {"code":0,"msg":"x"}, shows "x" and leaves the screen
					// unchanged.
					AppUtils.showToast(activity.activity, message);
				}
			} catch (Exception e) {
				e.printStackTrace();
				AppUtils.showToastById(activity.activity, R.string.err_web_server_unavailable);
			}
		} else {
			AppUtils.showToastById(activity.activity, R.string.err_web_server_unavailable);
		}

	}

}
