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

    SendResetEmailTask(ForgetPasswdActivity paramForgetPasswdActivity, String paramString) {
        activity = paramForgetPasswdActivity;
        email = paramString;
    }

    protected String sendResetEmail(String[] paramArrayOfString) {
        String str = "";
        try {
            JSONObject localJSONObject = new JSONObject();
            localJSONObject.put("email", this.email);
            str = HttpHelper.postRequest("http://shop-api.example/api/forgetPasswd/sendResetPasswdEmail",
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
                JSONObject localJSONObject2 = new JSONObject(paramString);
                int i = localJSONObject2.getInt("code");
                String str = localJSONObject2.getString("msg");
                if (i == 1) {
                    JSONObject localJSONObject3 = localJSONObject2.getJSONObject("content");
                    boolean bool1 = localJSONObject3.getBoolean("is_email_exist");
                    boolean bool2 = localJSONObject3.getBoolean("is_email_verified");
                    activity.onEmailChecked(bool1, bool2);
                } else {
                    activity.hideProgress();
                    AppUtils.showToast(activity.context, str);
                }
            } catch (Exception localException) {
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
