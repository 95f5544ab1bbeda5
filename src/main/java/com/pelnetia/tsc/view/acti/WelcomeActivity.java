/*
 * The launcher. It shows the welcome picture while WelcomeInitTask posts /api/get/appInitData and
 * DelayedReadyTask keeps the screen up for a moment; the goods classes, cities and settings that
 * come back are saved by their own tasks. When both are done goNext routes through
 * AppUtils.routeByLogin, after DelayTask's wait when a welcome ad was shown.
 */
package com.pelnetia.tsc.view.acti;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ImageView;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.view.other.GoodsClassItem;
import com.pelnetia.tsc.view.other.GoodsItem;

import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class WelcomeActivity extends Activity {
	static final String TAG = WelcomeActivity.class.getSimpleName();
	private static final Executor EXECUTOR = Executors.newCachedThreadPool();

	Activity activity;
	SharedPreferences prefs;
	int userId;
	String loginKey;
	ImageView welcomeAdImage;

	int goodsClassDbVersion;
	int maxSelectableCount;
	int cityDbVersion;
	int newGoodsClassDbVersion;
	int newMaxSelectableCount;
	int newCityDbVersion;
	String welcomeAdPicUrl;

	/** 初始数据已处理完毕 */
	volatile boolean initDataLoaded;
	/** 欢迎页已显示足够时间 */
	volatile boolean ready;
	/** 广告图已显示 */
	volatile boolean keyboardShown;
	/** 已经离开欢迎页 */
	private boolean gone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acti_welcome);
		activity = this;
		prefs = getSharedPreferences("com.pelnetia.tsc.FILE_KEY", MODE_PRIVATE);
		userId = prefs.getInt("com.pelnetia.tsc.USER_ID", 0);
		loginKey = prefs.getString("com.pelnetia.tsc.LOGIN_KEY", "");
		welcomeAdImage = (ImageView) findViewById(R.id.iv_welcome_ad);
		welcomeAdImage.setOnClickListener(new WelcomeNoOpListener(this));

		new WelcomeInitTask(this).executeOnExecutorCompat(EXECUTOR, new Void[0]);
		new DelayedReadyTask(this).executeOnExecutorCompat(EXECUTOR, new Void[0]);
	}

	/**
	 * Called when the init data is handled and when the minimum display time is over; goes on once
	 * both have happened, whichever comes last.
	 */
	void goNext() {
		if (gone || !initDataLoaded || !ready) {
			return;
		}
		gone = true;
		if (keyboardShown) {
			// 广告图已显示，再停留几秒
			new DelayTask(this).executeOnExecutorCompat(EXECUTOR, new Void[0]);
		} else {
			AppUtils.routeByLogin(activity, prefs, null);
		}
	}

	static void startSaveGoodsClasses(WelcomeActivity act, ArrayList<GoodsClassItem> list) {
		new SaveGoodsClassTask(act, list).executeOnExecutorCompat(EXECUTOR, new Void[0]);
	}

	static void startSaveMaxSelectable(WelcomeActivity act, int count) {
		new SaveMaxSelectableTask(act, count).executeOnExecutorCompat(EXECUTOR, new Void[0]);
	}

	void startSaveCities(ArrayList<GoodsItem> cities) {
		new SaveCityTask(this, cities).executeOnExecutorCompat(EXECUTOR, new Void[0]);
	}
}
