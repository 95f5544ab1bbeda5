/*
 * Passes each Qiniu upload progress report, with its file name and percentage, straight to the
 * listener of the ImageUploader it was built with.
 */
package com.pelnetia.tsc.util;

import com.qiniu.android.storage.UpProgressHandler;

class UploadProgressForwarder implements UpProgressHandler {
    final ImageUploader manager; // 外部类 ImageUploader 的上下文引用

    // 构造函数，传入外部类的实例
    UploadProgressForwarder(final ImageUploader manager) {
        this.manager = manager;
    }

    // 回调文件上传进度
    @Override
    public void progress(final String fileName, final double percent) {
        this.manager.listener.onProgress(fileName, percent);
    }
}
