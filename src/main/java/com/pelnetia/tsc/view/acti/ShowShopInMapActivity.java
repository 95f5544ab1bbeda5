/*
 * Shows a shop's mall on an AMap map next to the user's current position and then frames both
 * points. onCreate validates four required extras and wires the map listeners. When a network is
 * available it also prepares the animated location marker, registers this class as the location
 * source and posts ShowShopInMapInitRunnable. The shop point arrives through addShopMarker or
 * onCloudItemDetailSearched, and the user point through onLocationChanged. Each sets its flag, and
 * fitBounds acts only once both are true. Marker and map clicks switch between a close-up of one
 * marker and the overview of both points.
 */
package com.pelnetia.tsc.view.acti;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.view.MenuItem;

import com.amap.api.cloud.model.CloudItemDetail;
import com.amap.api.cloud.search.CloudResult;
import com.amap.api.cloud.search.CloudSearch;
import com.amap.api.cloud.search.CloudSearch.OnCloudSearchListener;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMap.OnInfoWindowClickListener;
import com.amap.api.maps.AMap.OnMapClickListener;
import com.amap.api.maps.AMap.OnMarkerClickListener;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.LocationSource.OnLocationChangedListener;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.util.AppUtils2;
import com.pelnetia.tsc.util.NetworkUtil;
import com.pelnetia.tsc.view.other.DialogBuilder;
import com.pelnetia.tsc.view.other.ProcessingDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

