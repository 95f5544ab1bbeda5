/*
 * Repeats a callback at a fixed interval by chaining background tasks. Each task sleeps
 * intervalMillis in doInBackground, then onPostExecute runs the callback and starts a new task
 * with the same interval and callback. Nothing in this class stops the chain.
 */
package com.pelnetia.tsc.view.other;

import android.util.Log;

import java.util.concurrent.Executors;

/**
 * 使用AsyncTask实现的等时间间隔定时器
 *
 */
public class IntervalTimerTask extends CompatAsyncTask {
	private static final String logTag = IntervalTimerTask.class
			.getSimpleName();

	private int intervalMillis;
	private IntervalCallback callback;

	/**
	 * 根据指定的间隔时间和回调函数构建一个定时器
	 * 
	 * @param intervalMillis
	 *            间隔时间（毫秒）
	 * @param callback
	 *            回调函数
	 */
	public IntervalTimerTask(int intervalMillis, IntervalCallback callback) {
		this.intervalMillis = intervalMillis;
		this.callback = callback;
		// The checks run after assignment, so a zero or negative interval or a null callback
		// throws IllegalArgumentException before any task can start.
		if (this.intervalMillis <= 0) {
			throw new IllegalArgumentException("mIntervalSeconds\u5fc5\u987b>0\uff01");
		}
		if (this.callback == null) {
			throw new IllegalArgumentException("mCallBack\u4e0d\u80fd\u4e3anull\uff01");
		}
	}

	/**
	 * 延迟指定时间后返回
	 * 
	 * @param params
	 *            可选参数
	 * @return 无意义
	 */
	protected String sleepInterval(Void... params) {
		try {
			Thread.sleep(intervalMillis);
		} catch (InterruptedException e) {
			e.printStackTrace();
			Log.d(logTag, "\u5012\u8ba1\u65f6\u5668\u5728\u7b49\u5f85\u65f6\u53d1\u751f\u5f02\u5e38\uff01");
		}
		return "";
	}

	/**
	 * 启动本定时器。请不要重复调用本方法。
	 */
	public void start() {
		executeOnExecutorCompat(Executors.newCachedThreadPool(), new Void[0]);
	}

	/**
	 * 响应一次定时任务
	 * 
	 * @param dumb
	 *            无意义
	 */
	protected void onTick(String dumb) {
		super.onPostExecute(dumb);
		callback.onInterval();
		// The callback runs before the next sleep begins, so the gap between callbacks is the
		// interval plus the callback's own running time.
		new IntervalTimerTask(intervalMillis, callback).start();
	}

	@Override
	protected Object doInBackground(Object... params) {
		return sleepInterval((Void[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		onTick((String) result);
	}
}
