package com.pelnetia.tsc.view.acti;

import android.net.Uri;
import android.text.TextUtils;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.util.HttpHelper;
import com.pelnetia.tsc.view.other.BizNotice;
import com.pelnetia.tsc.view.other.CompatAsyncTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches one page of first replies for the list activity in the background and shows it when
 * done. The request carries the user id, login key, the trimmed customer-name filter, the date
 * picker's date string and the adapter's current row count as the offset, so each call asks for
 * rows after those already shown. On code 1 the content array becomes BizNotice objects passed to
 * showReplies; any other code, a JSON error or an empty response shows a toast and hides the
 * loading dialog.
 */
class FirstReplyListTask extends CompatAsyncTask {

    final GuideFirstReplyListActivity owner;

    FirstReplyListTask(final GuideFirstReplyListActivity owner) {
        this.owner = owner;
    }

    protected String fetchFirstReplyList(Uri... params) {
        String result = null;
        try {
            String customerName = owner.customerNameInput.getText().toString().trim();
            String date = owner.datePicker.getDateString();
            JSONObject jo = new JSONObject();
            jo.put("user_id", owner.userId);
            jo.put("login_key", owner.loginKey);
            jo.put("customer_name", customerName);
            jo.put("date", date);
            // With 20 rows loaded the offset is 20; after the adapter is cleared it is 0, which
            // asks for the first page again.
            jo.put("offset", owner.adapter.getCount());
            result = HttpHelper.postRequest("http://app.example/api/guide/listFirstReply", jo.toString());
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * Every failure path hides the loading dialog here; the success path leaves that to
     * showReplies.
     */
    protected void parseFirstReplyList(String result) {
        super.onPostExecute(result);
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jo = new JSONObject(result);
                int status = jo.getInt("code");
                String msg = jo.getString("msg");
                switch (status) {
                    case 1:
                        final JSONArray notices = jo.getJSONArray("content");
                        ArrayList<BizNotice> items = new ArrayList<>();
                        for (int i = 0; i < notices.length(); i++) {
                            final JSONObject jsonNotice = notices.getJSONObject(i);
                            BizNotice notice = new BizNotice();
                            notice.id = jsonNotice.getInt("id");
                            notice.customerId = jsonNotice.getInt("customer_id");
                            notice.customerName = jsonNotice.getString("customer_name");
                            notice.customerPicUrl = jsonNotice.getString("customer_pic_url");
                            notice.info = jsonNotice.getString("info");
                            // create_time is stored as an int and later formatted by
                            // FirstReplyAdapter through formatTimestamp.
                            notice.createTime = jsonNotice.getInt("create_time");
                            items.add(notice);
                        }
                        // The whole page is passed to the activity at once; this task does not
                        // touch the adapter itself.
                        owner.showReplies(items);
                        break;
                    default:
                        AppUtils.showToast(owner.activity, msg);
                        owner.hideLoadingDialog();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                AppUtils.showToastById(owner.activity, R.string.err_web_server_unavailable);
                owner.hideLoadingDialog();
            }
        } else {
            AppUtils.showToastById(owner.activity, R.string.err_web_server_unavailable);
            owner.hideLoadingDialog();
        }
    }

    @Override
    protected Object doInBackground(Object... params) {
        return fetchFirstReplyList((Uri[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        parseFirstReplyList((String) result);
    }

}
