/*
 * Sends one chat message to the server in the background and reconciles the result with
 * ChatActivity on the main thread. doInBackground builds the request from the activity's
 * credentials, the message type, the masked content and a temporary id. onPostExecute then parses
 * the reply. On success the reply becomes a ChatMessage passed to updateMessage. An error code,
 * unparsable JSON or a missing response each show a toast and call setItemFlags with the same
 * temporary id.
 */
package com.pelnetia.tsc.view.acti;

import android.text.TextUtils;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.util.AppUtils2;
import com.pelnetia.tsc.util.HttpHelper;
import com.pelnetia.tsc.view.other.ChatMessage;
import com.pelnetia.tsc.view.other.CompatAsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

class CreateChatTask extends CompatAsyncTask<Void, Void, String> {
	
	final ChatActivity activity;

	private final int type;
	private final String content;
	private final int tempChatId;
	
	CreateChatTask(ChatActivity activity,int type, String content,
			int temp_chat_id){
		super();
		this.activity = activity;
		this.type = type;
		this.content = content;
		this.tempChatId =temp_chat_id;
				
	}

	/**
	 * Any exception while building or posting is printed and swallowed, leaving response null,
	 * which the post handler reports as the server being unavailable.
	 */
	protected String requestCreateChat(Void... params) {
		java.lang.String response  = null;
		   try {
			JSONObject request_json = new JSONObject();
			request_json.put("user_id", activity.userId);
			request_json.put("login_key", activity.loginKey);
			request_json.put("type", type);
			// Sensitive words are masked only in the request; the local ChatMessage built later
			// keeps the unmasked content.
			request_json.put("content", AppUtils2.maskSensitiveWords(content,
					activity.appInstance));
			request_json.put("temp_chat_id", tempChatId);
			response = HttpHelper.postRequest("http://api.example/api/chat/create", request_json.toString());	
		}catch (Exception e) {
			e.printStackTrace();
		}
		   return response;
	}
	
	protected void handleCreateChatResponse(java.lang.String response) {
		super.onPostExecute(response);
		if(!TextUtils.isEmpty(response)){
			try {
				JSONObject response_json = new JSONObject(response);
				int code  =response_json.getInt("code");
				String msg = response_json.getString("msg");
				if (code == 1) {
					JSONObject data = response_json.getJSONObject("content");
					ChatMessage msg_model  = new ChatMessage();
					msg_model.keyId = data.getInt("id");
					msg_model.type = data.getInt("type");
					msg_model.userId = data.getInt("user_id");
					msg_model.time = data.getInt("create_time");
					msg_model.content = content;
					msg_model.userPicUrl = data.getString("user_pic_url");
					msg_model.userRole = data.getInt("user_role");
					msg_model.tempChatId = data.getInt("temp_chat_id");
					// sending is cleared because the server replied with code 1 for this message.
					msg_model.sending = false;
					activity.updateMessage(msg_model);
				} else {
					AppUtils.showToast(activity.activity, msg);
					activity.setItemFlags(tempChatId);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				AppUtils.showToastById(activity.activity,
						R.string.err_web_server_unavailable);
				activity.setItemFlags(tempChatId);
			}
			
		}else{
			AppUtils.showToastById(activity.activity,
					R.string.err_web_server_unavailable);
			activity.setItemFlags(tempChatId);
		}
	}
	@Override
	protected String doInBackground(Void... params) {
		return requestCreateChat(params);
	}
	@Override
	protected void onPostExecute(String result) {
		handleCreateChatResponse(result);
	}
}
