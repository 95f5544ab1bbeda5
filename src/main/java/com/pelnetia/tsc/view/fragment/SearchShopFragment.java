/*
 * Lets the user find a shop by name within a city chosen earlier. onActivityCreated reads the
 * required city id and the stored user id and login key, then wires up the name box. Typing calls
 * searchShops, which starts a SearchShopTask whose results come back through showSuggestions.
 * Tapping the box's end drawable opens SelectShopActivity, whose result returns through
 * onActivityResult. A picked suggestion and that result both go to the ShopSelectListener, which
 * must be set through setListener before either happens.
 */
package com.pelnetia.tsc.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;

import com.pelnetia.tsc.R;

import java.util.ArrayList;

public class SearchShopFragment extends Fragment {
	
	/**
	 * Fragment名称
	 */
	final static String TAG = SearchShopFragment.class.getSimpleName();
	
	/**
	 * 选中的城市ID
	 */
	int cityId;
	
	/**
	 * 用户ID
	 */
	int userId;
	
	/**
	 * 登录密钥
	 */
	String loginKey;
	
	/**
	 * Fragment依附的Activity
	 */
	Activity activity;
	
	/**
	 * 店铺名称
	 */
	AutoCompleteTextView shopNameView;
	
	/**
	 * 店铺被选中回调接口对象
	 */
	ShopSelectListener listener;
	
	/**
	 * 最近一次的店铺搜索任务
	 */
	SearchShopTask searchTask;
	
	/**
	 * 向Server端搜索店铺名称
	 * @param name		店铺名称
	 */
	void searchShops(String name) {
		// Each call starts a new background query and cancels the previous one, so only the
		// latest query's results reach showSuggestions.
		if(this.searchTask!=null) {
			this.searchTask.cancel(false);
		}
		// The name is fixed in the task when it is created, so each query carries the text as it
		// was at that keystroke.
		this.searchTask = new SearchShopTask(this,name);
		this.searchTask.execute(new Uri[0]);
	}
	
	/**
	 * 展示用户输入的联想词条
	 * @param list		联想词条列表
	 */
	void showSuggestions(ArrayList list) {
		// Every result list gets a new adapter, so suggestions from the previous search are
		// replaced rather than merged.
		SuggestionAdapter adapter = new SuggestionAdapter(this, this.activity, list);
		
		//为店铺名称输入框绑定联想词条Adapter
		shopNameView.setAdapter(adapter);
		//触发Adapter的动态筛选（即使Adapter没有任何筛选动作，调用也没坏处）
		adapter.getFilter().filter(shopNameView.getText().toString().trim(), null);
		//展示
		shopNameView.showDropDown();
	}
	
	/**
	 * 设置店铺被选中的监听器
	 */
	public void setListener(ShopSelectListener listener) {
		this.listener = listener;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		//接收上一个Activity传过来的cityId参数
		this.cityId = getArguments().getInt("com.pelnetia.tsc.AEKI_CITY_ID");
		//如果外部没有传入合法的cityId，则报错
		if(this.cityId==0) {
			// getInt also returns 0 for a missing key, so an absent argument fails here as well.
			throw new IllegalArgumentException("com.pelnetia.tsc.AEKI_CITY_ID必输！");
		}
		
		this.activity = getActivity();
		//从Cookie文件中读取userId值
		SharedPreferences settings = this.activity.getSharedPreferences("com.pelnetia.tsc.FILE_KEY", 0);
		// With no stored login, the user id is 0 and the login key is empty; SearchShopTask still
		// sends both with each search.
		this.userId = settings.getInt("com.pelnetia.tsc.USER_ID", 0);
		//从Cookie文件中读取登录密钥
		this.loginKey = settings.getString("com.pelnetia.tsc.LOGIN_KEY", "");
		
		//设置Activity标题
		this.activity.setTitle(R.string.title_search_shop);
		
		//为店铺名称等元素绑定事件监听器
        this.shopNameView = (AutoCompleteTextView) this.activity.findViewById(R.id.ac_shop_name);
        //让店铺名称输入框自动获取焦点
        this.shopNameView.requestFocus();
        //当店铺名称输入内容发生变化时，向Server端请求联想列表
        this.shopNameView.addTextChangedListener(new ShopNameWatcher(this));
        //当设置了DrawableEnd的EditText被点击时的监听器
        this.shopNameView.setOnTouchListener(new ShopNameTouchListener(this));
        //当用户选中Suggestion中某个条目的处理
        this.shopNameView.setOnItemClickListener(new ShopItemClickListener(this));
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		
		if(resultCode==Activity.RESULT_OK) {
			switch(requestCode) {
			// Request code 4 is the one ShopNameTouchListener passes to startActivityForResult.
			case 4:
				//获得选中的ShopId
				Bundle bundle 			= intent.getExtras();
				int shopId		= bundle.getInt("com.pelnetia.tsc.AEKO_SHOP_ID");
				String shopName = bundle.getString("com.pelnetia.tsc.AEKO_SHOP_NAME");
				// Throws NullPointerException if setListener was never called.
				this.listener.onShopSelected(shopId, shopName);
				break;
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// onActivityCreated finds ac_shop_name through the activity, which works because this view
		// is part of the activity's hierarchy by then.
		View view = inflater.inflate(R.layout.frag_reg_2_search_shop, container, false);
		return view;
	}

}
