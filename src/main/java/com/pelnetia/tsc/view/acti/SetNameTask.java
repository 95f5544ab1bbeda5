/*
 * Changes the user's display name. doInBackground posts the new name with the activity's user id
 * and login key, and onPostExecute reads the reply. On code 1, the name echoed back in content
 * goes with the server message to saveNickname. Any other code, an unreadable reply or an empty
 * one hides the progress and shows a toast.
 */
package com.pelnetia.tsc.view.acti;

import android.text.TextUtils;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.util.HttpHelper;
import com.pelnetia.tsc.view.other.CompatAsyncTask;

import org.json.JSONObject;

class SetNameTask extends CompatAsyncTask {
    final SettingActivity activity;

    SetNameTask(final SettingActivity context) {
        this.activity = context;
    }

    protected String requestNameChange(final String... params) {
        JSONObject requestObj;
        try {
            requestObj = new JSONObject();
            requestObj.put("user_id", activity.userId);
            requestObj.put("login_key", activity.loginKey);
            // params[0] is the requested name; any exception here returns an empty string, so the
            // handler takes its failure branch.
            requestObj.put("name", params[0]);

            return HttpHelper.postRequest("http://api.example/api/setting/name", requestObj.toString());
        } catch (Exception e) {
            e.printStackTrace();

            return "";
        }
    }

    protected void handleNameResponse(String result) {
        super.onPostExecute(result);
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jsonObj = new JSONObject(result);
                final int status = jsonObj.getInt("code");
                final String msg = jsonObj.getString("msg");
                
                if (status == 1) {
                    // The name saved is the one the server returns in content, not the one sent; a
                    // reply without content.name is caught below and counted as a failure.
                    JSONObject content = jsonObj.getJSONObject("content");
                    final String name = content.getString("name");
                    
                    activity.saveNickname(name, msg);
                } else {
                	activity.dismissProgress();
                    AppUtils.showToast(activity.context, msg);
                }
            } catch (Exception e) {
            	activity.dismissProgress();
                AppUtils.showToastById(activity.context, R.string.err_setting_failed);
            }
        } else {
        	activity.dismissProgress();
            AppUtils.showToastById(activity.context, R.string.err_setting_failed);
        }
    }

    @Override
    protected Object doInBackground(Object... params) {
        return requestNameChange((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleNameResponse((String) result);
    }

}
