/*
 * Sends a new picture URL for the user to the server in the background and reports the outcome on
 * the UI thread. Any failure while building or posting the request yields null. On reply, code 1
 * passes the server msg and the URL to sendAvatarUpdate, any other code toasts msg, and a null,
 * empty or unparsable reply toasts an upload error.
 */
package com.pelnetia.tsc.view.acti;

import android.text.TextUtils;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.util.HttpHelper;
import com.pelnetia.tsc.view.other.CompatAsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

class UploadPicTask extends CompatAsyncTask {
    final GuideSpaceActivity activity;
    private final String picUrl;

    UploadPicTask(GuideSpaceActivity activity, String picUrl) {
        this.activity = activity;
        this.picUrl = picUrl;
    }

    protected String requestUpdatePic(Void... args) {
        String returnStr;
        try {
            JSONObject jObj = new JSONObject();
            jObj.put("user_id", activity.userId);
            jObj.put("login_key", activity.loginKey);
            jObj.put("pic_url", picUrl);
            returnStr = HttpHelper.postRequest("http://api.example/api/user/updatePic", jObj.toString());
        } catch (Exception e) {
            e.printStackTrace();
            returnStr = null;
        }
        return returnStr;
    }

    protected void handleUpdatePicResult(String result) {
        super.onPostExecute(result);
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                int code = jsonObject.getInt("code");
                String msg = jsonObject.getString("msg");
                if (code == 1) {
                    // The URL reported is the picUrl given at construction, not a value read from
                    // the reply.
                    activity.sendAvatarUpdate(msg, picUrl);
                } else {
                    AppUtils.showToast(activity.activity, msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A reply without code or msg, or one that is not JSON, gets the same upload error
                // as no reply at all.
                AppUtils.showToastById(activity.activity, R.string.err_upload_img);
            }
        } else {
            AppUtils.showToastById(activity.activity, R.string.err_upload_img);
        }
    }

    @Override
    protected Object doInBackground(Object... args) {
        return requestUpdatePic((Void[]) args);
    }

    @Override
    protected void onPostExecute(Object o) {
        handleUpdatePicResult((String) o);
    }
}
