package com.pelnetia.tsc.view.acti;

import android.text.TextUtils;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.util.HttpHelper;
import com.pelnetia.tsc.view.other.CompatAsyncTask;

import org.json.JSONObject;

/**
 * Sends the favorite change to the server and, on success, updates the local flag and the toggle
 * label.
 */
class MarkFavoriteTask extends
		CompatAsyncTask<Void, Void, String> {
	
	final GuideFirstReplyRActivity activity;
	private final int favoriteStatus;
	
	MarkFavoriteTask(GuideFirstReplyRActivity activity, int favoriteStatus) {
		this.activity = activity;
		this.favoriteStatus = favoriteStatus;
	}
	
	@Override
	protected String doInBackground(Void... arg0) {
		String jsonResult = "";
		try {
			JSONObject object = new JSONObject();
			object.put("user_id", activity.userId);
			object.put("login_key", activity.loginKey);
			object.put("biz_notice_id", activity.bizNoticeId);
			// Status 2 marks as favorite and 1 removes it, matching the confirm listeners.
			object.put("favorite_status", favoriteStatus);

			jsonResult = HttpHelper.postRequest("https://app-server.example/api/customer/markFirstReplyFavorite",
					object.toString());
		} catch (Exception e) {
			e.printStackTrace();
			jsonResult = "";
		}

		return jsonResult;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);

		// The progress indicator is hidden first so it clears on every path, failures included.
		activity.hideProgress();

		if (!TextUtils.isEmpty(result)) {
			try {
				JSONObject resultObj = new JSONObject(result);

				int code = resultObj.getInt("code");
				String message = resultObj.getString("msg");
				if (code == 1) {
					// The local database write runs on its own thread; it starts before the UI
					// update and is not awaited.
					new Thread(new MarkFavoriteRefreshRunnable(this, favoriteStatus)).start();
					
					AppUtils.showToastShort(activity.context, message);
					// After favoriting, the label offers the unfavorite action and the stored
					// status flips to 1 so the next tap sends the reverse; the else branch flips
					// it back to 2.
					if (favoriteStatus == 2) {
						activity.favoriteTextView
								.setText(activity.getString(R.string.content_mark_unfavorite));
						activity.updateFavoriteStatus(1);
					} else {
						activity.favoriteTextView
								.setText(activity.getString(R.string.content_mark_favorited));
						activity.updateFavoriteStatus(2);
					}
				} else {
					AppUtils.showToast(activity.context, message);
				}
			} catch (Exception e) {
				e.printStackTrace();
				AppUtils.showToastById(activity.context, R.string.err_web_server_unavailable);
			}
		} else {
			AppUtils.showToastById(activity.context, R.string.err_web_server_unavailable);
		}
	}

}
