/*
 * Customer home screen. onCreate reads the user id, login key and chosen city id from shared
 * preferences and finds the views. It then starts a background task for unread counts, and a task
 * for main info that starts only when the network is up. The buy-star avatars need the width of
 * their row, which is known only after layout, so onWindowFocusChanged measures it once and runs
 * showStarPictures if a display is pending. Showing the avatars also starts an AMap location
 * request, and the answer in onLocationChanged may offer to switch the saved city. On the first
 * resume ever, help images are posted.
 */
package com.pelnetia.tsc.view.acti;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.util.BitmapUtils;
import com.pelnetia.tsc.util.NetworkUtil;
import com.pelnetia.tsc.util.TscDbAccess;
import com.pelnetia.tsc.view.other.GoodsItem;
import com.pelnetia.tsc.view.other.MyRoundImageView;
import com.pelnetia.tsc.view.other.UserInfo;

import java.util.ArrayList;
import java.util.concurrent.Executors;

public class CustomerMainActivity extends ActionBarActivity implements AMapLocationListener {

	/** 日志标识  */
	private static final String logTag = CustomerMainActivity.class.getSimpleName();
	/** 保存数据的Key-Value对 */
	private SharedPreferences prefs;
	/** 用户Id */
	int userId;
	/** 登录用的密钥 */
	String loginKey;
	/** 用户设置的城市Id */
	private int cityId;
	/** 当前Activity */
	CustomerMainActivity activity;
	/** 帮助图片ImageView */
	ImageView helpImage;
	/** 未读消息数量TextView */
	TextView guideReplyUnreadNum;
	private DataChangeObserver unreadObserver;
	/** 有意购买的记录根View */
	private LinearLayout buyStarLayout;
	/** 是否需要加载购买记录 */
	boolean pendingStarLoad;
	/** 购买记录数组 */
	ArrayList starItems;
	/** 屏幕宽度 */
	private int screenWidth = 0;
	/** 购买记录Layout宽度 */
	private int starLayoutWidth = 0;
	/** 购买记录头像尺寸 */
	int starSize = 0;
	/** 定位管理类 */
	private LocationManagerProxy locationManager;
	
	// ======================================== 方法区 ========================================
	// ---------- 启动方法 ----------
	public void gotoGuideReply(View view) {
		// Each goto method is a click handler that opens one screen with an explicit intent and
		// passes no extras.
		startActivity(new Intent(this, CustomerBizListActivity.class));
	}
	
	public void gotoGossip(View view) {
		startActivity(new Intent(this, ChatActivity.class));
	}

	public void gotoCustomerWantBuy(View view) {
		startActivity(new Intent(this, CustomerWantBuyCActivity.class));
	}
	
	public void gotoLimitSellList(View view) {
		startActivity(new Intent(this, GuideLimitSellListActivity.class));
	}

