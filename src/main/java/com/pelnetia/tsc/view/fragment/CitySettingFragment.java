/*
 * Lets the user set a city, and in mode 2 or 3 also a shop or mall, with the mode taken from the
 * required action argument. onCreateView builds the view once, fills the spinner from the local
 * city table, preselects the city stored in preferences and starts listener setup on a new thread.
 * On each view creation it also requests a location fix and a server lookup of the user's city.
 * saveCityId stores a changed server id, and a located city that differs from the selection
 * prompts a dialog. Views, activity and animation are package fields that the helper listener
 * classes read.
 */
package com.pelnetia.tsc.view.fragment;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.CursorAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.pelnetia.tsc.R;
import com.pelnetia.tsc.database.DatabaseHelper;
import com.pelnetia.tsc.util.TscDbAccess;
import com.pelnetia.tsc.view.other.GoodsItem;

import java.util.concurrent.Executors;

/**
 * 设置用户所在城市的界面。
 * 
 */
public class CitySettingFragment extends Fragment implements
		AMapLocationListener {

	final static String TAG = CitySettingFragment.class.getSimpleName();
	/** 跳转类型 */
	int action;
	/** 从本地SP获取的currentCityId */
	private int cityId;
	/**
	 * Set in onCreateView; saveCityId needs it, so the view must be created first.
	 */
	private SharedPreferences prefs;
	/**
	 * Sent with loginKey by CityIdFetchTask; both default to 0 and empty when nothing is stored.
	 */
	int userId;
	ImageView cityPhoto;
	Spinner citySpinner;
	EditText shopSearch;
	EditText mallSearch;
	Button confirmButton;

	/**
	 * Cast by the confirm listeners to SettingActivity in modes 1 and 2 and to
	 * UpdateShopMallActivity in mode 3.
	 */
	FragmentActivity activity;
	String loginKey;
	/** 缓存的CursorAdapter，用于Spinner填充选择项 */
	private CursorAdapter cityAdapter;
	private LocationManagerProxy locationManager;
	/** 城市列表所用的数据库 */
	private SQLiteDatabase db;

	AlphaAnimation fadeIn;// 渐显动画

	private View rootView;

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {

		// 如果rootView不为空，直接使用已加载的View，避免从XML重复加载控件造成的性能浪费
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.frag_setting_city, container,
					false);

			// getInt gives 0 for a missing key, which is rejected. Values other than 1 to 3 pass
			// but get no title, field visibility or confirm listener.
			action = getArguments().getInt("com.pelnetia.tsc.AEKI_FRAG_ACTION");
			if (action == 0) {
				throw new IllegalArgumentException("com.pelnetia.tsc.AEKI_FRAG_ACTION必输！");
			}

			// 初始化主要变量
			activity = getActivity();
			cityPhoto = (ImageView) rootView
					.findViewById(R.id.iv_city_photo);
			citySpinner = (Spinner) rootView
					.findViewById(R.id.sp_city_list);
			shopSearch = (EditText) rootView
					.findViewById(R.id.et_search_shop);
			mallSearch = (EditText) rootView
					.findViewById(R.id.et_search_mall);
			confirmButton = (Button) rootView
					.findViewById(R.id.btn_confirm);

			// 渐变入场动画
			fadeIn = new AlphaAnimation(0, 1);
			fadeIn.setDuration(1000);

			// 获取登陆后的用户凭证
			prefs = activity.getSharedPreferences(
					"com.pelnetia.tsc.FILE_KEY", 0);
			userId = prefs.getInt("com.pelnetia.tsc.USER_ID", 0);
			loginKey = prefs.getString("com.pelnetia.tsc.LOGIN_KEY", "");
			// 从SP中获取设置的城市id
			cityId = prefs.getInt("com.pelnetia.tsc.USER_CITY_ID", 0);

			switch (action) {
			case 1:
				activity.setTitle(R.string.title_setting_city);
				break;
			case 2:
				activity.setTitle(R.string.title_setting_shop);
				break;
			case 3:
				activity.setTitle(R.string.title_update_mall);
				break;
			}

			// Stays open while the cursor is in use and is closed in onDestroy.
			db = new DatabaseHelper(activity,
					"tsc.db", null, 1).getReadableDatabase();
			// Only active rows, in seq order; CityPhotoLoader reads pic_url by its index 2 in this
			// projection.
			Cursor cityCursor = db.query("tsc_city",
					new String[] { "_id", "name", "pic_url" }, "status = ?",
					new String[] { String.valueOf(1) }, null,
					null, "seq ASC");

			// 填充城市选择列表
			cityAdapter = new CityListAdapter(this, activity,
					cityCursor, false);
			citySpinner.setAdapter(cityAdapter);

			// 设置城市界面：如果SP中有user_city_id，则设置选中项
			if (cityId != 0) {
				// 通过这个id设置选中项
				selectCityById(cityId);
			} else {
				Log.w(TAG, "用户设置中的设置城市界面，并没有从SP中找到city_id！当Reg2或者Login完成后，应该会更新此值，请仔细检查相关代码！");
			}

			// 设置根据设置类型设置各控件状态
			switch (action) {
			case 1:
				shopSearch.setVisibility(View.GONE);
				mallSearch.setVisibility(View.GONE);
				break;
			case 2:
				shopSearch.setVisibility(View.VISIBLE);
				mallSearch.setVisibility(View.GONE);
				break;
			case 3:
				shopSearch.setVisibility(View.GONE);
				mallSearch.setVisibility(View.VISIBLE);
				break;
			}

			startInitialization();
		}

		// A later onCreateView may find the cached view still attached to the old container, so it
		// must be detached before being returned.
		ViewGroup p = (ViewGroup) rootView.getParent();
		if (p != null) {
			p.removeView(rootView);
		}

		// 此Activity启动的时候，如果位置改变了，是需要获取的
		// 高德定位
		locationManager = LocationManagerProxy.getInstance(activity);
		// This request and the server lookup run on every view creation, even when the cached view
		// is reused.
		locationManager.requestLocationData(
				"lbs", -1, 10, this);
		// 联网获取城市id
		fetchUserCityId();

		return rootView;
	}

	private void startInitialization() {
		new Thread(new CitySettingInitializer(this)).start();
	}

	/**
	 * 通过城市ID，设置Spinner为相应的选择项。<br />
	 * 
	 * cursorAdapter中的每一个Cursor，都有一个id字段，需通过该cursor的id字段和城市cityId匹配。<br />
	 */
	final void selectCityById(final int cityId) {

		// 遍历所有选择项，匹配cursor的id
		int cityListLength = cityAdapter.getCount();
		// The first row whose _id matches is selected; with no match the selection stays. Example:
		// ids 5, 3, 9 with cityId 9 select position 2.
		for (int cursorPosition = 0; cursorPosition < cityListLength; cursorPosition++) {
			// Each position yields the adapter's single cursor moved to that row.
			SQLiteCursor city = (SQLiteCursor) citySpinner
					.getItemAtPosition(cursorPosition);
			if (city.getInt(city.getColumnIndexOrThrow("_id")) == cityId) {
				// 通过移动spinner索引，修改选择项
				citySpinner.setSelection(cursorPosition);
				break;
			}
		}
	}

	/** 保存服务器获取的CityId。 */
	final void saveCityId(final int id) {
		// 内存中存储的cityId是否与最新计算或拿到的一致
		if (this.cityId != id) {
			// 将获取来的城市id保存至SP文件中
			SharedPreferences.Editor editor = prefs.edit();
			// Only a changed id is written, and commit is synchronous. Example: stored 0 and
			// server 12 stores 12 and selects city 12; a second 12 then does nothing.
			editor.putInt("com.pelnetia.tsc.USER_CITY_ID", id);
			editor.commit();
			Log.d(TAG, "获得server用户城市id[旧：" + this.cityId + "，新："
					+ id + "]成功，并已更新至SP文件。");
			this.cityId = id;

			// 此时可以对已经选择过城市的设置城市界面选中项进行修改
			selectCityById(id);
		}
	}

	@Override
	public void onLocationChanged(Location location) {
		// 不使用回调
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	/**
	 * 获取地点信息
	 */
	@Override
	public void onLocationChanged(AMapLocation aLoc) {
		if (aLoc != null && aLoc.getAMapException().getErrorCode() == 0) {
			// 定位到当前所在的城市
			String cityByLocal = aLoc.getCity();
			// Past this check the lookup uses at most the first two characters, so a one-character
			// name is used whole.
			if (cityByLocal == null || cityByLocal.length() == 0) {
				Log.w(TAG, "定位得到的城市名称为空！");
				return;
			}

			// 在APP的city表中，查询该城市名称的条目。
			// 参数2为定位的城市名称的前两个字
			final GoodsItem currentCity = TscDbAccess.getCityByName(activity,
					cityByLocal.substring(0, Math.min(2, cityByLocal.length())));

			int cityId = getSelectedCityId();

			// 根据当前选择的城市id，在APP本地数据库查询相应的城市对象。
			final GoodsItem settingCity = TscDbAccess.getCityById(activity,
					cityId);

			// A found city whose id differs from the selection gets a dialog. Its cancel-labelled
			// positive button only dismisses, and its confirm-labelled negative button selects the
			// located city. An unknown name is only logged.
			if (currentCity != null) {
				// 比较当前定位的城市id和用户设置的城市id，如果一致，不提示；如果不同，提示改变
				if (currentCity.id != settingCity.id) {
					// 调整提示信息的字号
					TextView tv = (TextView) new AlertDialog.Builder(activity)
							.setIcon(R.drawable.ic_help)
							.setTitle("选择城市")
							.setMessage(
									"您目前所在的城市可能是“" + currentCity.name + "”，与您设置的城市（"
											+ settingCity.name + "）不相符。是否选择“"
											+ currentCity.name + "”作为您的城市？")
							.setPositiveButton(R.string.btn_cancel,
									new DismissDialogListener(this))
							.setNegativeButton(R.string.btn_confirm,
									new CityConfirmListener(this, currentCity))
							.show().findViewById(android.R.id.message);
					// The message view exists only after show(); 15 is in scale-independent
					// pixels.
					tv.setTextSize(15);
				} else {
					Log.d(TAG, "定位获得的城市[Id:" + currentCity.id + ",Name:"
							+ currentCity.name + "]，和用户当前设置的城市[Id:"
							+ settingCity.id + ",Name:" + settingCity.name
							+ "]相同，不需要提示更换城市");
				}
			} else {
				Log.w(TAG, "定位得到的城市名称（" + cityByLocal + "）在APP_DB中未找到！");
			}
		} else {
			Log.e(TAG, "定位失败！错误原因：" + (aLoc == null ? "" :
					aLoc.getAMapException().getErrorMessage()));
		}
	}

	/**
	 * With no selected row getSelectedItem returns null, so callers need a non-empty city list.
	 */
	final int getSelectedCityId() {
		// 查询当前spinner选择的cursor。
		SQLiteCursor tempCursor = (SQLiteCursor) citySpinner.getSelectedItem();

		// 查询_id字段对应的值，即为cityId
		return tempCursor.getInt(tempCursor.getColumnIndexOrThrow("_id"));
	}

	private void fetchUserCityId() {
		new CityIdFetchTask(this).executeOnExecutorCompat(Executors.newCachedThreadPool(), new Void[0]);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Pairs with the location request made in every onCreateView.
		if (locationManager != null) {
			locationManager.removeUpdates(this);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// changeCursor(null) closes the cursor before the database it reads from is closed.
		if (cityAdapter != null) {
			cityAdapter.changeCursor(null);
		}
		if (db != null) {
			db.close();
		}
	}

}
