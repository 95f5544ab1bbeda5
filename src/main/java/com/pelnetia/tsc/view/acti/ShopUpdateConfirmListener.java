/*
 * Dialog button handler that sets the user's shop through SettingActivity when the network is
 * available, for whichever button was pressed.
 */
package com.pelnetia.tsc.view.acti;

import android.content.DialogInterface;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.util.NetworkUtil;

class ShopUpdateConfirmListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;

    private final int shopId;

    ShopUpdateConfirmListener(final SettingActivity settingActivity, final int shopId) {
    	this.activity = settingActivity;
        this.shopId = shopId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // With no network only a toast appears and the dialog stays open; otherwise the progress
        // is shown first, then the update starts and the dialog is dismissed.
        if (!NetworkUtil.checkNetwork(activity.context)) {
            AppUtils.showToastById(activity.context, R.string.err_network_unavailable);
        } else {
        	activity.showProgress(true, R.string.content_setting);
        	activity.updateShop(shopId);

            dialog.dismiss();
        }
    }

}
