/*
 * Downloads the file at the URL given as the first parameter into a file created through
 * AppUtils2, and reports progress and outcome to the owning UpdateAppService. The base-class hooks
 * are forwarded to typed methods: downloadApk streams the bytes and publishes progress, and
 * onDownloadProgress redraws the service's notification. The service handler then receives what 0
 * on success or 1 on failure, and reads the finished file from service.apkFile.
 */
package com.pelnetia.tsc.view.other;

import android.os.Message;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils2;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;

class ApkDownloadTask extends CompatAsyncTask {
    final UpdateAppService service;

    ApkDownloadTask(UpdateAppService service) {
        super();
        this.service = service;
    }

    protected File downloadApk(String... params) {
        // -- Message
        Message message = service.handler.obtainMessage();
        // what 0 is the success code; the catch block switches it to 1 before sending.
        message.what = 0;
        // -- URL
        String url = params[0];
        URL myURL = null;
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            myURL = new URL(url);
            URLConnection conn = myURL.openConnection();
            conn.connect();
            long length = conn.getContentLength();
            inputStream = new BufferedInputStream(myURL.openStream());
            service.apkFile = AppUtils2.createFileForType(
                    7,
                    AppUtils2.buildFileName(7, url),
                    true);
            outputStream = new FileOutputStream(service.apkFile);
            long offsetPerPiece = 0;
            long writeOffset = 0;
            byte[] bytes = new byte[1024];
            int read;
            while ((read = inputStream.read(bytes)) != -1) {
                writeOffset += read;
                outputStream.write(bytes, 0, read);
                // report progress only after it advanced by more than 10 percent
                if (offsetPerPiece != 0
                        && (100 * writeOffset / length - 10) <= offsetPerPiece) continue;
                // Example with length 10000 and 1024-byte reads: the first chunk publishes 10,
                // because offsetPerPiece is 0 and the check is skipped. At 2048 bytes the value is
                // 20-10=10, which is not above 10, so nothing is published. At 3072 bytes the
                // value is 30, which is published. While the percentage is still 0, every chunk
                // publishes.
                offsetPerPiece = 100 * writeOffset / length;
                publishProgress(new Long[]{offsetPerPiece, writeOffset, length});
            }
            outputStream.flush();
            outputStream.close();
            inputStream.close();
            // Sent only after both streams are flushed and closed, so the handler sees a complete
            // file.
            service.handler.sendMessage(message);
            return service.apkFile;
        } catch (Exception e) {
            e.printStackTrace();
            // exception set flag
            message.what = 1;
            service.handler.sendMessage(message);
        } finally {
            AppUtils2.closeQuietly(outputStream);
            AppUtils2.closeQuietly(inputStream);
        }
        return null;
    }

    protected void onDownloadComplete(File apkFile) {
        super.onPostExecute(apkFile);
    }

    protected void onDownloadProgress(Long... progress) {
        super.onProgressUpdate(progress);
        // Values arrive as Longs; the string round trip turns the percentage into an int. Bytes
        // are divided by 1024 twice to get megabytes, so 5242880 bytes shows as 5.00MB.
        int offsetPerPiece = Integer.valueOf(String.valueOf(progress[0]));
        float writeOffset = Float.valueOf(String.valueOf(progress[1])) / 1024.0f / 1024.0f;
        float length = Float.valueOf(String.valueOf(progress[2])) / 1024.0f / 1024.0f;
        DecimalFormat df = new DecimalFormat("##0.00");
        service.notification.contentView.setTextViewText(R.id.tv_update_title,
                new StringBuilder(service.getString(R.string.app_name))
                        .append(service.getString(R.string.content_update)).append(offsetPerPiece)
                        .append("% (").append(df.format(writeOffset)).append("MB/")
                        .append(df.format(length)).append("MB)").toString());
        service.notification.contentView.setProgressBar(R.id.pb_update_download, 100,
                offsetPerPiece, false);
        // Notification id 0 is the same one the handler later reuses for the completed or failed
        // state.
        service.notificationManager.notify(0, service.notification);
    }

    @Override
    protected Object doInBackground(Object... params) {
        return downloadApk((String[]) params);
    }

    @Override
    protected void onPostExecute(Object apkFile) {
        onDownloadComplete((File) apkFile);
    }

    @Override
    protected void onProgressUpdate(Object... progress) {
        onDownloadProgress((Long[]) progress);
    }

}
