/*
 * Posts a user's feedback text to the server off the UI thread and reports the outcome on the
 * feedback screen. doInBackground builds a JSON body from the activity's user id and login key
 * plus the feedback captured at construction, and onPostExecute hands the reply string to
 * handleResponse. A code-1 reply goes to showSubmitError with the server message; other codes,
 * unparsable replies and empty replies dismiss the progress dialog and show a toast.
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

class FeedbackSubmitTask extends CompatAsyncTask {

    final FeedbackActivity activity;
    private final String feedback;

    FeedbackSubmitTask(FeedbackActivity owner, String content) {
        activity = owner;
        feedback = content;
    }

    /**
     * Returns the raw reply, or null when the POST throws IOException, or an empty string when
     * building the JSON body fails; the params array is never read.
     */
    protected String sendFeedback(Void[] params) {
        String str = null;
        JSONObject request = new JSONObject();
        try {
            request.put("user_id", activity.userId);
            request.put("login_key", activity.loginKey);
            request.put("feedback", feedback);
            try {
                str = HttpHelper.postRequest("https://shop-api.example/api/user/feedback", request.toString());
                return str;
            } catch (IOException e) {
                e.printStackTrace();
                return str;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    protected void handleResponse(String response) {
        super.onPostExecute(response);
        // TextUtils.isEmpty treats null and "" alike, so a failed POST (null) and a failed JSON
        // build ("") both end in the server-unavailable branch.
        if (!TextUtils.isEmpty(response))
            try {
                JSONObject json = new JSONObject(response);
                int i = json.getInt("code");
                String str = json.getString("msg");
                // Code 1 passes msg to showSubmitError; for any other code this task closes the
                // progress dialog itself and toasts msg.
                if (i == 1) {
                    activity.showSubmitError(str);
                } else {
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
        return sendFeedback((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object o) {
        handleResponse((String) o);
    }
}
