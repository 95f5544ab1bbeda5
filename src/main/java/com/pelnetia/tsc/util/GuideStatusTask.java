/*
 * Background check, started by AppUtils.checkGuideNetwork, of whether a guide has been approved by
 * their shop. doInBackground posts the user id, login key and guide id as JSON and returns the raw
 * response or one of two marker strings. onPostExecute logs markers, empty replies, non-1 codes
 * and parse errors. It shows a dialog only when the server reports guide_status 0, worded for
 * whichever of three screens started the check.
 */
package com.pelnetia.tsc.util;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.view.acti.CustomerWantBuyCActivity;
import com.pelnetia.tsc.view.acti.GuideFirstReplyCActivity;
import com.pelnetia.tsc.view.acti.GuideLimitSellCActivity;
import com.pelnetia.tsc.view.other.CompatAsyncTask;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

class GuideStatusTask extends CompatAsyncTask {

	private final int userId;
	private final String loginKey;
	private final int guideId;
	private final String fromActivity;
	private final Context context;

	GuideStatusTask(int userId, String loginKey, int guideId,
			String fromActivity, Context context) {
		this.userId = userId;
		this.loginKey = loginKey;
		this.guideId = guideId;
		this.fromActivity = fromActivity;
		this.context = context;
	}

	/**
	 * Failures return marker strings instead of throwing, so the result handler can tell a JSON
	 * build error from a network error.
	 */
	protected String requestGuideStatus(Void... params) {
		String url = "http://app.example/api/guide/checkStatus";
		JSONObject postData = new JSONObject();
		try {
			postData.put("user_id", userId);
			postData.put("login_key", loginKey);
			postData.put("guide_id", guideId);
		} catch (JSONException e) {
			e.printStackTrace();
			return "com.pelnetia.tscerr_async_task_json";
		}
		try {
			return HttpHelper.postRequest(url, postData.toString());
		} catch (IOException e) {
			e.printStackTrace();
			return "com.pelnetia.tscerr_async_task_web";
		}
	}

	protected void handleGuideStatus(String responseText) {
		// The markers are compared before the empty check and the JSON parse, so they are never
		// parsed as JSON.
		super.onPostExecute(responseText);
		// 错误处理
		if (TextUtils.equals(responseText, "com.pelnetia.tscerr_async_task_json")) {
			Log.w(AppUtils.LOG_TAG, "联网检查导购状态时，json错误！");
		} else if (TextUtils.equals(responseText,
				"com.pelnetia.tscerr_async_task_web")) {
			Log.w(AppUtils.LOG_TAG, "联网检查导购状态时，网络错误！");
		} else if (TextUtils.isEmpty(responseText)) {
			Log.w(AppUtils.LOG_TAG, "联网检查导购状态时，服务器无返回！");
		} else {
			try {
				JSONObject json = new JSONObject(responseText);
				// getInt, getString and getJSONObject throw JSONException when a key is missing.
				// Even a code-1 reply without "msg" or without any of the four content keys ends
				// in the catch below and is only logged.
				int code = json.getInt("code");
				String msg = json.getString("msg");
				if (code == 1) {
					JSONObject content = json.getJSONObject("content");
					String guideName = content.getString("guide_name");
					// Only status 0 leads to the dialog; any other status ends the task with no
					// output.
					int guideStatus = content.getInt("guide_status");
					String shopName = content.getString("shop_name");
					String managerName = content.getString("manager_name");
					// 导购尚未获得批准
					if (guideStatus == 0) {
						// Exactly one of the three branches below appends to tip, chosen by
						// fromActivity. Within each branch, an empty manager_name selects the
						// "shop has no manager" wording, and otherwise the manager is named.
						String tip = "";
						if (TextUtils
								.equals(fromActivity,
										CustomerWantBuyCActivity.class
												.getSimpleName())) {
							tip += "很抱歉，您无法从导购 " + guideName
									+ " 处购买！因为";
							if (!TextUtils.isEmpty(managerName)) {
								tip += "Ta所在的店铺 " + shopName + " 的店长 "
										+ managerName + " 还没有批准Ta成为导购哦";
							} else {
								tip += "Ta所在的店铺" + shopName
										+ " 暂时还没有店长，所以店员都放假咯";
							}
						} else if (TextUtils
								.equals(fromActivity,
										GuideFirstReplyCActivity.class
												.getSimpleName())) {
							tip += "很抱歉，您暂时无法对顾客的求购进行回复！因为";
							if (!TextUtils.isEmpty(managerName)) {
								tip += "您所在店铺 " + shopName + " 的店长 "
										+ managerName + " 还没有批准您成为导购哦";
							} else {
								tip += "您所在的店铺" + shopName
										+ " 暂时还没有店长，所以您的加盟申请还没人审批哦";
							}
						} else if (TextUtils
								.equals(fromActivity,
										GuideLimitSellCActivity.class
												.getSimpleName())) {
							tip += "很抱歉，您暂时无法创建限时卖！因为";
							if (!TextUtils.isEmpty(managerName)) {
								tip += "您所在的店铺 " + shopName + " 的店长 "
										+ managerName + " 还没有批准您成为导购哦";
							} else {
								tip += "您所在的店铺" + shopName
										+ " 暂时还没有店长，所以您的加盟申请还没人审批哦";
							}
						}
						// The message view is looked up after show(), because the dialog creates
						// its views then. Its text is set to 15 sp.
						AlertDialog alertDialog = new AlertDialog.Builder(
								context)
								.setTitle("导购无权限")
								.setMessage(tip)
								.setNegativeButton(
										R.string.btn_confirm,
										new GuideStatusDismissListener(GuideStatusTask.this))
								.show();
						((TextView) alertDialog
								.findViewById(android.R.id.message))
								.setTextSize(15);
					}
				} else {
					// For any code other than 1, the server's msg is logged and nothing is shown.
					Log.w(AppUtils.LOG_TAG,
							"联网检查导购状态时，服务器返回类型为错误的消息！消息内容：" + msg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				Log.w(AppUtils.LOG_TAG, "联网检查导购状态时，服务器返回异常！");
			}
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		// Bridges the untyped base-class hook to the typed request; the inputs come from the
		// constructor fields, not from params.
		return requestGuideStatus((Void[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		// doInBackground returns a String on every path, so the cast holds.
		handleGuideStatus((String) result);
	}

}
