/*
 * Posts a prepared want-buy request as JSON on a background thread and interprets the server reply
 * on the UI thread. doInBackground routes to requestCreate, which returns the raw reply, or a
 * sentinel string when an IOException occurs. onPostExecute hands that string to
 * handleCreateResult. A reply with code 1 passes the new record id and the message to the
 * activity's showNotice; any other code opens ShowErrActivity with the server message.
 */
package com.pelnetia.tsc.view.acti;

import static com.pelnetia.tsc.util.AppUtils.showToastById;

import android.content.Intent;
import android.text.TextUtils;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.HttpHelper;
import com.pelnetia.tsc.view.other.CompatAsyncTask;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

class CreateWantBuyTask extends CompatAsyncTask {
	
	final CustomerWantBuyCActivity activity;
	
	/**
	 * The body is sent as is and is set once at construction, so the caller must fill it in before
	 * the task executes.
	 */
	private final JSONObject requestJson;
	
	CreateWantBuyTask(CustomerWantBuyCActivity activity, JSONObject requestJson) {
		this.activity = activity;
		this.requestJson= requestJson;
	}

	protected String requestCreate(Void... args) {
		String finalUrl = null;
		try {
			finalUrl = HttpHelper.postRequest("http://shop-api.example/api/customer/createWantBuy", requestJson.toString());
		} catch (IOException e) {
			e.printStackTrace();
			// The sentinel lets handleCreateResult tell a transport failure apart from an empty or
			// malformed reply, although both end in the same toast.
			finalUrl = "com.pelnetia.tscerr_async_task_web";
		}
		return finalUrl;
	}

	protected void handleCreateResult(String finalUrl) {
		super.onPostExecute(finalUrl);
		if (TextUtils.equals(finalUrl, "com.pelnetia.tscerr_async_task_web")) {
			showToastById(activity.context, R.string.err_web_server_unavailable);
		} else if(TextUtils.isEmpty(finalUrl)) {
			showToastById(activity.context, R.string.err_web_server_unavailable);
		} else {
			try {
				// A missing key (code, msg, or content.id on success) raises JSONException and
				// falls through to the generic server-unavailable toast.
				JSONObject json = new JSONObject(finalUrl);
				int code = json.getInt("code");
				String msg = json.getString("msg");
				if (code == 1) {
					JSONObject content = json.getJSONObject("content");
					int id = content.getInt("id");
					activity.showNotice(id, msg);
				} else {
					Intent intent = new Intent(activity.context, ShowErrActivity.class);
					intent.putExtra("com.pelnetia.tsc.AEKI_ERR_MSG", msg);
					activity.startActivity(intent);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				showToastById(activity.context, R.string.err_web_server_unavailable);
			}
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		return requestCreate((Void[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleCreateResult((String) result);
	}
}
