/*
 * Posts a favorite status for the current reply and, once the server accepts it, updates both the
 * local store and the on-screen toggle. favoriteStatus is sent as favorite_status; on code 1 a
 * separate thread writes the local flag through MarkFavoriteRefreshRunnable, a short toast shows
 * the server message, and the label and next-click value switch. Failures touch neither the store
 * nor the label.
 */
package com.pelnetia.tsc.view.acti;

import android.text.TextUtils;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.util.HttpHelper;
import com.pelnetia.tsc.view.other.CompatAsyncTask;

import org.json.JSONObject;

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
			object.put("biz_notice_id", activity.replyId);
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

		// Hidden first, so the submitting dialog closes on every path, failures included.
		activity.hideSubmittingDialog();

		if (!TextUtils.isEmpty(result)) {
			try {
				JSONObject resultObj = new JSONObject(result);

				int code = resultObj.getInt("code");
				String message = resultObj.getString("msg");
				if (code == 1) {
					// The local write runs on its own thread so the database call stays out of
					// this callback; it is not awaited, so the toast and label can update before
					// the row is written.
					new Thread(new MarkFavoriteRefreshRunnable(this, favoriteStatus)).start();
					
					AppUtils.showToastShort(activity.activity, message);
					// As in bindReply: after favoriting, the label shows favorited and the next
					// tap unfavorites (2); the else branch arms favoriting again (1).
					if (favoriteStatus == 2) {
						activity.favoriteText
								.setText(activity.getString(R.string.content_mark_favorited));
						activity.setFavoriteClick(2);
					} else {
						activity.favoriteText
								.setText(activity.getString(R.string.content_mark_unfavorite));
						activity.setFavoriteClick(1);
					}
				} else {
					// Rejected requests show the server's msg and leave the label and the local
					// flag unchanged.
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
