/*
 * Shows the malls around the user on a map. Once the layout is measured, NearbyShopsSizeTask sets
 * the map padding and calls initLayout, which asks for one location fix. The fix starts
 * NearbyMallsTask around it; CloudMarkerManager puts one marker per mall and frames the search
 * circle.
 * Tapping a marker's info window opens the list of shops in that mall.
 */
package com.pelnetia.tsc.view.acti;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;

import com.amap.api.cloud.model.CloudItem;
import com.amap.api.cloud.model.LatLonPoint;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMap.OnInfoWindowClickListener;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.util.AppUtils2;
import com.pelnetia.tsc.util.NetworkUtil;
import com.pelnetia.tsc.view.other.CloudMarkerManager;
import com.pelnetia.tsc.view.other.DialogBuilder;
import com.pelnetia.tsc.view.other.ProcessingDialog;

import java.util.ArrayList;
import java.util.concurrent.Executors;

public class NearbyShopsActivity extends ActionBarActivity implements AMapLocationListener,
		OnInfoWindowClickListener
{
	/** 附近商场的搜索半径（米） */
	private static final int SEARCH_RADIUS = 3000;

	/** 地图所在的根视图 */
	View contentView;
	/** 地图四周的留白 */
	int padding;
	private MapView mapView;
	private AMap aMap;
	/**
	 * onInfoWindowClick finds a marker's mall by its index in getMarkers(), so that list and malls
	 * must stay in the same order.
	 */
	private CloudMarkerManager markerManager;
	/** 搜索到的商场，与markerManager中的标记一一对应 */
	private ArrayList<CloudItem> malls;
	/**
	 * Non-null only while waiting for the first fix; stopLocation sets it to null, and
	 * onLocationChanged then ignores any further fixes.
	 */
	private LocationManagerProxy locationManager;
	/** 定位得到的搜索中心 */
	private LatLonPoint center;
	private ProcessingDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acti_nearby_shops);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		contentView = findViewById(R.id.container);
		mapView = (MapView) findViewById(R.id.mv_nearby_shops);
		mapView.onCreate(savedInstanceState);  // 地图需随Activity的生命周期调用
		aMap = mapView.getMap();
		aMap.setOnInfoWindowClickListener(this);
		markerManager = new CloudMarkerManager(aMap);

		// Without a network the map stays empty: no layout task, no location request and no
		// dialog.
		if (!NetworkUtil.checkNetwork(this))
		{
			AppUtils.showToastById(this, R.string.err_network_unavailable);
			return;
		}

		// 布局完成后计算留白并开始定位
		contentView.post(new NearbyShopsSizeTask(this));
	}

	/**
	 * 开始定位，定位成功后搜索附近的商场
	 */
	final void initLayout()
	{
		// The dialog is built once and reused if initLayout runs again.
		if (loadingDialog == null)
		{
			DialogBuilder builder = new DialogBuilder(this);
			builder.setProcessing(true).setProcessingMessage(getString(R.string.content_searching));
			loadingDialog = builder.create();
		}
		loadingDialog.show();

		locationManager = LocationManagerProxy.getInstance(this);
		// Asks for fixes from the "lbs" provider with this activity as the listener;
		// onLocationChanged stops updates after the first usable fix.
		locationManager.requestLocationData("lbs", -1, 10, this);
	}

	private void stopLocation()
	{
		// The null check lets both onLocationChanged and onDestroy call this; a second call does
		// nothing.
		if (locationManager != null)
		{
			locationManager.removeUpdates(this);
			locationManager.destroy();
			locationManager = null;
		}
	}

	private void hideLoading()
	{
		if (loadingDialog != null)
		{
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onLocationChanged(AMapLocation location)
	{
		// 只使用第一次定位结果
		if (location == null || location.getAMapException().getErrorCode() != 0 || locationManager == null)
		{
			// A fix with a nonzero error code is dropped while updates keep running, so a later
			// fix can still start the search.
			return;
		}
		// Updates stop before the search starts, so any callback that arrives later finds
		// locationManager null and returns.
		stopLocation();
		center = new LatLonPoint(location.getLatitude(), location.getLongitude());
		// Uses a new cached pool for each search; the task reports back through showMalls.
		new NearbyMallsTask(this, center, SEARCH_RADIUS).executeOnExecutorCompat(Executors.newCachedThreadPool(), new Void[0]);
	}

	/**
	 * 在地图上标出搜索到的商场
	 *
	 * @param items 商场，查询失败时为null
	 */
	final void showMalls(ArrayList<CloudItem> items)
	{
		hideLoading();
		// There are three cases. null (a failed query) only closes the dialog, because
		// NearbyMallsTask has already shown its toast. An empty list shows a not-found toast. Any
		// other list adds the markers and fits the camera to the search circle.
		if (items != null && items.isEmpty())
		{
			AppUtils.showToastById(this, R.string.err_not_found_shops_on_map);
		}
		else if (items != null)
		{
			malls = items;
			markerManager.addCloudItems(items);
			// Frames the SEARCH_RADIUS circle around center with padding pixels at the edges;
			// NearbyShopsSizeTask sets padding before initLayout runs.
			markerManager.zoomToBounds(center, SEARCH_RADIUS, padding, 1000);
		}
	}

	/**
	 * 点击商场的信息框：查看商场内的店铺
	 */
	@Override
	public void onInfoWindowClick(Marker marker)
	{
		// Precondition: the marker must come from markerManager's current list, whose index
		// matches malls.
		CloudItem mall = malls.get(markerManager.getMarkers().indexOf(marker));
		Intent intent = new Intent(this, ListShopInMallActivity.class);
		// mall_id is a custom field kept as text by NearbyMallsTask, so it is parsed back to an
		// int here.
		intent.putExtra("com.pelnetia.tsc.AEKI_MALL_ID",
				Integer.parseInt(AppUtils2.getCustomField(mall, "mall_id")));
		intent.putExtra("com.pelnetia.tsc.AEKI_MALL_NAME", mall.getTitle());
		startActivity(intent);
	}

	/**
	 * The android.location callbacks are empty; only the AMapLocation overload above is used.
	 */
	@Override
	public void onLocationChanged(Location location) {}

	@Override
	public void onProviderDisabled(String provider) {}

	@Override
	public void onProviderEnabled(String provider) {}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {}

	@Override
	protected void onResume()
	{
		super.onResume();
		// The MapView needs each lifecycle call forwarded to it; onDestroy also stops location and
		// closes the dialog so neither outlives the activity.
		mapView.onResume();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		mapView.onDestroy();
		stopLocation();
		hideLoading();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			// Up navigation finishes the activity, and the super call still runs afterwards.
			case android.R.id.home:
				finish();
				break;
		}
		return super.onOptionsItemSelected(item);
	}
}
