/*
 * Loads one page of the customer's want-buy list from the server, using the filters currently set
 * in the list activity. buildListRequest runs in the background: it reads the date, the goods
 * classes and three radio groups, and posts them with the adapter's current item count as the
 * paging offset; any exception yields null. handleListResult runs on the UI thread. It converts
 * each entry of content into a BizNotice and hands the batch to showWantBuyList. Every failure
 * path shows a toast and dismisses the progress dialog.
 */
package com.pelnetia.tsc.view.acti;

import static com.pelnetia.tsc.util.AppUtils.showToast;
import static com.pelnetia.tsc.util.AppUtils.showToastById;

import android.net.Uri;
import android.text.TextUtils;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.HttpHelper;
import com.pelnetia.tsc.view.other.BizNotice;
import com.pelnetia.tsc.view.other.CompatAsyncTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ListWantBuyTask extends CompatAsyncTask {
	
	final CustomerWantBuyListActivity activity;
	
	ListWantBuyTask(CustomerWantBuyListActivity activity) {
		this.activity = activity;
	}

	protected String buildListRequest(Uri... params) {
		String loginStr 						= null;
		try {
			String date 						= activity.datePicker.getDateString();
			String commodity 					= activity.goodsClassSelector.getSelectedGCIdsStr();
			// -1 is the default for each filter and is kept when the checked button matches no
			// case, for example when no button is checked and getCheckedRadioButtonId returns -1.
			int status 							= -1;
			int scope 							= -1;
			int isReplied 						= -1;
			// Status buttons map to codes: button 1 to -1, and buttons 2, 3 and 4 to 1, 2 and 3.
			switch (activity.wantBuyStatusGroup.getCheckedRadioButtonId()) {
				case R.id.rb_want_buy_status_1:
					status 						= -1;
					break;
				case R.id.rb_want_buy_status_2:
					status 						= 1;
					break;
				case R.id.rb_want_buy_status_3:
					status 						= 2;
					break;
				case R.id.rb_want_buy_status_4:
					status 						= 3;
					break;
			}
			switch (activity.replyStatusGroup.getCheckedRadioButtonId()) {
				case R.id.rb_reply_status_1:
					isReplied 					= -1;
					break;
				case R.id.rb_reply_status_2:
					// 已回复的求购
					isReplied 					= 1;
					break;
				case R.id.rb_reply_status_3:
					// 未回复的求购
					isReplied 					= 0;
					break;
			}
			// Only buttons 2 and 3 set scope, to 1 and 2; any other checked button leaves it at
			// -1.
			switch (activity.scopeGroup.getCheckedRadioButtonId()) {
				case R.id.rb_scope_2:
					scope 						= 1;
					break;
				case R.id.rb_scope_3:
					scope 						= 2;
					break;
			}
			JSONObject json 					= new JSONObject();
			json.put("user_id", activity.userId);
			json.put("login_key", activity.loginKey);
			json.put("date", date);
			json.put("goods_class_id", commodity);
			json.put("status", status);
			json.put("scope", scope);
			json.put("is_replied", isReplied);
			/* 已加载item的数量，当作偏移量给服务器端，方便分页查询 */
			json.put("offset", activity.adapter.getCount());
			loginStr 							= HttpHelper.postRequest("https://shop-api.example/api/customer/listWantBuy", json.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return loginStr;
	}

	protected void handleListResult(String result) {
		super.onPostExecute(result);
		if (!TextUtils.isEmpty(result)) {
			try {
				JSONObject json 					= new JSONObject(result);
				int code 							= json.getInt("code");
				String msg 							= json.getString("msg");
				if (code == 1) {
					// content must be an array. A missing field in any item aborts the whole batch
					// through JSONException, so no partial list is shown.
					JSONArray array 				= json.getJSONArray("content");
					ArrayList<BizNotice> tmp 	= new ArrayList<>();
					for (int i = 0; i < array.length(); i ++) {
						JSONObject item 			= array.getJSONObject(i);
						BizNotice bn 				= new BizNotice();
						bn.id 						= item.getInt("id");
						bn.goodsClassIds 			= item.getString("goods_class_ids");
						// create_time is read with getInt, so the server value must fit in an int.
						bn.createTime 				= item.getInt("create_time");
						bn.info 					= item.getString("info");
						bn.status 					= item.getInt("status");
						bn.scope 					= item.getInt("scope");
						bn.replyCount 				= item.getInt("reply_count");
						tmp.add(bn);
					}
					// On success this method does not dismiss the progress dialog; only the
					// failure branches below do.
					activity.showWantBuyList(tmp);
				} else {
					showToast(activity.activity, msg);
					activity.dismissProgressDialog();
				}
			} catch (JSONException e) {
				e.printStackTrace();
				showToastById(activity.activity, R.string.err_web_server_unavailable);
				activity.dismissProgressDialog();
			}
		} else {
			showToastById(activity.activity, R.string.err_web_server_unavailable);
			activity.dismissProgressDialog();
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		return buildListRequest((Uri[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleListResult((String) result);
	}
}
