package com.pelnetia.tsc.view.acti;

import android.view.View;

import com.pelnetia.tsc.util.TscDbAccess;
import com.pelnetia.tsc.view.other.CompatAsyncTask;

class UnreadCountTask2 extends CompatAsyncTask<Void, Void, Integer> {

    final GuideMainActivity owner;

    UnreadCountTask2(GuideMainActivity owner) {
        this.owner = owner;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        return TscDbAccess.countUnreadMsg(owner.activity, owner.userId, "", -1);
    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);
        if (result <= 0) {
            owner.unreadMsgNumView.setVisibility(View.GONE);
        } else {
            owner.unreadMsgNumView.setText(String.valueOf(result));
            owner.unreadMsgNumView.setVisibility(View.VISIBLE);
        }
    }
}
