package com.pelnetia.tsc.view.acti;

import android.content.DialogInterface;

import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.view.other.QaItem;

class ReplyDialogListener implements DialogInterface.OnClickListener {
    final QaReplyClickListener replyListener;
    private final QaItem item;

    ReplyDialogListener(final QaReplyClickListener qareplyclicklistener, final QaItem qaItem) {
        replyListener = qareplyclicklistener;
        item = qaItem;
    }

    @Override
    public void onClick(final DialogInterface dialoginterface, final int which) {
        replyListener.adapter.activity.replyPid = item.id;
        dialoginterface.dismiss();
        replyListener.adapter.activity.inputEdit.setFocusableInTouchMode(true);
        replyListener.adapter.activity.inputEdit.requestFocus();
        AppUtils.toggleKeyboard(replyListener.adapter.activity.context);
    }
    
}
