/*
 * Sends a favorite_status change for the current notice and updates the favorite button from the
 * reply. The request runs in the background and returns the reply, or an empty string on any
 * exception. On code 1 the handler shows the server message and resets the button label and click
 * handler; otherwise it toasts an error.
 */
package com.pelnetia.tsc.view.acti;

import android.text.TextUtils;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.util.HttpHelper;
import com.pelnetia.tsc.view.other.CompatAsyncTask;

import org.json.JSONObject;

class MarkFavoriteTask2 extends CompatAsyncTask {

	final GuideLimitSellRActivity activity;
	/**
	 * The value sent as favorite_status; it also picks which label and click handler follow a
	 * success.
	 */
	private final int favoriteStatus;

	MarkFavoriteTask2(GuideLimitSellRActivity activity, int favoriteStatus) {
		this.activity = activity;
		this.favoriteStatus = favoriteStatus;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return requestMarkFavorite((Void[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleFavoriteResponse((String) result);
	}

	protected String requestMarkFavorite(Void... params) {
		String responseText = "";
		try {
			JSONObject data = new JSONObject();
			data.put("user_id", activity.userId);
			data.put("login_key", activity.loginKey);
			data.put("biz_notice_id", activity.limitSellId);
			data.put("favorite_status", favoriteStatus);
			responseText = HttpHelper.postRequest(
					"https://api.mall.example/api/customer/markLimitSellFavorite",
					data.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return responseText;
	}

	protected void handleFavoriteResponse(String result) {
		super.onPostExecute(result);
		// Dismissed before parsing, so the dialog closes on success and on every error alike.
		activity.dismissLoadingDialog();
		if (!TextUtils.isEmpty(result)) {
			try {
				JSONObject json = new JSONObject(result);
				int code = json.getInt("code");
				String msg = json.getString("msg");
				if (code == 1) {
					AppUtils.showToastShort(activity.activity, msg);
					// On success the state flips: after favoriting (2) the label shows favorited and
					// the next tap unfavorites (2); otherwise the label offers favoriting (1).
					if (favoriteStatus != 2) {
						activity.favoriteButton.setText(activity
								.getString(R.string.content_mark_unfavorite));
						activity.setFavoriteClick(1);
					} else {
						activity.favoriteButton.setText(activity
								.getString(R.string.content_mark_favorited));
						activity.setFavoriteClick(2);
					}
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
