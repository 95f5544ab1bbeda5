/*
 * Runs the second stage of loading the limit-sell list. It posts the user id, the login key and
 * the biz id string returned by the first stage as JSON in the background, then parses the reply
 * into BizNotice objects that carry only an id, a guide name and two image URLs. On success they
 * go to LimitSellListFragment.applyBizNoticeDetails, which merges them into rows already shown. An
 * empty reply, a code other than 1 or malformed JSON shows a toast, closes the progress dialog and
 * resets the button for the fragment's current direction.
 */
package com.pelnetia.tsc.view.fragment;

import android.net.Uri;
import android.text.TextUtils;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.util.HttpHelper;
import com.pelnetia.tsc.view.other.BizNotice;
import com.pelnetia.tsc.view.other.CompatAsyncTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BizNoticeFetchTask extends CompatAsyncTask {

		private final LimitSellListFragment fragment;
		private final String bizIds;

		BizNoticeFetchTask(LimitSellListFragment b, String bizIds) {
			this.fragment = b;
			this.bizIds = bizIds;
		}

		protected String fetchPage(Uri... params) {
			// Stays null when building the JSON or sending the request throws, and handleResult
			// treats null like an empty reply.
			String response = null;
			try {
				JSONObject obj = new JSONObject();
				obj.put("user_id", fragment.userId);
				obj.put("login_key", fragment.loginKey);
				obj.put("biz_ids", bizIds);

				response = HttpHelper.postRequest(
						"https://api.shop.example/api/get/limitSellList2",
						obj.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
			return response;
		}

		protected void handleResult(String result) {
			super.onPostExecute(result);
			if (!TextUtils.isEmpty(result)) {
				try {
					JSONObject obj = new JSONObject(result);
					int code = obj.getInt("code");
					// msg is read before code is checked, so a reply without msg throws here and
					// takes the JSONException branch even when code is 1.
					String msg = obj.getString("msg");

					if (code == 1) {
						JSONArray array = obj.getJSONArray("list");
						ArrayList list = new ArrayList();
						for (int i = 0; i < array.length(); i++) {
							JSONObject subObj = array.getJSONObject(i);
							BizNotice element = new BizNotice();
							// The detail is matched to a shown notice by this id, so biz_id must
							// use the same numbering as the id field of the first-stage list.
							element.id = subObj.getInt("biz_id");
							element.guideName = subObj.getString("guide_name");
							element.shopLogoUrl = subObj.getString("shop_logo_url");
							element.firstPicUrl = subObj.getString("first_pic_url");
							list.add(element);
						}

						fragment.applyBizNoticeDetails(list);
					} else {
						AppUtils.showToast(fragment.activity, msg);
						fragment.dismissProcessingDialog();
						fragment.setButtonIdle(fragment.direction);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					AppUtils.showToastById(fragment.activity,
							R.string.err_web_server_unavailable);
					fragment.dismissProcessingDialog();
					fragment.setButtonIdle(fragment.direction);
				}
			} else {
				AppUtils.showToastById(fragment.activity,
						R.string.err_web_server_unavailable);
				fragment.dismissProcessingDialog();
				fragment.setButtonIdle(fragment.direction);
			}
		}

		@Override
		protected Object doInBackground(Object... params) {
			return fetchPage((Uri[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			handleResult((String) result);
		}
	}
