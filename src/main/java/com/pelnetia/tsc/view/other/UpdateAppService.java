/*
 * A started service that downloads an APK update while showing a custom progress notification.
 * onStartCommand reads the download URL from the intent and creates the target file. It then
 * builds the notification with an empty-intent PendingIntent as its click target, posts it under
 * id 0 and starts an ApkDownloadTask. apkFile, notificationManager, notification and handler are
 * package-private, so ApkDownloadTask and UpdateNotificationHandler, which are both given this
 * service, can reach them.
 */
package com.pelnetia.tsc.view.other;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils2;

import java.io.File;

//在通知栏中显示下载进度并下载APK更新的服务。
public class UpdateAppService extends Service {
    private final String tag = UpdateAppService.class.getSimpleName();

    private String apkUrl;
    File apkFile = null;

    NotificationManager notificationManager = null;
    Notification notification = null;
    PendingIntent pendingIntent = null;

    /**
     * Created with the no-argument Handler constructor on the service's creating thread, which is
     * the main thread for services, so its messages run there.
     */
    Handler handler = new UpdateNotificationHandler(this);

    private void downloadApk(String apkUrl) {
        new ApkDownloadTask(this).execute(new String[]{apkUrl});
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @SuppressWarnings("deprecation")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent must carry this extra. The service is not sticky, so the system never
        // restarts it with a null intent.
        apkUrl = intent.getStringExtra("com.pelnetia.tsc.AEKI_APK_GET_URL");
        apkFile = AppUtils2.createFileForType(7, AppUtils2.buildFileName(7,
                apkUrl), true);
        pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, new Intent(), Intent.FLAG_ACTIVITY_NEW_TASK);
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notification = new NotificationCompat
                .Builder(this)
                .setContentTitle(getResources().getText(R.string.app_name))
                .setContent(new RemoteViews(getPackageName(), R.layout.infl_nb_update_progress_bar))
                .setSmallIcon(R.drawable.ic_app_logo_downloading)
                .build();
        // notification.contentView is the RemoteViews given to setContent, so this sets the title
        // inside the custom layout.
        notification.contentView.setTextViewText(R.id.tv_update_title, new StringBuilder(getString(R.string.app_name)).append(getString(R.string.content_update)).toString());
        notification.contentView.setOnClickPendingIntent(R.id.pb_update_download, pendingIntent);
        notification.contentIntent = pendingIntent;
        // On API 10 and below, the content view is replaced with a fresh one from the same layout.
        // It does not carry the title text set above, and the next line attaches the click intent
        // to it again.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            notification.contentView = new RemoteViews(getPackageName(), R.layout.infl_nb_update_progress_bar);
        }
        notification.contentView.setOnClickPendingIntent(R.id.pb_update_download, pendingIntent);
        // Posted under id 0. Any later notify with id 0 replaces this notification.
        notificationManager.notify(0, notification);
        // The download starts only after the notification has been posted.
        downloadApk(apkUrl);
        Log.d(tag, "APP更新，开始下载...");
        return START_NOT_STICKY;
    }
}
