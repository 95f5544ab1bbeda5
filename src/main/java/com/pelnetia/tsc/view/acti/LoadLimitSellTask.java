/*
 * Fetches one limit-sell notice in the background and, on the UI thread, turns the reply into a
 * BizNotice and a list of picture entries. fetchLimitSell posts the user id, login key and notice
 * id and returns the raw reply, or an empty string if anything throws. parseLimitSell reads code
 * and msg first, and only code 1 goes on to the content object; every other outcome ends in a
 * toast.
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

/**
 * Loads the limit-sell notice for activity.limitSellId and hands the parsed notice and picture
 * list to the activity.
 */
class LoadLimitSellTask extends CompatAsyncTask {

	final GuideLimitSellRActivity activity;

	LoadLimitSellTask(GuideLimitSellRActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return fetchLimitSell((UserInfo[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		parseLimitSell((String) result);
	}

	protected String fetchLimitSell(UserInfo... params) {
		String responseText = "";
		try {
			JSONObject input = new JSONObject();
			input.put("user_id", activity.userId);
			input.put("login_key", activity.loginKey);
			input.put("biz_notice_id", activity.limitSellId);
			responseText = HttpHelper.postRequest(
					"https://api.mall.example/api/get/limitSell",
					input.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return responseText;
	}

	protected void parseLimitSell(String result) {
		super.onPostExecute(result);
		if (!TextUtils.isEmpty(result)) {
			try {
				JSONObject json = new JSONObject(result);
				int code = json.getInt("code");
				String msg = json.getString("msg");
				if (code == 1) {
					json = json.getJSONObject("content");
					BizNotice bn = new BizNotice();
					bn.id = json.getInt("id");
					bn.guideId = json.getInt("guide_id");
					bn.goodsClassIds = json.getString("goods_class_ids");
					bn.info = json.getString("info");
					bn.minPrice = json.getInt("min_price");
					bn.status = json.getInt("status");
					bn.beginTime = json.getInt("begin_time");
					bn.endTime = json.getInt("end_time");
					bn.guideName = json.getString("guide_name");
					// guide_pic is the only optional field here. Every other get call throws on a
					// missing key and drops to the catch below.
					bn.guidePicUrl = json.optString("guide_pic", "");
					bn.shopId = json.getInt("shop_id");
					bn.shopName = json.getString("shop_name");
					bn.shopManagerId = json.getInt("shop_manager_id");
					bn.isFavorited = json.getInt("customer_favorite");
					bn.maxQaId = json.getInt("max_qa_id");
					bn.mallId = json.getInt("mall_id");
					bn.waitingTime = json.getInt("waiting_time");
					bn.buyingTime = json.getInt("buying_time");
					JSONArray pics = json.getJSONArray("pic_list");
					ArrayList<SerializableInfo> list = new ArrayList<SerializableInfo>();
					SerializableInfo pic = null;
					JSONObject obj;
					int count = pics.length();
					// Each picture maps type to id, biz_notice_id to page, seq to size and pic_url
					// to keyword, in the order the server lists them.
					for (int i = 0; i < count; i++) {
						obj = pics.getJSONObject(i);
						pic = new SerializableInfo();
						pic.id = obj.getInt("type");
						pic.page = obj.getInt("biz_notice_id");
						pic.size = obj.getInt("seq");
						pic.keyword = obj.getString("pic_url");
						list.add(pic);
					}
					// detail is set only after every field and picture has parsed, so a bad reply
					// never leaves a half-filled notice on the activity.
					activity.detail = bn;
					activity.bindDetail(bn, list);
				} else {
					AppUtils.showToast(activity.activity, msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
				AppUtils.showToastById(activity.activity,
						R.string.err_web_server_unavailable);
			}
		} else {
			AppUtils.showToastById(activity.activity,
					R.string.err_web_server_unavailable);
		}
	}

}
