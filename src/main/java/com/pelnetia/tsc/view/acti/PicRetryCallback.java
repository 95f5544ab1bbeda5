/*
 * Ignores picPath and only calls notifyDataSetChanged on the adapter reached through the retry
 * task's parent task.
 */
package com.pelnetia.tsc.view.acti;

import com.pelnetia.tsc.util.ImageCallback;

/**
 * 头像下载完成后刷新聊天列表，重新绑定时从本地文件读取头像。
 */
class PicRetryCallback extends ImageCallback {
	final PicRetryTask retryTask;

	PicRetryCallback(PicRetryTask retryTask) {
		this.retryTask = retryTask;
	}

	@Override
	public void onLoaded(String picPath) {
		retryTask.parentTask.adapter.notifyDataSetChanged();
	}
}
