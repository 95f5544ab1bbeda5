/*
 * Asks the server to send a verification email to the address given at construction and reports
 * the result to ForgetPasswdActivity. doInBackground posts the address as JSON; onPostExecute
 * passes the reply to handleResponse, where code 1 calls onVerifyEmailSent and every other outcome
 * hides the progress indicator and shows a toast. Replies that are not JSON are checked for a
 * mail-delivery error prefix, so the user sees a send-failure message instead of the generic one.
 */
package com.pelnetia.tsc.view.acti;

import android.text.TextUtils;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.util.HttpHelper;
import com.pelnetia.tsc.view.other.CompatAsyncTask;

import org.json.JSONObject;

class SendVerifyEmailTask extends CompatAsyncTask {

    final ForgetPasswdActivity activity;
    private final String email;

    SendVerifyEmailTask(ForgetPasswdActivity owner, String address) {
        activity = owner;
        email = address;
    }

    /**
     * params is never read; on any exception the result is an empty string, which handleResponse
     * reports as the server being unavailable.
     */
    protected String sendVerifyEmail(String[] params) {
        String str = "";
        try {
            JSONObject request = new JSONObject();
            request.put("email", this.email);
            str = HttpHelper.postRequest("http://shop-api.example/api/forgetPasswd/sendVerifyEmailEmail",
                    request.toString());
        } catch (Exception e) {
            e.printStackTrace();
            str = "";
        }
        return str;
    }

    protected void handleResponse(String response) {
        super.onPostExecute(response);
        if (!TextUtils.isEmpty(response))
            try {
                JSONObject json = new JSONObject(response);
                int i = json.getInt("code");
                String str = json.getString("msg");
                // Only code 1 counts as sent, and this path doesn't hide the progress indicator,
                // leaving it to onVerifyEmailSent.
                if (i == 1) {
                    activity.onVerifyEmailSent();
                } else {
                    activity.hideProgress();
                    AppUtils.showToast(activity.context, str);
                }
            } catch (Exception e) {
                // The prefix test below runs on the raw response, which is non-empty here because
                // the empty case took the else branch.
                activity.hideProgress();
                // the server may answer with a raw mail error instead of JSON
                if (response.startsWith("SMTP Error: The following recipients failed:"))
                    AppUtils.showToastById(activity.context, R.string.err_send_email_failed);
                else
                    AppUtils.showToastById(activity.context, R.string.err_web_server_unavailable);
            }
        else {
            activity.hideProgress();
            AppUtils.showToastById(activity.context, R.string.err_web_server_unavailable);
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return sendVerifyEmail((String[]) params);
    }

    @Override
    protected void onPostExecute(Object o) {
        handleResponse((String) o);
    }
}
