/*
 * Sends a finish-buying request for one deal off the UI thread and reports the result on the
 * owning activity. The body carries the activity's user id, login key and first reply id along
 * with the deal code given at construction. handleResponse tells apart a JSON build error (marked
 * by a sentinel string), an empty or missing reply, and an unparsable reply; code 1 calls
 * onSubmitSuccess with the server message.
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

class FinishBuyingTask extends CompatAsyncTask {

    final FinishBuyingActivity activity;
    private final String dealCode;

    FinishBuyingTask(FinishBuyingActivity owner, String code) {
        activity = owner;
        dealCode = code;
    }

    protected String sendFinishBuying(Void[] params) {
        String str = null;
        JSONObject request = new JSONObject();
        try {
            request.put("user_id", activity.userId);
            request.put("login_key", activity.loginKey);
            request.put("deal_code", dealCode);
            request.put("first_reply_id", activity.firstReplyId);
            try {
                str = HttpHelper.postRequest("http://shop-api.example/api/customer/finishBuying", request.toString());
                return str;
            } catch (IOException e) {
                e.printStackTrace();
                // str is still null here because postRequest threw before assigning, and
                // handleResponse treats null like an empty reply.
                return str;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Sentinel for a failed request build, matched exactly in handleResponse to show the
            // system error rather than the server one.
            str = "com.pelnetia.tscerr_async_task_json";
        }
        return str;
    }

    protected void handleResponse(String response) {
        super.onPostExecute(response);
        // The sentinel check has to come first: the sentinel is non-empty and not JSON, so it
        // would otherwise land in the parse-failure branch and show the server error.
        if (TextUtils.equals(response, "com.pelnetia.tscerr_async_task_json")) {
            activity.dismissProgressDialog();
            AppUtils.showToastById(activity.activity, R.string.err_system);
        } else if (!TextUtils.isEmpty(response))
            try {
                JSONObject json = new JSONObject(response);
                int i = json.getInt("code");
                String str = json.getString("msg");
                // Only code 1 reaches onSubmitSuccess; any other code closes the progress dialog
                // here and toasts msg.
                if (i == 1)
                    activity.onSubmitSuccess(str);
                else {
                    activity.dismissProgressDialog();
                    AppUtils.showToast(activity.activity, str);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                activity.dismissProgressDialog();
                AppUtils.showToastById(activity.activity, R.string.err_web_server_unavailable);
            }
        else {
            activity.dismissProgressDialog();
            AppUtils.showToastById(activity.activity, R.string.err_web_server_unavailable);
        }
    }

    @Override
    protected Object doInBackground(Object... params) {
        return sendFinishBuying((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object o) {
        handleResponse((String) o);
    }
}
