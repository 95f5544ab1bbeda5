/*
 * Dialog button handler that starts a city update for SettingActivity if the network is available,
 * whichever button was pressed.
 */
package com.pelnetia.tsc.view.acti;

import android.content.DialogInterface;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.util.NetworkUtil;

class CityUpdateConfirmListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;
    
    private final int cityId;
    CityUpdateConfirmListener(final SettingActivity settingActivity, final int cityId) {
    	this.activity = settingActivity;
        this.cityId = cityId;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Without network only a toast is shown and the dialog stays open for a retry; otherwise
        // the progress is shown before the update starts, and then the dialog closes.
        if (!NetworkUtil.checkNetwork(activity.context)) {
            AppUtils.showToastById(activity.context, R.string.err_network_unavailable);
        } else {
        	activity.showProgress(true, R.string.content_setting);
        	activity.updateCityAsync(cityId);
            
            dialog.dismiss();
        }
    }

}
