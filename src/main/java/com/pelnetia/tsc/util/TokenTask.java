/*
 * Fetches an upload token from a web service on a background thread for an ImageUploader, then
 * either starts uploading everything with it or reports failure and shows a toast.
 */
package com.pelnetia.tsc.util;

import android.net.Uri;
import android.text.TextUtils;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.view.other.CompatAsyncTask;

import java.io.IOException;
import java.util.Map;

class TokenTask extends CompatAsyncTask {
    final ImageUploader context; // 外部类 ImageUploader 的上下文引用

    // 构造函数，传入外部类的实例
    TokenTask(ImageUploader context) {
        this.context = context;
    }

    // 获取七牛文件上传的密钥
    protected String fetchToken(final Uri... imgUris) {
        // An IOException is printed and leaves the token null, which handleToken treats as a
        // failure.
        String token = null;
        try {
            // 从服务器获取七牛文件上传的密钥
            token = HttpHelper.getRequest("https://uploads.example/imgser/qntoken", (Map) null);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return token;
    }

    /**
     * A null or empty token calls the uploader's listener onFailure with no exception arguments,
     * and uploadAll is never reached.
     */
    protected void handleToken(final String result) {
        super.onPostExecute(result);
        // 判断是否获取到七牛文件上传的密钥
        if (!TextUtils.isEmpty(result)) {
            // 开始进行文件上传
            this.context.uploadAll(result);
        } else {
            // 获取密钥失败的处理
            // 回调文件上传失败
            this.context.listener.onFailure();
            // 提示 web 服务器不可用
            AppUtils.showToastById(this.context.context, R.string.err_web_server_unavailable);
        }
    }

    @Override
    // 执行异步任务
    protected Object doInBackground(final Object... params) {
        // 获取七牛文件上传的密钥
        return fetchToken((Uri[]) params);
    }

    @Override
    // 异步任务结束
    protected void onPostExecute(final Object result) {
        // 处理七牛文件上传的密钥
        handleToken((String) result);
    }
}
