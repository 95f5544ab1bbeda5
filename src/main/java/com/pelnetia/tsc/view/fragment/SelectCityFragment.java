/*
 * Lets a new user pick a city from the local city table, shows the chosen city's picture, and
 * offers to switch to a city found by network location. onActivityCreated binds the spinner to a
 * cursor of active cities ordered by seq. It then attaches the listener chain CitySpinnerRunnable,
 * CitySelectedListener and CityPostRunnable, which loads the picture, and starts a location
 * request. onLocationChanged compares the located city with the selection and, when they differ,
 * shows a dialog whose confirm button reselects the spinner. onDestroyView releases the location
 * proxy, cursor and database helper.
 */
package com.pelnetia.tsc.view.fragment;

import android.app.AlertDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.CursorAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.pelnetia.tsc.R;
import com.pelnetia.tsc.database.DatabaseHelper;
import com.pelnetia.tsc.util.TscDbAccess;
import com.pelnetia.tsc.view.acti.Register2Activity;
import com.pelnetia.tsc.view.other.GoodsItem;

public class SelectCityFragment extends Fragment
		implements AMapLocationListener {
	
	private static final String TAG = SelectCityFragment.class.getSimpleName();
	
	/**
	 * Fragment依附的Activity
	 */
	Register2Activity activity;
	
	/**
	 * Fades alpha from 0 to 1 over 1000 ms; CityChangeCallback restarts it on imageView.
	 */
	AlphaAnimation fadeAnimation;
	
	/**
	 * 用户所选城市，所对应图片
	 */
	ImageView imageView;
	
	/**
	 * City列表Spinner
	 */
	Spinner citySpinner;
	
	/**
	 * 为City Spinner服务的Adapter
	 */
	CursorAdapter cursorAdapter;
	
	/**
	 * 定位代理服务
	 */
	private LocationManagerProxy locationProxy;
	
	/**
	 * 城市列表所用的数据库Helper
	 */
	private DatabaseHelper dbHelper;
	
	/**
	 * 为选择城市Spinner添加选中事件监听器
	 */
	private void setupSpinnerListener() {
		// By the time this runs, the spinner's adapter is already set, so the listener attaches to
		// a populated spinner.
		CitySpinnerRunnable r = new CitySpinnerRunnable(this);
		new Thread(r).start();
	}
	
	/**
	 * 获取Spinner中当前选中的City
	 * @return		City Id值
	 */
	private int getSelectedCityId() {
		// getSelectedItem returns the adapter's cursor moved to the selected row. If the query
		// found no active city, the item is null and this throws NullPointerException.
		SQLiteCursor sc = (SQLiteCursor) this.citySpinner.getSelectedItem();
		return (sc.getInt(sc.getColumnIndexOrThrow("_id")));
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		this.activity = (Register2Activity) getActivity();
		//为控件绑定事件监听器
		this.imageView = (ImageView) this.activity.findViewById(R.id.iv_city_photo);
		this.citySpinner = (Spinner) this.activity.findViewById(R.id.sp_city_list);
		
		this.fadeAnimation = new AlphaAnimation(0.0f, 1.0f);
		fadeAnimation.setDuration(1000);
		
        //设置Activity标题
        this.activity.setTitle(R.string.title_select_city);
        
        //初始化Spinner组件及相关
        DatabaseHelper dHelper = this.dbHelper = new DatabaseHelper(this.activity, "tsc.db", null, 1);
        // The cursor from this database stays open as the adapter's data; onDestroyView closes
        // both.
        SQLiteDatabase readDb  = dHelper.getReadableDatabase();
        //查找所有有效状态的城市数据
        Cursor cursor = readDb.query("tsc_city", new String[]{"_id", "name", "pic_url"}, "status = ?", 
        		new String[]{String.valueOf(1)}, null, null, "seq ASC");
        //创建Adapter
        this.cursorAdapter = new CityCursorAdapter(this, this.activity, cursor, false);
        // Because autoRequery is false, the adapter keeps this one query result and does not
        // requery when the table changes.
        this.citySpinner.setAdapter(this.cursorAdapter);
        
        //为选择城市Spinner添加选中事件监听器
        this.setupSpinnerListener();
        
        //初始化城市定位服务
        this.locationProxy = LocationManagerProxy.getInstance(this.activity);
        //请求网络定位
        this.locationProxy.requestLocationData("lbs", -1L, 10.0F, this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_reg_2_select_city, container, false);
		return view;
	}

	/**
	 * removeUpdates unregisters this listener before the proxy is destroyed. Nulling locationProxy
	 * and dbHelper makes a repeat call skip them.
	 */
	@Override
	public void onDestroyView() {
		if(this.locationProxy!=null) {
			this.locationProxy.removeUpdates(this);
			this.locationProxy.destroy();
			this.locationProxy = null;
		}
		if(this.cursorAdapter!=null && this.cursorAdapter.getCursor()!=null) {
			this.cursorAdapter.getCursor().close();
		}
		if(this.dbHelper!=null) {
			this.dbHelper.close();
			this.dbHelper = null;
		}
		super.onDestroyView();
	}

	/**
	 * This plain Location overload does nothing; only the AMapLocation overload below acts on a
	 * fix.
	 */
	@Override
	public void onLocationChanged(Location location) {
	}

	/**
	 * Success needs a non-null fix whose exception reports error code 0; any other case only logs
	 * an error.
	 */
	@Override
	public void onLocationChanged(AMapLocation location) {
		//如果定位成功
		if(location!=null && location.getAMapException().getErrorCode()==0) {
			// Only the first two characters are used for the lookup, so a four-character name
			// matches on its first two; a name shorter than two characters makes substring throw
			// StringIndexOutOfBoundsException.
			String cityName = location.getCity();
			//去掉"市"
			String tmp = cityName.substring(0, 2);
			//到数据库中查找相应的城市信息
			GoodsItem city = TscDbAccess.getCityByName(this.activity, tmp);
			//先获取用户当前选中的城市Id
			int selectedCityId = this.getSelectedCityId();
			//如果在APP_DB中找到了相应的城市信息，则判断用户当前选中的城市是否不相同
			//若不相同，则进行提示
			if(city!=null) {
				//如果定位到的城市，和用户当前选择的城市不同，则展示"是否切换城市"的对话框
				if(selectedCityId!=city.id) {
					// Nothing changes until the user presses the confirm-labelled button. The
					// message TextView exists only once the dialog is shown, so its size is set on
					// the view returned after show().
					AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
			    	builder.setIcon(R.drawable.ic_help);
			    	builder.setTitle("选择城市");
			    	String dialogMsg = "您目前所在的城市可能是“"+city.name+"”，是否选择此城市？";
			    	builder.setMessage(dialogMsg);
			    	
			    	// The cancel label goes on the positive button and the confirm label on the
			    	// negative one; each listener is paired with its label, so the handlers follow
			    	// the text the user sees.
			    	builder.setPositiveButton(R.string.btn_cancel, new CityDialogCancelListener(this));
			    	builder.setNegativeButton(R.string.btn_confirm, new CityDialogConfirmListener(this, city));
			    	//返回对话框组件的文本内容部分的TextView，并设置文本字号
			    	TextView textView = (TextView) builder.show().findViewById(android.R.id.message);
			    	//设置字号
			    	textView.setTextSize(15.0f);
				} else {
					Log.d(TAG, "定位获得的城市[Id:"+city.id+",Name:"+city.name+"]，和用户当前选择的城市[Id:"+selectedCityId+"]相同，不需要提示更换城市");
				}
			} else {
				Log.w(TAG, "定位得到的城市名称（"+cityName+"）在APP_DB中未找到！");
			}
		} else {
			Log.e(TAG, "定位失败！错误原因："+(location==null?"":location.getAMapException().getErrorMessage()));
		}
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

}
