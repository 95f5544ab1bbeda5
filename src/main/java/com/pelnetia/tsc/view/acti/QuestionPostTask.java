/*
 * Sends a reply for the notice replyId to the backend on a worker thread and turns the response
 * into UI feedback. postQuestion builds the JSON body from the activity's user id, login key,
 * notice id and the text, then posts it. A JSON build failure returns a marker string, and an IO
 * failure returns null. handleResult then branches on that marker, on an empty result, or on the
 * parsed code and message.
 */
package com.pelnetia.tsc.view.acti;

import android.text.TextUtils;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.util.HttpHelper;
import com.pelnetia.tsc.view.other.CompatAsyncTask;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts the reply text for activity.replyId and reports the outcome on the activity; every
 * failure path dismisses the progress indicator before showing a toast.
 */
class QuestionPostTask extends CompatAsyncTask<Void, Integer, String> {

	final GuideFirstReplyRActivity activity;
	private final String content;

	QuestionPostTask(GuideFirstReplyRActivity activity,String c){
		
		this.activity = activity;
		content = c;
		
	}
	
	protected String postQuestion(Void... args) {
		
		String response = null;
		final JSONObject json = new JSONObject();
		
		try {
			json.put("user_id", activity.userId);
			json.put("login_key", activity.loginKey);
			json.put("biz_notice_id",activity.replyId);
			json.put("content",content);
		} catch (JSONException e1) {
			e1.printStackTrace();
			// This marker string is checked for in handleResult and leads to a system-error toast.
			return "com.pelnetia.tscerr_async_task_json";
		}
		
		try {
			response = HttpHelper.postRequest("https://backend.example/api/qa/create", json.toString());
		} catch (IOException e1) {
			e1.printStackTrace();
			// response is still null here, so handleResult treats it as empty and shows the
			// server-unavailable toast.
			return response;
		}
		
		return response;
		
	}

	protected void handleResult(String response) {

		// The base class's onPostExecute is called directly, because this class's override
		// delegates back here.
		super.onPostExecute(response);
		
		if (TextUtils.equals(response, "com.pelnetia.tscerr_async_task_json")) {
			activity.hideSubmittingDialog();
			AppUtils.showToastById(activity.activity,
					R.string.err_system);
		} else if (!TextUtils.isEmpty(response)) {
			
			try {
				
				final JSONObject json = new JSONObject(response);
				final int code = json.getInt("code");
				final String message = json.getString("msg");
				
				// Code 1 passes the server message to showSubmitError; any other code hides the
				// dialog and shows the message as a toast.
				if(code ==1){
					activity.showSubmitError(message);
				}else{
					activity.hideSubmittingDialog();
					AppUtils.showToast(activity.activity, message);
				}

			} catch (JSONException e) {
				// Non-JSON content or a missing code or msg field ends here.
				e.printStackTrace();
				activity.hideSubmittingDialog();
				AppUtils.showToastById(activity.activity,
						R.string.err_web_server_unavailable);
			}

		} else {
			activity.hideSubmittingDialog();
			AppUtils.showToastById(activity.activity,
					R.string.err_web_server_unavailable);
		}

	}

	@Override
	protected String doInBackground(Void... params) {
		return postQuestion(params);
	}

	@Override
	protected void onPostExecute(String result) {
		handleResult(result);
	}

}
