/*
 * Runs the first stage of loading the limit-sell list. It builds a JSON request from the user
 * identity, the paging direction and the activity's filter settings, posts it in the background,
 * and parses the reply into BizNotice rows. On success the rows and the reply's biz_ids string go
 * to LimitSellListFragment.applyLimitSellList, which adds the rows and starts BizNoticeFetchTask
 * for the details. An empty reply, a code other than 1 or malformed JSON shows a toast, closes the
 * progress dialog and returns the button for the current direction to idle.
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

class LimitSellFetchTask extends CompatAsyncTask {

		private final LimitSellListFragment fragment;

		LimitSellFetchTask(LimitSellListFragment fragment) {
			this.fragment = fragment;
		}

		protected String fetchPage(Uri... params) {
			// Stays null when anything in the try block throws, and handleResult treats null like
			// an empty reply.
			String response = null;
			try {
				JSONObject obj = new JSONObject();
				obj.put("user_id", fragment.userId);
				obj.put("login_key", fragment.loginKey);
				obj.put("direction", fragment.direction);

				// Direction 1 pages toward older records. last_id is the id at the last position,
				// which is the smallest id shown because the adapter lists ids in descending
				// order: ids 5, 9 and 12 give last_id 5. An empty list sends 0.
				if (fragment.direction == 1) {
					if (fragment.adapter.getCount() != 0) {
						obj.put("last_id", fragment.adapter.getBizNotice(
								fragment.adapter.getCount() - 1).id);
					} else {
						obj.put("last_id", 0);
					}
				} else {
					// 2号方向忽略此参数，传个0过去
					obj.put("last_id", 0);
				}
				obj.put("query_type", fragment.queryType);
				obj.put("goods_class_id", fragment.activity.getSelectedGoodsClassId());
				obj.put("is_my", fragment.activity.getIsMy());
				obj.put("scope", fragment.activity.getScope());
				obj.put("is_favorited", fragment.activity.getIsFavorited());

				response = HttpHelper.postRequest(
						"https://api.shop.example/api/get/limitSellList1",
						obj.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
			return response;
		}

		protected void handleResult(String result) {
			super.onPostExecute(result);
			// A reply that arrives after the fragment is detached is dropped, because the handlers
			// below use the fragment's resources and views.
			if (!fragment.isAdded()) {
				return;
			}
			if (!TextUtils.isEmpty(result)) {
				try {
					JSONObject obj = new JSONObject(result);
					int code = obj.getInt("code");
					String msg = obj.getString("msg");

					if (code == 1) {
						JSONObject content = obj.getJSONObject("content");
						// biz_ids is read before list, so a reply without it fails as a whole
						// through the JSONException branch.
						String bizIds = content.getString("biz_ids");

						JSONArray array = content.getJSONArray("list");
						ArrayList list = new ArrayList();
						for (int i = 0; i < array.length(); i++) {
							JSONObject subObj = array.getJSONObject(i);
							BizNotice element = new BizNotice();
							element.id = subObj.getInt("id");
							element.cityId = subObj.getInt("city_id");
							element.guideId = subObj.getInt("guide_id");
							element.minPrice = subObj.getInt("min_price");
							element.goodsClassId = subObj
									.getString("goods_class_id");
							element.info = subObj.getString("info");
							element.waitingTime = subObj.getInt("waiting_time");
							element.buyingTime = subObj.getInt("buying_time");
							// initialBuyingTime starts equal to buyingTime, which keeps the
							// received value next to it.
							element.initialBuyingTime = subObj.getInt("buying_time");
							element.status = subObj.getInt("status");
							element.scope = subObj.getInt("scope");
							element.isFavorited = subObj.getInt("is_favorited");

							list.add(element);
						}

						// An empty list still reaches applyLimitSellList, so loading ends there
						// and the detail request is still sent when bizIds is not empty.
						fragment.applyLimitSellList(list, bizIds);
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
