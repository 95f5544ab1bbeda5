/*
 * On a long press, asks whether to ignore that row's message. Confirming hands the id to
 * IgnoreClickListener, and cancelling goes to CancelClickListener.
 */
package com.pelnetia.tsc.view.fragment;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.pelnetia.tsc.R;

class ItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final ListenerSetupRunnable setup;

    ItemLongClickListener(ListenerSetupRunnable setup) {
        this.setup = setup;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {
        // The row's ViewHolder tag holds the message bound last in getView, so the id matches what
        // the row shows.
        ViewHolder holder = (ViewHolder) view.getTag();
        int messageId = holder.item.id;

        new AlertDialog.Builder(setup.fragment.activity)
                .setIcon(R.drawable.ic_help)
                .setTitle("确定忽略此条未处理消息")
                .setNegativeButton("是",
                        new IgnoreClickListener(this, messageId))
                .setPositiveButton("取消", new CancelClickListener(this)).show();
        // Returning true consumes the long press, so onItemClick does not also run.
        return true;
    }
}
