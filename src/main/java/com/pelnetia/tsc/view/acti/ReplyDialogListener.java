/*
 * Runs when the reply button of QaReplyClickListener's dialog is tapped. It records the item's id
 * as the activity's pendingReplyId, then moves input to the question field.
 */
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
        replyListener.adapter.activity.pendingReplyId = item.id;
        dialoginterface.dismiss();
        // In touch mode, requestFocus only succeeds on a view that is focusable in touch mode, so
        // this call must come first. The keyboard is toggled afterwards.
        replyListener.adapter.activity.questionInput.setFocusableInTouchMode(true);
        replyListener.adapter.activity.questionInput.requestFocus();
        AppUtils.toggleKeyboard(replyListener.adapter.activity.activity);
    }
    
}
