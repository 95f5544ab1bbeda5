package com.pelnetia.tsc.view.acti;

import android.content.Intent;
import android.text.TextUtils;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.util.HttpHelper;
import com.pelnetia.tsc.view.other.CompatAsyncTask;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts the template JSON to the create or update endpoint and reports the server's reply.
 */
class SaveTemplateTask extends CompatAsyncTask {
    final GuideBizTemplateCActivity activity;
    private final JSONObject requestBody;

    SaveTemplateTask(GuideBizTemplateCActivity activity, JSONObject requestBody) {
        this.activity = activity;
        this.requestBody = requestBody;
    }

    protected String postTemplate(Void... params) {
        // Stays null if the request throws IOException, and handleSaveResult treats null like an
        // empty reply.
        String json = null;

        try {
            // editMode 0 creates a new template; any other value updates an existing one.
            if (activity.bizTemplateId == 0) {
                json = HttpHelper.postRequest("https://mall-service.example/api/guide/createBizTemplate",
                        requestBody.toString());
            } else {
                json = HttpHelper.postRequest("https://mall-service.example/api/guide/updateBizTemplate",
                        requestBody.toString());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return json;
    }

    protected void handleSaveResult(String result) {
        super.onPostExecute(result);
        // This marker string, an empty reply and a null reply all show the server-unavailable
        // toast.
        if (TextUtils.equals(result, "com.pelnetia.tscerr_async_task_web")) {
            AppUtils.showToastById(activity.context, R.string.err_web_server_unavailable);
        } else if (TextUtils.isEmpty(result)) {
            AppUtils.showToastById(activity.context, R.string.err_web_server_unavailable);
        } else {
            try {
                JSONObject jObj = new JSONObject(result);
                int errCode = jObj.getInt("code");
                String statusMsg = jObj.getString("msg");

                // Only code 1 is success; other codes show the server's msg in ShowErrActivity.
                if (errCode == 1) {
                    activity.showMessage(statusMsg);
                } else {
                    Intent intent = new Intent(activity.context, ShowErrActivity.class);
                    intent.putExtra("com.pelnetia.tsc.AEKI_ERR_MSG",
                            statusMsg);
                    activity.startActivity(intent);
                }
            } catch (JSONException e) {
                // Unparseable JSON or a missing code or msg key is reported as an unreachable
                // server.
                e.printStackTrace();
                AppUtils.showToastById(activity.context, R.string.err_web_server_unavailable);
            }
        }
    }

    @Override
    protected Object doInBackground(Object... params) {
        return postTemplate((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleSaveResult((String) result);
    }
}
