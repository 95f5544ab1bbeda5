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

    SendVerifyEmailTask(ForgetPasswdActivity paramForgetPasswdActivity, String paramString) {
        activity = paramForgetPasswdActivity;
        email = paramString;
    }

    protected String sendVerifyEmail(String[] paramArrayOfString) {
        String str = "";
        try {
            JSONObject localJSONObject = new JSONObject();
            localJSONObject.put("email", this.email);
            str = HttpHelper.postRequest("http://shop-api.example/api/forgetPasswd/sendVerifyEmailEmail",
                    localJSONObject.toString());
        } catch (Exception localException) {
            localException.printStackTrace();
            str = "";
        }
        return str;
    }

    protected void handleResponse(String paramString) {
        super.onPostExecute(paramString);
        if (!TextUtils.isEmpty(paramString))
            try {
                JSONObject localJSONObject = new JSONObject(paramString);
                int i = localJSONObject.getInt("code");
                String str = localJSONObject.getString("msg");
                if (i == 1) {
                    activity.onVerifyEmailSent();
                } else {
                    activity.hideProgress();
                    AppUtils.showToast(activity.context, str);
                }
            } catch (Exception localException) {
                activity.hideProgress();
                // the server may answer with a raw mail error instead of JSON
                if (paramString.startsWith("SMTP Error: The following recipients failed:"))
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