	// ---------- 应用逻辑方法 ----------
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acti_customer_main);
		// Settings are loaded first so that prefs and cityId are ready before any later step uses
		// them; onResume and saveCity also rely on prefs.
		loadSettings();
		// loadGuideInfo and the location code reach the screen through activity, so it is assigned
		// before them.
		activity = this;
		findControls();
		loadUserCity();
		loadGuideInfo();
	}

	/** 取得全局设置 */
	private void loadSettings() {
		prefs = getSharedPreferences("com.pelnetia.tsc.FILE_KEY", Context.MODE_PRIVATE);
		userId = prefs.getInt("com.pelnetia.tsc.USER_ID", 0);
		loginKey = prefs.getString("com.pelnetia.tsc.LOGIN_KEY", "");
		/* 用户设置的城市Id */
		cityId = prefs.getInt("com.pelnetia.tsc.USER_CITY_ID", 0);
	}
	
	/**
	 * 定位获取当前城市
	 */
	private void getCurrentCity() {
		// This activity is passed as the listener, so the result is delivered to
		// onLocationChanged(AMapLocation).
		locationManager = LocationManagerProxy.getInstance(activity);
		locationManager.requestLocationData("lbs", -1,
				10, activity);
	}
	
	/**
	 * 处理定位结果(实现AMapLocationListener接口)
	 * @param location
	 */
	@Override
	public void onLocationChanged(AMapLocation location) {
		// Only a non-null result with error code 0 is used; any other result is logged with its
		// error message, or with an empty reason when there is no result at all.
		if (location != null
				&& location.getAMapException().getErrorCode() == 0) {
			// 判断是否需要提示切换城市
			String locatedCityName = location.getCity();
			// Only the first two characters of the reported city name are used as the lookup key,
			// so the name needs at least two characters.
			GoodsItem locatedCity = TscDbAccess.getCityByName(activity, locatedCityName.substring(0, 2));
			GoodsItem savedCity = TscDbAccess.getCityById(activity, cityId);
			if (locatedCity != null) {
				// Cities are compared by id. When they differ, a dialog names both cities: its
				// cancel-labelled button dismisses it, and its confirm-labelled button hands the
				// located city to ItemConfirmClickListener.
				if (locatedCity.id != savedCity.id) {
					AlertDialog dlg = new AlertDialog.Builder(activity).setIcon(
						R.drawable.ic_help).setTitle("选择城市").setMessage(
							"您目前所在的城市可能是“" + locatedCity.name + "”，与您设置的城市（" + savedCity.name
									+ "）不相符。是否选择“" + locatedCity.name + "”作为您的城市？").setPositiveButton(
											R.string.btn_cancel, new DismissClickListener(this)).setNegativeButton(
												R.string.btn_confirm, new ItemConfirmClickListener(this, locatedCity)).show();
					// 设置信息文字大小
					TextView dlgMessageText = (TextView) dlg.findViewById(android.R.id.message);
					// The message view exists only after show() has built the dialog, so its text
					// size is changed afterwards.
					dlgMessageText.setTextSize(15f);
				} else {
					// 定位获得的城市和已设置的城市相同
					Log.d(logTag, "定位获得的城市[Id:" + locatedCity.id + ",Name:" + locatedCity.name
							+ "]，和用户当前设置的城市[Id:" + savedCity.id + ",Name:" + savedCity.name + "]相同，不需要提示更换城市");
				}
			} else {
				// 定位得到的城市在APP_DB中未找到
				Log.w(logTag, "定位得到的城市名称（" + locatedCityName + "）在APP_DB中未找到！");
			}
		} else {
			String errInfo = location == null ? "" : location.getAMapException().getErrorMessage();
			Log.e(logTag, "定位失败！错误原因：" + errInfo);
		}
	}
	
	/** 启动后台任务【异步执行】 */
	final void loadUserCity() {
		// Each call creates a new cached thread pool just for this one task.
		new UnreadCountTask(this).executeOnExecutorCompat(Executors.newCachedThreadPool(), new Void[0]);
	}
	
	/**
	 * 取得城市信息【异步执行】
	 * @param cityId 城市Id
	 */
	final void loadCityById(int cityId) {
		// Runs UpdateCityTask for the given id off the UI thread, again on a fresh cached pool.
		new UpdateCityTask(this, cityId).executeOnExecutorCompat(Executors.newCachedThreadPool(), new Void[0]);
	}

	/**
	 * 保存用户设置的城市信息【同步执行】<br>
	 * @param cityId
	 * @param cityName
	 */
	final void saveCity(int cityId, String cityName) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("com.pelnetia.tsc.USER_CITY_ID", cityId);
		// commit writes synchronously, so the new city id is stored before the toast with the city
		// name appears; only the id is saved, not the name.
		editor.commit();
		AppUtils.showToastShort(activity, cityName);
	}
	
	/**
	 * 加载导购信息【异步执行】
	 */
	private void loadGuideInfo() {
		// Without a network, only a toast is shown and MainInfoTask is never started for this
		// creation.
		if (!NetworkUtil.checkNetwork(activity)) {
			AppUtils.showToastById(activity, R.string.err_network_unavailable);
			return;
		}
		
		new MainInfoTask(this).executeOnExecutorCompat(Executors.newCachedThreadPool(), new Void[0]);
	}
	
	/**
	 * 显示购买记录头像
	 */
	final void showStarPictures() {
		// 定位获取当前城市
		getCurrentCity();
		// 头像尺寸
		int avatarSize = starSize;
		// Every call first starts a location request. The avatar edge starts as starSize (a
		// quarter of the row) and shrinks when the row cannot fit one per record: with a 400 px
		// row, starSize is 100, and 5 records give 400 / 5 = 80, so 80 px is used even though only
		// 4 are drawn.
		int recordCount = starItems.size();
		if ((recordCount > 0) && (avatarSize > starLayoutWidth / recordCount)) {
			avatarSize = starLayoutWidth / recordCount;
		}
		// 最多显示4个头像
		int avatarCount = starItems.size();
		// At most four avatars are drawn, matching the quarter-width starSize.
		if (avatarCount > 4) {
			avatarCount = 4;
		}
		for (int i = 0; i < avatarCount; i++) {
			// x.a) 设置圆形图片
			MyRoundImageView riv = (MyRoundImageView) activity.getLayoutInflater()
					.inflate(R.layout.infl_iv_buy_star_pic, null);
			// The view is added to the row before setSize is applied, and AvatarLoadCallback is
			// given both the view and its record.
			buyStarLayout.addView(riv);
			riv.setSize(avatarSize, avatarSize);
			// x.b) 载入图片
			UserInfo star = (UserInfo) starItems.get(i);
			BitmapUtils.setImage(riv, null, 2, star.picUrl, activity, null, null, new AvatarLoadCallback(this, riv, star));
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.settings_main, menu);
		// Returning true makes the inflated menu show.
		return true;
	}

	/**
	 * The plain Location callback and the provider callbacks below are empty; only the
	 * AMapLocation callback does any work.
	 */
	@Override
	public void onLocationChanged(Location arg0) {
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean retValue = true;
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		switch (item.getItemId()) {
			case R.id.action_settings:
				// The settings item is consumed with no action; every other item goes to the
				// superclass.
				retValue = true;
				break;
			default:
				retValue = super.onOptionsItemSelected(item);
		}

		return retValue;
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The first-open flag is saved before the help images are posted, so they appear only on
		// the first resume for this preference file.
		boolean hasOpened = prefs.getBoolean("com.pelnetia.tsc.HAS_CUSTOMER_OPENED_APP_BEFORE", false);
		if (!hasOpened) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("com.pelnetia.tsc.HAS_CUSTOMER_OPENED_APP_BEFORE", true);
			editor.commit();
			// Posting to helpImage queues HelpImagesRunnable on the UI thread to run after the
			// current resume callback.
			helpImage.post(new HelpImagesRunnable(this));
		}
	}

	/** 搜索控件 */
	private void findControls() {
		helpImage = (ImageView) findViewById(R.id.iv_help);
		guideReplyUnreadNum = (TextView) findViewById(R.id.tv_guide_reply_unread_num);
		buyStarLayout = (LinearLayout) findViewById(R.id.ll_buy_start);
		// At start no avatar display is pending and the record list is empty, so showStarPictures
		// draws nothing until records are added.
		pendingStarLoad = false;
		// The observer registered next watches the unread-message URI and its descendants; its
		// Handler is created on the UI thread, so changes are delivered there.
		starItems = new ArrayList();
		// 2.a) 监听是否有未读消息
		unreadObserver = new DataChangeObserver(this, new Handler());
		getContentResolver().registerContentObserver(Uri.parse("content://tsc/unread_msg"),
				true, unreadObserver);
	}
	
	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Measurement runs only once, because screenWidth stays nonzero after the first focus
		// gain, and the row width is valid only after layout. starSize is a quarter of the row so
		// that four avatars fit side by side.
		if (hasFocus && (screenWidth == 0)) {
			// 取得屏幕尺寸
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			screenWidth = dm.widthPixels; // 屏幕宽度
			starLayoutWidth = buyStarLayout.getWidth();
			starSize = starLayoutWidth / 4;
			// If the avatar display was requested before the width was known, it runs now.
			if (pendingStarLoad) {
				showStarPictures();
			}
		}
	}

	@Override
	protected void onDestroy() {
		if (unreadObserver != null) {
			getContentResolver().unregisterContentObserver(unreadObserver);
			unreadObserver = null;
		}
		super.onDestroy();
	}
}
