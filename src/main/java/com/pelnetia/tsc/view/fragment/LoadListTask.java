/*
 * Fetches the next page of messages for BizListFragment off the calling thread and passes the
 * result to onListLoaded. The cursor, user, category and keyword are read from the fragment when
 * the task runs, so changes made before loadData apply.
 */
package com.pelnetia.tsc.view.fragment;

import com.pelnetia.tsc.util.AppUtils2;
import com.pelnetia.tsc.util.TscDbAccess;
import com.pelnetia.tsc.view.other.CompatAsyncTask;
import com.pelnetia.tsc.view.other.Message2;

import java.util.ArrayList;

class LoadListTask extends CompatAsyncTask<Void, Void, ArrayList<Message2>> {

    final BizListFragment fragment;

    LoadListTask(BizListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected ArrayList<Message2> doInBackground(Void... params) {
        // 根据列表类型查询不同类型的消息
        final int lastId = fragment.getLastItemId();
        // listType 0 asks for the type string "1". Otherwise types 11 and 12 are joined by
        // AppUtils2.joinList with "," into one argument, covering both in a single query.
        if (fragment.listType == 0) {
            return TscDbAccess.queryMessages(
                    fragment.activity,
                    fragment.userId,
                    String.valueOf(1),
                    lastId,
                    fragment.category,
                    fragment.keyword,
                    -1,
                    -1);
        } else {
            ArrayList<Integer> types = new ArrayList<>();
            types.add(11);
            types.add(12);
            return TscDbAccess.queryMessages(
                    fragment.activity,
                    fragment.userId,
                    AppUtils2.joinList(",", types),
                    lastId,
                    fragment.category,
                    fragment.keyword,
                    -1,
                    -1);
        }
    }

    @Override
    protected void onPostExecute(ArrayList<Message2> list) {
        super.onPostExecute(list);
        fragment.onListLoaded(list);
    }
}