public class ShowShopInMapActivity extends ActionBarActivity implements OnCloudSearchListener, AMapLocationListener,
		OnInfoWindowClickListener, OnMapClickListener, OnMarkerClickListener, LocationSource
{
	static final String TAG = ShowShopInMapActivity.class.getSimpleName();

	/** 购物中心ID */
	int mallId;
	/** 店铺ID，必填 */
	private int shopId;
	/** 店铺所属商家ID，必选 */
	private int managerId;
	/** 店铺名，必选 */
	private String shopName;
	/** 用户与店铺坐标点范围的边距 */
	int zoomPadding = 200;
	/**
	 * Same object as this, set in onCreate; used as the context for toasts and for starting
	 * ShopSpaceActivity.
	 */
	Activity activity;
	MapView mapView;
	/** 用户位置信息是否添加 */
	private boolean hasMyLocation;
	/** 商家位置信息是否已添加 */
	private boolean hasShopLocation;
	/** 我的位置标记图标组 */
	private ArrayList markerIcons;
	private AMap aMap;
	/** 我的位置样式 */
	private MyLocationStyle locationStyle;
	/** 云端搜索器 */
	private CloudSearch cloudSearch;
	/** 我当前的坐标 */
	private LatLng myLatLng;
	/** 商家所属商场位置 */
	LatLng shopLatLng;
	/** 进度条 */
	private ProcessingDialog loadingDialog;
	/** 定位图标 */
	private Marker locationMarker;
	/** 地图位置改变监听器 */
	private OnLocationChangedListener locationListener;
	/** 定位管理器 */
	private LocationManagerProxy locationManager;

	/**
	 * 显示进度条，首次调用时创建
	 *
	 * @param msg 未使用，进度条始终显示搜索中的提示
	 */
	final void showLoading(String msg)
	{
		// The dialog is built on the first call and reused afterwards, so later calls only show
		// the same instance again.
		if (loadingDialog == null)
		{
			DialogBuilder builder = new DialogBuilder(this);
			builder.setProcessing(true).setProcessingMessage(getResources().getString(R.string.content_searching));
			loadingDialog = builder.create();
		}

		loadingDialog.show();
	}

	/**
	 * 在地图上添加商家位置
	 *
	 * @param mallName    购物中心名
	 * @param address    购物中心地址
	 * @param latLng   购物中心经纬度
	 */
	final void addShopMarker(String mallName, String address, LatLng latLng)
	{
		// The title joins shop name, mall name and address with newlines for the info window; the
		// marker hue of 210 matches the one used in onCloudItemDetailSearched.
		aMap.addMarker(new MarkerOptions()
				.position(latLng)
				.title(new StringBuilder(shopName).append("\n所在商场：").append(mallName)
						.append("\n地址：").append(address).toString())
				.icon(BitmapDescriptorFactory.defaultMarker(210.0F)));
		// fitBounds frames myLatLng and shopLatLng rather than the latLng argument, so shopLatLng
		// should already hold this position when this runs.
		hasShopLocation = true;
		fitBounds();
	}

	/**
	 * 在地图上添加自己的当前位置
	 */
	final void enableMyLocation()
	{
		aMap.setMyLocationEnabled(true);
	}

	/**
	 * 启动后台查询任务
	 */
	final void searchShops()
	{
		// Runs FetchMallRecordTask on a freshly created cached thread pool so the mall lookup
		// stays off the UI thread.
		new FetchMallRecordTask(this).executeOnExecutor(Executors.newCachedThreadPool(), new Void[0]);
	}
	
	final void hideLoading()
	{
		// Does nothing if showLoading was never called, since the dialog is only created there.
		if (loadingDialog != null)
		{
			loadingDialog.dismiss();
		}
	}

	/**
	 * 调整缩放比例
	 */
	private void fitBounds()
	{
		// Both points are required; whichever of the shop and user callbacks arrives second
		// dismisses the dialog and frames the camera, whatever the arrival order.
		if (hasMyLocation && hasShopLocation)
		{
			// 不显示进度条
			hideLoading();

			// 将镜头调整到合适的位置
			LatLngBounds bounds = new LatLngBounds.Builder().include(myLatLng).include(shopLatLng).build();
			// Frames both points with zoomPadding pixels of margin (200 by default) over a 1000 ms
			// animation; onMapClick and onMarkerClick come back here for the same overview.
			aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, zoomPadding), 1000, null);
		}
	}

	/**
	 * 激活定位
	 *
	 * @param listener   定位图标关联的监听器
	 */
	@Override
	public void activate(OnLocationChangedListener listener)
	{
		// AMap calls this once setLocationSource has registered this class; the listener is kept
		// so onLocationChanged can pass the fix to the map's own location layer.
		locationListener = listener;

		// Prevents a second location request if activate runs again while one is already active.
		if (locationManager == null)  // 若尚未启动定位
		{
			locationManager = LocationManagerProxy.getInstance(this);  // 取得定位服务

			// 填入参数，启用定位服务
			locationManager.requestLocationData("lbs", -1, 10, this);
		}
	}

	/**
	 * 关闭定位
	 */
	@Override
	public void deactivate()
	{
		// Clearing the listener also turns any late location callback into a no-op, because
		// onLocationChanged checks it first.
		locationListener = null;

		if (locationManager != null)
		{
			locationManager.removeUpdates(this);
			locationManager.destroy();
		}

		// Reset so a later activate creates a new manager; a second deactivate call, as in
		// onDestroy after the first fix, does nothing.
		locationManager = null;
	}

	/**
	 * 在获取云图详情之后回调的方法
	 *
	 * @param cloudItemDetail    云图详情，可能为{@code null}
	 * @param rCode               返回码。0代表成功，其它代表失败
	 */
	@Override
	public void onCloudItemDetailSearched(CloudItemDetail cloudItemDetail, int rCode)
	{
		// rCode 0 with a null detail means the server answered but had no record, which gets a
		// different message from a failed connection.
		if (rCode == 0)  // 服务器连接成功
		{
			if (cloudItemDetail != null)  // 获取信息成功
			{
				// Unlike addShopMarker, this path takes the point from the cloud record and uses
				// only the record's title for the marker.
				LatLng latLng = AppUtils2.toLatLng(cloudItemDetail.getLatLonPoint());
				aMap.addMarker(new MarkerOptions()
						.position(latLng)
						.title(cloudItemDetail.getTitle())
						.icon(BitmapDescriptorFactory.defaultMarker(210.0F)));
				hasShopLocation = true;
				fitBounds();
			}
			else  // 获取信息失败
			{
				// Both failure paths dismiss the dialog themselves, because fitBounds, which would
				// otherwise do it, is not reached.
				hideLoading();
				AppUtils.showToast(activity, getString(R.string.err_not_found_shops_on_map));
			}
		}
		else  // 服务器连接失败
		{
			hideLoading();
			AppUtils.showToast(activity, getString(R.string.err_map_server_unavailable));
		}
	}

	/**
	 * 在获取云检索结果时回调此方法
	 *
	 * @param cloudResult    搜索结果
	 * @param resultID       返回代码
	 */
	@Override
	public void onCloudSearched(CloudResult cloudResult, int resultID) {}

	/**
	 * Activity在创建时被系统调用，一般用于对Activity里的成员进行初始化
	 *
	 * @param savedInstanceState    保存的状态数据
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acti_show_mall_in_map);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// 取得输入参数
		Intent intent = getIntent();
		// Unlike ShopSpaceActivity, this screen also requires a non-zero mall ID; any missing
		// extra throws below.
		mallId = intent.getIntExtra("com.pelnetia.tsc.AEKI_MALL_ID", 0);
		shopId = intent.getIntExtra("com.pelnetia.tsc.AEKI_SHOP_ID", 0);
		shopName = intent.getStringExtra("com.pelnetia.tsc.AEKI_SHOP_NAME");
		managerId = intent.getIntExtra("com.pelnetia.tsc.AEKI_MANAGER_ID", 0);

		// 检查输入参数
		if (mallId == 0 || shopId == 0 || TextUtils.isEmpty(shopName) || managerId == 0)
		{
			throw new IllegalArgumentException(new StringBuilder(getClass().getName())
					.append("的输入参数必须包括：").append("com.pelnetia.tsc.AEKI_MALL_ID").append("、")
					.append("com.pelnetia.tsc.AEKI_SHOP_ID").append("、").append("com.pelnetia.tsc.AEKI_SHOP_NAME")
					.append("、").append("com.pelnetia.tsc.AEKI_MANAGER_ID").append("！").toString());
		}

		// 初始化组件
		activity = this;
		mapView = (MapView) findViewById(R.id.mv_mall_in_map);
		mapView.onCreate(savedInstanceState);  // 地图需随Activity的生命周期调用
		hasShopLocation = false;
		hasMyLocation = false;
		aMap = mapView.getMap();
		aMap.setOnMarkerClickListener(this);
		aMap.setOnMapClickListener(this);
		aMap.setOnInfoWindowClickListener(this);
		aMap.getUiSettings().setCompassEnabled(true);
		aMap.getUiSettings().setLogoPosition(1);
		// The cloud search reports back to this activity; only onCloudItemDetailSearched acts,
		// while onCloudSearched ignores its results.
		cloudSearch = new CloudSearch(this);
		cloudSearch.setOnCloudSearchListener(this);

		// 检查网络通畅性
		if (!NetworkUtil.checkNetwork(activity))
		{
			// Returning here leaves markerIcons, the location style and the location source unset
			// and never posts the init runnable, so no points are placed on the map.
			AppUtils.showToastById(activity, R.string.err_network_unavailable);
			return;
		}

		// 初始化我的位置标记所需要显示的各个图标
		markerIcons = new ArrayList();
		// Frames for the animated my-location marker built in onLocationChanged.
		markerIcons.add(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_point1));
		markerIcons.add(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_point2));
		markerIcons.add(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_point3));
		markerIcons.add(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_point4));
		markerIcons.add(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_point5));
		markerIcons.add(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_point6));

		// 设置我的位置样式
		locationStyle = new MyLocationStyle();
		locationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_location_marker));
		locationStyle.strokeColor(Color.BLACK);
		// The accuracy circle is filled with translucent blue (alpha 100 of 255).
		locationStyle.radiusFillColor(Color.argb(100, 0, 0, 180));
		locationStyle.anchor(0.5f, 0.5f);
		locationStyle.strokeWidth(0.1f);
		aMap.setLocationSource(this);  // 设置定位监听
		aMap.getUiSettings().setMyLocationButtonEnabled(false);  // 不显示默认定位按钮
		aMap.setMyLocationType(1);  // 设置定位的类型

		// 地图初始化
		mapView.post(new ShowShopInMapInitRunnable(this));
	}

	/**
	 * Activity在销毁前被系统调用
	 */
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Stops location updates after the map is torn down; deactivate does nothing if the first
		// fix already stopped them.
		mapView.onDestroy();  // 地图需随Activity的生命周期调用
		deactivate();  // 停止定位
	}

	/**
	 * 点击信息框时回调此方法
	 *
	 * @param marker    被点击的信息窗口所在的标记
	 */
	@Override
	public void onInfoWindowClick(Marker marker)
	{
		// 转入店铺空间
		Intent intent = new Intent(activity, ShopSpaceActivity.class);
		// Sends the shop ID, name and manager ID that ShopSpaceActivity's onCreate checks; the
		// mall ID extra is sent too, but that onCreate does not read it.
		intent.putExtra("com.pelnetia.tsc.AEKI_MALL_ID", mallId);
		intent.putExtra("com.pelnetia.tsc.AEKI_SHOP_ID", shopId);
		intent.putExtra("com.pelnetia.tsc.AEKI_SHOP_NAME", shopName);
		intent.putExtra("com.pelnetia.tsc.AEKI_MANAGER_ID", managerId);
		activity.startActivity(intent);
	}

	/**
	 * 位置改变时回调此方法
	 *
	 * @param location	 位置对象
	 */
	@Override
	public void onLocationChanged(Location location) {}

	/**
	 * 定位结果返回时回调此方法
	 *
	 * @param location   新的位置对象
	 */
	@Override
	public void onLocationChanged(AMapLocation location)
	{
		// Ignores fixes that arrive after deactivation (listener null), null locations and any
		// non-zero AMap error code.
		if (locationListener != null && location != null && location.getAMapException().getErrorCode() == 0)  // 定位成功
		{
			// 设置定位图标
			locationMarker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).icons(markerIcons).period(50));
			locationMarker.setPosition(new LatLng(location.getLatitude(), location.getLongitude()));  // 设置定位图标的新坐标
			aMap.setMyLocationStyle(locationStyle);  // 设置自定义定位样式
			locationListener.onLocationChanged(location);  // 显示我所在的位置
			// Only the first fix is used, so the user point stays where it was first found for the
			// rest of the screen's life.
			deactivate();  // 停止定位
			// myLatLng is stored before the flag is set, so fitBounds never sees the flag without
			// the coordinate.
			myLatLng = new LatLng(location.getLatitude(), location.getLongitude());
			hasMyLocation = true;
			fitBounds();
		}
	}

	/**
	 * 点击到地图空白区域时回调此方法
	 *
	 * @param latLng	被点击位置的地理坐标
	 */
	@Override
	public void onMapClick(LatLng latLng)
	{
		// 隐藏已经显示的信息窗口
		List<Marker> markers = aMap.getMapScreenMarkers();

		// Closes every visible info window before zooming back out to both points.
		for (Marker marker : markers)
		{
			marker.hideInfoWindow();
		}

		// 地图总览到我和店铺
		fitBounds();
	}

	/**
	 * 点击标记时回调此方法
	 *
	 * @param marker    被点击的标记
	 */
	@Override
	public boolean onMarkerClick(Marker marker)
	{
		// Clicks toggle: a hidden info window opens and the camera centres on the marker at zoom
		// 15 with no tilt or bearing, while a shown one closes and the camera returns to the
		// two-point overview.
		if (!marker.isInfoWindowShown())  // 试图显示信息框
		{
			// 显示信息框，地图移动到被点击点
			marker.showInfoWindow();
			LatLng latLng = marker.getPosition();
			CameraUpdate update = CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(latLng.latitude,
					latLng.longitude), 15, 0, 0));
			aMap.animateCamera(update, 1000, null);
		}
		else  // 试图隐藏信息框
		{
			// 隐藏信息框，地图总览到我和店铺
			marker.hideInfoWindow();
			fitBounds();
		}

		// Returning true consumes the click, so AMap's default marker handling does not run on top
		// of this toggle.
		return true;
	}

	/**
	 * 点击选项菜单的菜单项时回调此方法
	 *
	 * @param item    被点击的菜单项
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case android.R.id.home:
				finish();
				break;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Activity在没获得输入焦点时被系统调用
	 */
	@Override
	protected void onPause()
	{
		super.onPause();
		mapView.onPause();  // 地图需随Activity的生命周期调用
	}

	/**
	 * 定位服务被禁用时回调此方法
	 *
	 * @param provider    定位服务提供者名称
	 */
	@Override
	public void onProviderDisabled(String provider) {}

	/**
	 * 定位服务启用时回调此方法
	 *
	 * @param provider    定位服务提供者名称
	 */
	@Override
	public void onProviderEnabled(String provider) {}

	/**
	 * Activity在获得输入焦点时被系统调用
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		mapView.onResume();  // 地图需随Activity的生命周期调用
	}

	/**
	 * Activity在被回收前被系统调用，用于保存状态数据
	 *
	 * @param outState   用于保存状态数据的对象
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// Lets the map restore its state from the Bundle that onCreate passes to mapView.onCreate.
		mapView.onSaveInstanceState(outState);  // 地图需随Activity的生命周期调用
	}

	/**
	 * 定位服务状态改变时回调此方法
	 *
	 * @param provider   定位服务提供者名称
	 * @param status	  当前位置提供者状态
	 * @param bundle	  附加的状态数据
	 */
	@Override
	public void onStatusChanged(String provider, int status, Bundle bundle) {}
}
