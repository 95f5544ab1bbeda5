/*
 * Sends the blacklist change for the current reply and updates the toggle to match. blacklistFlag
 * goes to the server as want_add_blacklist; on success a flag of 1 switches the label to the
 * remove text and arms the next click with 0, and any other flag does the opposite, so repeated
 * taps alternate. The label changes only after the server answers with code 1.
 */
package com.pelnetia.tsc.view.acti;

import android.text.TextUtils;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.util.HttpHelper;
import com.pelnetia.tsc.view.other.CompatAsyncTask;

import org.json.JSONObject;

class MarkBlacklistTask extends
		CompatAsyncTask<Void, Void, String> {
	
	final GuideFirstReplyRActivity activity;
	private final int blacklistFlag;
	
	MarkBlacklistTask(GuideFirstReplyRActivity activity, int blacklistFlag) {
		this.activity = activity;
		this.blacklistFlag = blacklistFlag;
	}
	
	@Override
	protected String doInBackground(Void... arg0) {
		String jsonResult = "";
		try {
			JSONObject object = new JSONObject();
			object.put("user_id", activity.userId);
			object.put("login_key", activity.loginKey);
			object.put("biz_notice_id", activity.replyId);
			object.put("want_add_blacklist", blacklistFlag);

			jsonResult = HttpHelper.postRequest("https://app-server.example/api/customer/markBlacklist",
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

		// Hidden before any checks, so the submitting dialog closes on every outcome, including
		// empty or unparseable responses.
		activity.hideSubmittingDialog();

		if (!TextUtils.isEmpty(result)) {
			try {
				JSONObject resultObj = new JSONObject(result);

				int code = resultObj.getInt("code");
				String message = resultObj.getString("msg");
				if (code == 1) {
					AppUtils.showToastShort(activity.activity, message);
					// Example: after adding (flag 1) the label offers removal and
					// setBlacklistClick(0) makes the next tap remove; after removing (flag 0) it
					// offers adding again with 1.
					if (blacklistFlag == 1) {
						activity.blacklistText
								.setText(activity.getString(R.string.content_mark_remove_from_blacklist));
						activity.setBlacklistClick(0);
					} else {
						activity.blacklistText
								.setText(activity.getString(R.string.content_mark_add_to_blacklist));
						activity.setBlacklistClick(1);
					}
				} else {
					// A rejected request shows the server's msg and leaves the label and
					// next-click value as they were.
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
