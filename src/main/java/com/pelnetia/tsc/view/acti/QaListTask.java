/*
 * Fetches the next page of Q&A messages for the activity's bizNoticeId and hands them to
 * ListQAActivity. The request's offset is the adapter's current row count, so each call asks for
 * rows after those already shown. Each entry of the response's qa_list is mapped field by field
 * into a QaItem, and the list goes with biz_notice_type to onListLoaded. Failures show a toast and
 * call dismissProgress.
 */
package com.pelnetia.tsc.view.acti;

import android.net.Uri;
import android.text.TextUtils;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.util.HttpHelper;
import com.pelnetia.tsc.view.other.CompatAsyncTask;
import com.pelnetia.tsc.view.other.QaItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class QaListTask extends CompatAsyncTask {
    final ListQAActivity activity;

    QaListTask(final ListQAActivity listqaactivity) {
        super();
        activity = listqaactivity;
    }

    /**
     * Any exception, whether from building the JSON or from posting, is printed and leaves the
     * result null.
     */
    protected String requestQaList(final Uri uris[]) {
        String s = null;//过程变量
        
        JSONObject j_qa_request = new JSONObject();
        try {
            j_qa_request.put("user_id", activity.userId);
            j_qa_request.put("login_key", activity.loginKey);
            j_qa_request.put("biz_notice_id", activity.bizNoticeId);
            // Example: with 20 rows loaded, the request asks for rows from offset 20.
            j_qa_request.put("offset", activity.adapter.getCount());
            //发送请求
            s = HttpHelper.postRequest("http://backend.example/api/get/qaList", j_qa_request.toString());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        
        return s;
    }

    protected void handleQaResponse(final String s) {
        super.onPostExecute(s);
        // A null result from a failed request counts as empty here, so it gets the
        // server-unavailable toast.
        if (!TextUtils.isEmpty(s)) {
            try {
                JSONObject j_response = new JSONObject(s);
                final int code = j_response.getInt("code");
                final String msg = j_response.getString("msg");
                if (code == 1) {//返回有效的结果
                    JSONObject j_content = j_response.getJSONObject("content");
                    
                    final int biz_notice_type = j_content.getInt("biz_notice_type");
                    final JSONArray j_qa_list = j_content.getJSONArray("qa_list");
                    
                    ArrayList qalist = new ArrayList();
                    // Each key is read with a getter that throws when the key is missing or not
                    // convertible. One malformed entry therefore sends the whole page into the
                    // JSONException branch.
                    for (int i = 0; i < j_qa_list.length(); i++) {
                        JSONObject j_qa = j_qa_list.getJSONObject(i);
                        QaItem q = new QaItem();
                        
                        q.id = j_qa.getInt("id");
                        q.bizNoticeId = j_qa.getInt("biz_notice_id");
                        q.fromUserId = j_qa.getInt("from_user_id");
                        q.fromUserRole = j_qa.getInt("from_user_role");
                        q.fromUserName = j_qa.getString("from_user_name");
                        q.fromUserPicUrl = j_qa.getString("from_user_pic_url");
                        q.content = j_qa.getString("content");
                        q.createTime = j_qa.getInt("create_time");
                        q.pid = j_qa.getInt("pid");
                        // p_from_user_id fills parentFromUserId, which QaAdapter compares with the
                        // user's id when it moves readPosition forward.
                        q.parentFromUserId = j_qa.getInt("p_from_user_id");
                        
                        qalist.add(q);
                    }

                    // Rows are not added to the adapter here; onListLoaded receives the new list.
                    activity.onListLoaded(biz_notice_type, qalist);
                } else {
                    // A code other than 1 shows the server's msg before the progress is closed.
                    AppUtils.showToast(activity.activity, msg);
                    activity.dismissProgress();
                }
            } catch (JSONException jsonexception) {
                jsonexception.printStackTrace();
                AppUtils.showToastById(activity.activity, R.string.err_web_server_unavailable);
                activity.dismissProgress();
            }
        } else {
            AppUtils.showToastById(activity.activity, R.string.err_web_server_unavailable);
            activity.dismissProgress();
        }
    }

    @Override
    protected Object doInBackground(Object params[]) {
        return requestQaList((Uri[]) params);
    }

    @Override
    protected void onPostExecute(Object obj) {
        handleQaResponse((String) obj);
    }
    
}
