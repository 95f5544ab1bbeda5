/*
 * Runs the message query on a background thread and hands the rows to
 * ReplyListFragment.showResults on the UI thread.
 */
package com.pelnetia.tsc.view.fragment;

import com.pelnetia.tsc.util.AppUtils2;
import com.pelnetia.tsc.util.TscDbAccess;
import com.pelnetia.tsc.view.other.CompatAsyncTask;

import java.util.ArrayList;

/**
 * 加载消息的任务。
 *
 */
class LoadMessagesTask extends CompatAsyncTask {

    final ReplyListFragment fragment;

    LoadMessagesTask(ReplyListFragment fragment) {
        this.fragment = fragment;
    }

    protected ArrayList fetchMessages(Void... args) {
        // The query continues after the last id shown, or starts at 0 when the list is empty.
        int lastId = fragment.getLastId();
        ArrayList msgs;
        // List type 0 queries the single type "2". Type 1 joins 21 and 22 into the comma-separated
        // string "21,22".
        if (fragment.listType == 0) {
            msgs = TscDbAccess.queryMessages(fragment.activity, fragment.userId,
                    String.valueOf(2), lastId,
                    fragment.category, fragment.keyword, fragment.minId, fragment.maxId);
        } else {
            ArrayList<Integer> messType = new ArrayList<Integer>();
            messType.add(21);
            messType.add(22);
            msgs = TscDbAccess.queryMessages(fragment.activity, fragment.userId,
                    AppUtils2.joinList(",", messType), lastId,
                    fragment.category, fragment.keyword, fragment.minId, fragment.maxId);
        }
        return msgs;
    }

    protected void deliverResult(ArrayList messages) {
        super.onPostExecute(messages);
        fragment.showResults(messages);
    }

    @Override
    protected Object doInBackground(Object... params) {
        return fetchMessages((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        // Back on the UI thread, the raw result is cast to a list and forwarded.
        deliverResult((ArrayList) result);
    }
}
