/*
 * Loads a page of chat messages for the owner ChatActivity off the main thread and returns them on
 * completion. doInBackground posts a JSON request with the user id, login key, load mode and an
 * anchor message id taken from the adapter; onPostExecute parses the response on the main thread.
 * On code 1 it stores the ten time-label boundary ids in the owner's timeLabelKeys, builds
 * ChatMessage objects and hands them to onMessagesLoaded. Any other code, a JSON error or an empty
 * response dismisses the loading dialog, shows a toast and resets the load button for the current
 * mode.
 */
package com.pelnetia.tsc.view.acti;

import android.net.Uri;
import android.text.TextUtils;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.util.AppUtils2;
import com.pelnetia.tsc.util.HttpHelper;
import com.pelnetia.tsc.view.other.ChatMessage;
import com.pelnetia.tsc.view.other.CompatAsyncTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ChatFetchTask extends CompatAsyncTask {

    final ChatActivity owner;

    ChatFetchTask(final ChatActivity owner) {
        this.owner = owner;
    }

    /**
     * Returns the raw response body, or null when building or sending the request throws; the
     * parsing step then treats that null like any empty response.
     */
    protected String fetchChatMessages(Uri... params) {
        String result = null;
        try {
            JSONObject jo = new JSONObject();
            jo.put("user_id", owner.userId);
            jo.put("login_key", owner.loginKey);
            // Direction 1 fetches older messages than the first one shown, otherwise newer
            // ones than the last one shown.
            int lastId = owner.loadMode == 1 ? (owner
                    .chatAdapter.getCount() == 0 ? 0 : owner.chatAdapter.getItemAt(0)
                    .keyId) : (owner.chatAdapter.getCount() == 0 ? 0 : owner.chatAdapter
                    .getItemAt(owner.chatAdapter.getCount() - 1).keyId);
            // An empty adapter sends 0 as the anchor; with messages keyed 40 to 55 on screen, mode
            // 1 sends 40 and any other mode sends 55.
            jo.put("last_id", lastId);
            jo.put("direction", owner.loadMode);
            result = HttpHelper.postRequest("http://app.example/api/get/chat", jo.toString());
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * Each failure branch runs the same three steps, dismissing the dialog, showing a toast and
     * resetting the load button, so the screen does not stay in its loading state.
     */
    protected void parseChatMessages(String result) {
        super.onPostExecute(result);
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jo = new JSONObject(result);
                // Code 1 is the only success case; any other code shows the server's msg text as
                // the toast.
                int status = jo.getInt("code");
                String msg = jo.getString("msg");
                switch (status) {
                    case 1:
                        final JSONObject content = jo.getJSONObject("content");
                        final JSONObject jsonMinIds = content.getJSONObject("min_ids");
                        // The keys are set one after another, so a missing min_id field throws
                        // into the JSONException branch with the keys before it already updated.
                        owner.timeLabelKeys.yesterdayDawnKey = jsonMinIds.getInt("min_id_yb");
                        owner.timeLabelKeys.yesterdayMorningKey = jsonMinIds.getInt("min_id_ym");
                        owner.timeLabelKeys.yesterdayNoonKey = jsonMinIds.getInt("min_id_yn");
                        owner.timeLabelKeys.yesterdayAfternoonKey = jsonMinIds.getInt("min_id_ya");
                        owner.timeLabelKeys.yesterdayEveningKey = jsonMinIds.getInt("min_id_ye");
                        owner.timeLabelKeys.todayDawnKey = jsonMinIds.getInt("min_id_tb");
                        owner.timeLabelKeys.todayMorningKey = jsonMinIds.getInt("min_id_tm");
                        owner.timeLabelKeys.todayNoonKey = jsonMinIds.getInt("min_id_tn");
                        owner.timeLabelKeys.todayAfternoonKey = jsonMinIds.getInt("min_id_ta");
                        owner.timeLabelKeys.todayEveningKey = jsonMinIds.getInt("min_id_te");
                        final JSONArray messages = content.getJSONArray("chat_list");
                        ArrayList<ChatMessage> items = new ArrayList<>();
                        for (int i = 0; i < messages.length(); i++) {
                            final JSONObject jsonMessage = messages.getJSONObject(i);
                            ChatMessage message = new ChatMessage();
                            message.keyId = jsonMessage.getInt("id");
                            message.type = jsonMessage.getInt("type");
                            message.userId = jsonMessage.getInt("user_id");
                            message.time = jsonMessage.getInt("create_time");
                            // Message text goes through unmaskSensitiveWords with the owner's app
                            // instance before it is stored on the message.
                            message.content = AppUtils2.unmaskSensitiveWords(jsonMessage.getString
                                    ("content"), owner.appInstance);
                            message.userPicUrl = jsonMessage.getString("user_pic_url");
                            message.userRole = jsonMessage.getInt("user_role");
                            // Messages from the server are marked as not sending.
                            message.sending = false;
                            items.add(message);
                        }
                        // Unlike the failure branches, this branch does not itself dismiss the
                        // loading dialog or reset the load button.
                        owner.onMessagesLoaded(items);
                        break;
                    default:
                        AppUtils.showToast(owner.activity, msg);
                        owner.loadingDialog.dismiss();
                        owner.setLoadButtonReady(owner.loadMode);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                owner.loadingDialog.dismiss();
                AppUtils.showToastById(owner.activity, R.string.err_web_server_unavailable);
                owner.setLoadButtonReady(owner.loadMode);
            }
        } else {
            owner.loadingDialog.dismiss();
            AppUtils.showToastById(owner.activity, R.string.err_web_server_unavailable);
            owner.setLoadButtonReady(owner.loadMode);
        }
    }

    @Override
    protected Object doInBackground(Object... params) {
        // The params are passed along but are not read when the request is built.
        return fetchChatMessages((Uri[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        parseChatMessages((String) result);
    }

}
