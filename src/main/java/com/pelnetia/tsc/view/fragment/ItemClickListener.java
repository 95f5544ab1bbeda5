/*
 * Opens the screen for a tapped row. With listType 0 it starts CustomerWantBuyRActivity with the
 * message id as the want-buy extra. Any other type starts ReplyQAActivity with the id as the QA
 * extra.
 */
package com.pelnetia.tsc.view.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pelnetia.tsc.view.acti.CustomerWantBuyRActivity;
import com.pelnetia.tsc.view.acti.ReplyQAActivity;
import com.pelnetia.tsc.view.other.Message2;

class ItemClickListener implements AdapterView.OnItemClickListener {

    final ListenerSetupRunnable setup;

    ItemClickListener(ListenerSetupRunnable setup) {
        this.setup = setup;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (setup.fragment.listType == 0) {
            // ListView positions count header views, so the header count is subtracted to get the
            // adapter index. For example, with one header, position 3 is adapter item 2;
            // BizListFragment adds none, so the two match.
            Message2 item = (Message2) setup.fragment.adapter.getItem(position
                    - setup.fragment.listView.getHeaderViewsCount());
            Intent intent = new Intent(setup.fragment.activity,
                    CustomerWantBuyRActivity.class);
            intent.putExtra("com.pelnetia.tsc.AEKI_WANT_BUY_ID", item.id);
            setup.fragment.activity.startActivity(intent);
        } else {
            Message2 item = (Message2) setup.fragment.adapter.getItem(position
                    - setup.fragment.listView.getHeaderViewsCount());
            Intent intent = new Intent(setup.fragment.activity,
                    ReplyQAActivity.class);
            intent.putExtra("com.pelnetia.tsc.AEKI_QA_ID", item.id);
            setup.fragment.activity.startActivity(intent);
        }
    }
}
