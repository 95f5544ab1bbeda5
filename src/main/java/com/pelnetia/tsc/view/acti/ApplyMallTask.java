package com.pelnetia.tsc.view.acti;

import android.text.TextUtils;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.util.HttpHelper;
import com.pelnetia.tsc.view.other.CompatAsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请创建商场异步类<br>
 */
class ApplyMallTask extends CompatAsyncTask<Void, Void, String> {
    /** 外部activity */
    final ApplyCreateMallActivity activity;
    /** 申请的商场名称 */
    private final String mallName;

    ApplyMallTask(ApplyCreateMallActivity activity, String mallName) {
        this.activity = activity;
        this.mallName = mallName;
    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            JSONObject requestObj = new JSONObject();
            requestObj.put("user_id", activity.userId);
            requestObj.put("login_key", activity.loginKey);
            requestObj.put("city_id", activity.cityId);
            requestObj.put("name", mallName);

            return HttpHelper.postRequest("http://api.example/api/mall/create", requestObj.toString());
        } catch (Exception e) {
            e.printStackTrace();

            return null;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jsonObj = new JSONObject(result);
                int code = jsonObj.getInt("code");
                String msg = jsonObj.getString("msg");

                if (code == 1) {
                    activity.showResultDialog(msg);
                } else {
                    activity.dismissLoadingDialog();
                    AppUtils.showToast(activity, msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                activity.dismissLoadingDialog();
                AppUtils.showToastById(activity, R.string.err_web_server_unavailable);
            }
        } else {
            activity.dismissLoadingDialog();
            AppUtils.showToastById(activity, R.string.err_web_server_unavailable);
        }
    }
}
