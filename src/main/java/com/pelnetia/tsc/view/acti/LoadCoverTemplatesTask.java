/*
 * Fetches the cover templates available to the current user and hands them to
 * SelectCoverTemplateActivity. doInBackground posts the user id and login key as JSON and returns
 * the raw response, or null on any exception; onPostExecute parses that response. A code of 1
 * yields the current template URL plus the list of template URLs, which are passed to
 * showCoverTemplates. Any other code shows the server's msg, and empty or unparsable responses
 * show the server-unavailable toast.
 */
package com.pelnetia.tsc.view.acti;

import android.text.TextUtils;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.util.HttpHelper;
import com.pelnetia.tsc.view.other.CompatAsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LoadCoverTemplatesTask extends CompatAsyncTask {

    final SelectCoverTemplateActivity activity;

    /**
     * Any failure while building or sending, whether network or JSON, collapses to null, which the
     * result handler treats the same as an empty reply.
     */
    protected String sendListCoverRequest(Void... params) {
        final String response;
        try {
            JSONObject json = new JSONObject();
            json.put("user_id", activity.userId);
            json.put("login_key", activity.loginKey);

            String jsonStr = json.toString();
            String url = "http://backend.example/api/customer/listCoverTemplates";
            response = HttpHelper.postRequest(url, jsonStr);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return response;
    }

    protected void handleListCoverResult(String response) {
        super.onPostExecute(response);
        // 解析响应报文
        if (TextUtils.isEmpty(response)) {
            // Reached both for the null returned by a failed request and for an empty body.
            AppUtils.showToastById(activity.hostActivity, R.string.err_web_server_unavailable);
            return;
        } else {

            try {
                JSONObject json = new JSONObject(response);
                final int code = json.getInt("code");
                final String msg = json.getString("msg");
                if (code == 1) {
                    JSONObject jsonContent = json.getJSONObject("content");
                    String curTempUrl = jsonContent.getString("cur_temp_url");
                    ArrayList<String> curTempList = new ArrayList<String>();
                    // Each array element is an object whose temp_url is read in order. An empty
                    // array gives an empty list, still shown together with cur_temp_url. A missing
                    // key throws JSONException and aborts before showCoverTemplates.
                    final JSONArray jsonCurTempUrlList = jsonContent.getJSONArray("temp_url_list");
                    final int numTempUrls = jsonCurTempUrlList.length();
                    for (int i = 0; i < numTempUrls; i++) {
                        final JSONObject jsonCurTempUrl = jsonCurTempUrlList.getJSONObject(i);
                        String tempUrl = jsonCurTempUrl.getString("temp_url");
                        curTempList.add(tempUrl);
                    }
                    activity.showCoverTemplates(curTempUrl, curTempList);
                } else {
                    AppUtils.showToast(activity.hostActivity, msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                AppUtils.showToastById(activity.hostActivity, R.string.err_web_server_unavailable);
                return;
            }
        }
    }

    LoadCoverTemplatesTask(SelectCoverTemplateActivity context) {
        this.activity = context;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return sendListCoverRequest((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleListCoverResult((String) result);
    }
}
