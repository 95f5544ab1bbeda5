/*
 * Asks the server to remove one user from the blacklist and updates the list on success. The row
 * position is fixed at construction. doInBackground reads that row's id from the adapter's items
 * and posts it as guide_id along with the login key and user id. onPostExecute calls
 * handleRemoveResult for code 1; every other outcome shows a toast and dismisses progress, leaving
 * the row in place.
 */
package com.pelnetia.tsc.view.acti;

import android.text.TextUtils;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.util.HttpHelper;
import com.pelnetia.tsc.view.other.CompatAsyncTask;
import com.pelnetia.tsc.view.other.UserInfo;

import org.json.JSONObject;

class RemoveFromBlacklistTask extends CompatAsyncTask<Integer, Void, String> {

    final BlacklistAdapter adapter;

    /**
     * Index into adapter.items; it picks both the id that is sent and the row that is removed
     * afterwards.
     */
    private final int position;

    RemoveFromBlacklistTask(BlacklistAdapter adapter_, int position_) {
        adapter = adapter_;
        position = position_;
    }

    @Override
    protected String doInBackground(Integer... args) {
        // web api: /setting/removeFromBlacklist
        int guideId = ((UserInfo) adapter.items.get(position)).id;
        String result = "";
        // Any exception, including JSON or network errors, leaves result empty, which is reported
        // as the server being unavailable.
        try {
            JSONObject params = new JSONObject();
            params.put("login_key", adapter.activity.loginKey);
            params.put("user_id", adapter.activity.userId);
            params.put("guide_id", guideId);
            result = HttpHelper.postRequest("http://shop-service.example/api/setting/removeFromBlacklist",
                    params.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject json = new JSONObject(result);
                int code = json.getInt("code");
                String msg = json.getString("msg");
                if (code == 1) {
                    adapter.handleRemoveResult(position, msg);
                } else {
                    AppUtils.showToast(adapter.activity.activity, msg);
                    adapter.activity.dismissProgress();
                }
            } catch (Exception e) {
                AppUtils.showToastById(adapter.activity.activity, R.string.err_web_server_unavailable);
                adapter.activity.dismissProgress();
            }
        } else {
            AppUtils.showToastById(adapter.activity.activity, R.string.err_web_server_unavailable);
            adapter.activity.dismissProgress();
        }
    }

}
