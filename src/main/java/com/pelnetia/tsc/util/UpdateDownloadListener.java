/*
 * Dialog button listener that starts UpdateAppService with the APK download URL given at
 * construction as an intent extra, then dismisses the dialog.
 */
package com.pelnetia.tsc.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.pelnetia.tsc.view.other.UpdateAppService;

class UpdateDownloadListener implements DialogInterface.OnClickListener {

	private final Context context;
	private final String apkGetUrl;

	UpdateDownloadListener(final Context context, final String apkGetUrl) {
		this.context = context;
		this.apkGetUrl = apkGetUrl;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent download = new Intent(context, UpdateAppService.class);
		download.putExtra("com.pelnetia.tsc.AEKI_APK_GET_URL", apkGetUrl);
		context.startService(download);
		dialog.dismiss();
	}

}
