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

    FeedbackSubmitTask(FeedbackActivity paramFeedbackActivity, String paramString) {
        activity = paramFeedbackActivity;
        feedback = paramString;
    }

    protected String sendFeedback(Void[] paramArrayOfVoid) {
        String str = null;
        JSONObject localJSONObject = new JSONObject();
        try {
            localJSONObject.put("user_id", activity.userId);
            localJSONObject.put("login_key", activity.loginKey);
            localJSONObject.put("feedback", feedback);
            try {
                str = HttpHelper.postRequest("http://shop-api.example/api/user/feedback", localJSONObject.toString());
                return str;
            } catch (IOException localIOException) {
                localIOException.printStackTrace();
                return str;
            }
        } catch (JSONException localJSONException) {
            localJSONException.printStackTrace();
        }
        return "";
    }

    protected void handleResponse(String paramString) {
        super.onPostExecute(paramString);
        if (!TextUtils.isEmpty(paramString))
            try {
                JSONObject localJSONObject = new JSONObject(paramString);
                int i = localJSONObject.getInt("code");
                String str = localJSONObject.getString("msg");
                if (i == 1) {
                    activity.showSubmitError(str);
                } else {
                    activity.dismissProgressDialog();
                    AppUtils.showToast(activity.activity, str);
                }
            } catch (JSONException localJSONException) {
                localJSONException.printStackTrace();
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
