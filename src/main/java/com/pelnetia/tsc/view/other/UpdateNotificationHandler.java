/*
 * Receives the download result from ApkDownloadTask and turns the service's progress notification
 * into a final state. what 0 means the file in service.apkFile is complete, so the notification
 * becomes a tap-to-install entry and the service stops itself. what 1 marks the notification as
 * failed but leaves the service running. Any other code just stops the service.
 */
package com.pelnetia.tsc.view.other;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.pelnetia.tsc.R;

class UpdateNotificationHandler extends Handler {
    final UpdateAppService service;

    UpdateNotificationHandler(UpdateAppService service) {
        super();
        this.service = service;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                Uri uri = Uri.fromFile(service.apkFile);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                // FLAG_CANCEL_CURRENT with request code 0 replaces any earlier matching pending
                // intent, so a tap opens the newest file.
                service.pendingIntent =
                        PendingIntent.getActivity(
                                service.getApplicationContext(), 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

                service.notification.contentIntent = service.pendingIntent;
                service.notification.flags = Notification.FLAG_AUTO_CANCEL;
                service.notification.defaults = Notification.DEFAULT_SOUND;
                service.notification.icon = R.drawable.ic_app_logo_downloaded;
                service.notification.contentView.setImageViewResource(R.id.iv_update_ic, R.drawable.ic_app_logo_downloaded);
                service.notification.contentView.setTextViewText(R.id.tv_update_title,
                        new StringBuilder(service.getString(R.string.app_name))
                                .append(service.getString(R.string.content_update_completed)).toString());
                service.notification.contentIntent = service.pendingIntent;

                // Tapping the progress bar area opens the installer too, not only the notification
                // body.
                service.notification.contentView.setOnClickPendingIntent(R.id.pb_update_download,
                        service.pendingIntent);

                // Id 0 matches the progress notification, so the final state replaces it instead
                // of adding a second entry.
                service.notificationManager.notify(0, service.notification);

                service.stopSelf();
                break;
            case 1:
                service.notification.contentView.setTextViewText(
                        R.id.tv_update_title,
                        new StringBuilder(service.getString(R.string.app_name))
                                .append(service.getString(R.string.content_update_failed)).toString());
                service.notification.flags = Notification.FLAG_AUTO_CANCEL;
                service.notificationManager.notify(0, service.notification);
                break;
            default:
                service.stopSelf();
                break;
        }
    }
}
