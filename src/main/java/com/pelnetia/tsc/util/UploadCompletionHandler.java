/*
 * Receives the Qiniu completion for one upload that ImageUploader.uploadAll started. On success it
 * records the file's URL in the uploader's uploadedUrls under the returned x:imgKey and reports it
 * with onStatus. When the shared counter reaches total, it calls onResult with the whole array. A
 * failed upload calls onFailure and is not counted.
 */
package com.pelnetia.tsc.util;

import com.pelnetia.tsc.view.other.IntValueHolder;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import org.json.JSONObject;

class UploadCompletionHandler implements UpCompletionHandler {

    final ImageUploader uploader;
    private final IntValueHolder counter;
    private final int total;

    UploadCompletionHandler(ImageUploader uploader, IntValueHolder counter, int total) {
        this.uploader = uploader;
        this.counter = counter;
        this.total = total;
    }

    @Override
    public void complete(String key, ResponseInfo info, JSONObject response) {
        if (info.isOK()) {
            String url = "http://uploads.example/" + response.optString("hash", "");
            // If the response lacks x:imgKey, optString gives an empty string and Integer.valueOf
            // throws a NumberFormatException.
            int imgKey = Integer.valueOf(response.optString("x:imgKey"));
            counter.value++;
            uploader.uploadedUrls.put(imgKey, url);
            uploader.listener.onStatus(imgKey, url);
            // Only successes are counted, so with total 3 and one failure, onResult is never
            // called.
            if (counter.value == total) {
                uploader.listener.onResult(uploader.uploadedUrls);
            }
        } else {
            uploader.listener.onFailure();
        }
    }
}
