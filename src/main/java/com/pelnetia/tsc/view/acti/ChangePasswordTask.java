/*
 * Runs a password change for the user held by SettingActivity: doInBackground posts the current
 * and new password along with the activity's user id and login key, and onPostExecute reads the
 * reply. A reply with code 1 goes to finishUpdate with the server message. Any other code, an
 * unparseable reply or an empty one hides the progress and shows a toast instead.
 */
package com.pelnetia.tsc.view.acti;

import android.text.TextUtils;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.util.HttpHelper;
import com.pelnetia.tsc.view.other.CompatAsyncTask;

import org.json.JSONObject;

class ChangePasswordTask extends CompatAsyncTask {
    final SettingActivity activity;

    ChangePasswordTask(final SettingActivity context) {
        this.activity = context;
    }

    /**
     * params[0] is sent as the current password and params[1] as the new one. Any exception while
     * building or posting returns an empty string, which the handler treats as the server being
     * unavailable.
     */
    protected String requestPasswordChange(final String... params) {
        JSONObject requestObj;
        try {
            requestObj = new JSONObject();
            requestObj.put("user_id", activity.userId);
            requestObj.put("passwd", params[0]);
            requestObj.put("new_passwd", params[1]);
            requestObj.put("login_key", activity.loginKey);

            return HttpHelper.postRequest("http://api.example/api/setting/changePasswd", requestObj.toString());
        } catch (Exception e) {
            e.printStackTrace();

            return "";
        }
    }

    protected void handlePasswordResponse(String result) {
        super.onPostExecute(result);
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jsonObj = new JSONObject(result);
                final int status = jsonObj.getInt("code");
                final String msg = jsonObj.getString("msg");
                
                // Only code 1 is success; the server's msg is used on both paths, either passed to
                // finishUpdate or shown as the toast text.
                if (status == 1) {
                    activity.finishUpdate(msg);
                } else {
                	activity.dismissProgress();
                    AppUtils.showToast(activity.context, msg);
                }
            } catch (Exception e) {
            	activity.dismissProgress();
                AppUtils.showToastById(activity.context, R.string.err_web_server_unavailable);
            }
        } else {
        	activity.dismissProgress();
            AppUtils.showToastById(activity.context, R.string.err_web_server_unavailable);
        }
    }

    @Override
    protected Object doInBackground(Object... params) {
        return requestPasswordChange((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handlePasswordResponse((String) result);
    }

}
