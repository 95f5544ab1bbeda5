/*
 * On click, shows a confirmation dialog warning that marking the purchase request expired cannot
 * be undone. The confirm action is wired as the negative button, whose ConfirmExpiredListener
 * submits the expiry, and the cancel action as the positive button, which only dismisses.
 */
package com.pelnetia.tsc.view.acti;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.pelnetia.tsc.R;

class MarkExpiredListener implements View.OnClickListener {

    final CustomerWantBuyRActivity activity;

    MarkExpiredListener(CustomerWantBuyRActivity owner) {
        activity = owner;
    }

    @Override
    public void onClick(View view) {
        TextView messageView = (TextView) new AlertDialog.Builder(activity.activity)
                .setIcon(R.drawable.ic_help).setTitle("标记过期？")
                .setMessage("将求购信息标记为过期，可以使此条求购失效。" +
                        "如果您确定不再需要购买此商品，可以使用标记过期功能避免接收导购的回复\n\n" +
                        "友情提示：求购信息一旦标记为过期，将无法恢复")
                .setNegativeButton(R.string.btn_confirm,
                        new ConfirmExpiredListener(this))
                .setPositiveButton(R.string.btn_cancel,
                        new CancelExpiredListener(this))
                .show().findViewById(android.R.id.message);
        // The message view is fetched from the dialog returned by show(), and its text is then set
        // to 15sp.
        messageView.setTextSize(15);
    }
}
