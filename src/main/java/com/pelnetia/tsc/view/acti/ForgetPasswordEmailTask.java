/*
 * Posts an email address to the forgot-password endpoint off the UI thread and reports the outcome
 * on the UI thread. The caller passes the address as the first execute argument. Every result path
 * calls activity.dismissProgress before showing a toast. Server replies are JSON with code and msg
 * fields.
 */
package com.pelnetia.tsc.view.acti;

import android.text.TextUtils;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.util.HttpHelper;
import com.pelnetia.tsc.view.other.CompatAsyncTask;

import org.json.JSONObject;

class ForgetPasswordEmailTask extends CompatAsyncTask<String, Void, String> {

    final SettingActivity activity;

    ForgetPasswordEmailTask(SettingActivity activity_) {
        activity = activity_;
    }

    @Override
    protected String doInBackground(String... args) {
        // web api: /forgetPasswd/sendVerifyEmailEmail
        String result = "";
        // Any failure, including a missing argument or a network error, leaves result empty, which
        // onPostExecute reports as the server being unavailable.
        try {
            JSONObject params = new JSONObject();
            params.put("email", args[0]);
            result = HttpHelper.postRequest("http://shop-service.example/api/forgetPasswd/sendVerifyEmailEmail",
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
                // Both codes are handled the same way: progress is dismissed and the server's msg
                // is shown.
                if (code == 1) {
                    activity.dismissProgress();
                    AppUtils.showToast(activity.context, msg);
                } else {
                    activity.dismissProgress();
                    AppUtils.showToast(activity.context, msg);
                }
            } catch (Exception e) {
                activity.dismissProgress();
                // A reply that is not JSON but begins with this SMTP text is reported as the email
                // failing to send; any other unparsable reply gets the generic server error.
                if (result.startsWith("SMTP Error: The following recipients failed:")) {
                    AppUtils.showToastById(activity.context, R.string.err_send_email_failed);
                } else {
                    AppUtils.showToastById(activity.context, R.string.err_web_server_unavailable);
                }
            }
        } else {
            activity.dismissProgress();
            AppUtils.showToastById(activity.context, R.string.err_web_server_unavailable);
        }
    }

}
