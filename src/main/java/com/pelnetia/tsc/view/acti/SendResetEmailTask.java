/*
 * Posts an email address to the reset-password endpoint off the UI thread and reports back to
 * ForgetPasswdActivity. A code-1 reply carries two flags, whether the email exists and whether it
 * is verified, and both go to onEmailChecked; this task leaves the progress indicator alone on
 * that path. Every other outcome hides the progress indicator and shows a toast.
 */
package com.pelnetia.tsc.view.acti;

import android.text.TextUtils;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.util.HttpHelper;
import com.pelnetia.tsc.view.other.CompatAsyncTask;

import org.json.JSONObject;

class SendResetEmailTask extends CompatAsyncTask {

    final ForgetPasswdActivity activity;
    private final String email;

    SendResetEmailTask(ForgetPasswdActivity owner, String address) {
        activity = owner;
        email = address;
    }

    /**
     * The email comes from the constructor, not from params; any exception, including a failed
     * POST, yields an empty string.
     */
    protected String sendResetEmail(String[] params) {
        String str = "";
        try {
            JSONObject request = new JSONObject();
            request.put("email", this.email);
            str = HttpHelper.postRequest("http://shop-api.example/api/forgetPasswd/sendResetPasswdEmail",
                    request.toString());
        } catch (Exception e) {
            e.printStackTrace();
            str = "";
        }
        return str;
    }

    protected void handleResponse(String response) {
        super.onPostExecute(response);
        // An empty string here means the request itself failed.
        if (!TextUtils.isEmpty(response))
            try {
                JSONObject json = new JSONObject(response);
                int i = json.getInt("code");
                String str = json.getString("msg");
                if (i == 1) {
                    JSONObject content = json.getJSONObject("content");
                    boolean emailExists = content.getBoolean("is_email_exist");
                    boolean emailVerified = content.getBoolean("is_email_verified");
                    // A missing is_email_exist or is_email_verified key throws and falls to the
                    // catch below, so a partial content object is reported as a server error.
                    activity.onEmailChecked(emailExists, emailVerified);
                } else {
                    activity.hideProgress();
                    AppUtils.showToast(activity.context, str);
                }
            } catch (Exception e) {
                // Every parse exception ends here, so a reply that isn't JSON shows the generic
                // server error.
                activity.hideProgress();
                AppUtils.showToastById(activity.context, R.string.err_web_server_unavailable);
            }
        else {
            activity.hideProgress();
            AppUtils.showToastById(activity.context, R.string.err_web_server_unavailable);
        }
    }

    @Override
    protected Object doInBackground(Object... params) {
        return sendResetEmail((String[]) params);
    }

    @Override
    protected void onPostExecute(Object o) {
        handleResponse((String) o);
    }
}
