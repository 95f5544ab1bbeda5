/*
 * Shows a ticking counter in a TextView by chaining one-second background tasks. Each task sleeps
 * a second in doInBackground, then onPostExecute steps the count, writes prefix plus formatted
 * count plus suffix, and starts a fresh task carrying the new count. The chain's state travels
 * through constructor arguments rather than shared fields.
 */
package com.pelnetia.tsc.view.other;

import android.content.Context;
import android.util.Log;
import android.widget.TextView;

import com.pelnetia.tsc.util.AppUtils2;

import java.util.concurrent.Executors;

public class CountdownTextTask extends CompatAsyncTask {
	private static final String logTag = CountdownTextTask.class.getSimpleName();
	private Context context;
	/**
	 * A direction of 1 counts up; any other value counts down.
	 */
	private int direction;
	private int count;
	private TextView textView;
	private String prefix;
	private String suffix;
	
	public CountdownTextTask(Context context, int direction, int count,
			TextView textView, String prefix, String suffix) {
		this.context = context;
		this.direction = direction;
		this.count = count;
		this.textView = textView;
		this.prefix = prefix;
		this.suffix = suffix;
	}

	/**
	 * 延迟一秒为一个计时周期
	 * @param params 可选参数
	 * @return 无意义
	 */
	protected String tickDelay(Void... params) {
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
			Log.d(logTag, "\u5012\u8ba1\u65f6\u5668\u5728\u7b49\u5f85\u65f6\u53d1\u751f\u5f02\u5e38\uff01");
		}
		return "";
	}
	
	public void start() {
		// A new cached thread pool is created on each call, so each tick runs on its own executor.
		executeOnExecutorCompat(Executors.newCachedThreadPool(), new Void[0]);
	}
	
	/**
	 * 更新倒计时数字
	 * @param dumb 无意义
	 */
	protected void updateCountdown(String dumb) {
		// The step happens after the sleep, so the first visible change appears one second after
		// start and this task never displays the initial count itself.
		super.onPostExecute(dumb);
		if (this.direction == 1) {
			this.count++;
		} else {
			this.count--;
		}
		this.textView.setText(this.prefix + AppUtils2.formatDuration(this.count)
				+ this.suffix);
		// Another tick is chained only while count stays above 0. Counting down from 3 shows 2 and
		// chains, then shows 1 and chains, then shows 0 and stops.
		if (this.count > 0) {
			new CountdownTextTask(this.context, this.direction, this.count,
					this.textView, this.prefix, this.suffix).start();
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		return tickDelay((Void[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		updateCountdown((String) result);
	}
}
