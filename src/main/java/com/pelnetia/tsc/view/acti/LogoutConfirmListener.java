/*
 * Confirm handler of the logout dialog in SettingActivity.
 */
package com.pelnetia.tsc.view.acti;

import android.content.DialogInterface;
import android.util.Log;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.NetworkUtil;

class LogoutConfirmListener implements DialogInterface.OnClickListener {

    final SettingActivity activity;

    LogoutConfirmListener(SettingActivity activity_) {
        activity = activity_;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // With a network, progress is shown and refreshUserInfo is called; without one the server
        // is skipped and only the app-side logout runs.
        if (NetworkUtil.checkNetwork(activity.context)) {
            activity.showProgress(true, R.string.content_logouting);
            activity.refreshUserInfo();
        } else {
            // 网络异常等情况下，直接处理APP退出逻辑
            Log.w(activity.tag, "网络异常，仅处理APP的退出登录逻辑，而放弃server端的退出登录逻辑！");
            activity.logout();
        }
        // The dialog is closed on both branches, after the chosen action has started.
        dialog.dismiss();
    }

}
