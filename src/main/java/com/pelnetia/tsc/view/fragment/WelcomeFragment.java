/*
 * Shows the welcome screen. It binds the three image views, sets the title, adds the relogin menu
 * item, and posts WelcomeLayoutRunnable to size the images once their widths are known.
 */
package com.pelnetia.tsc.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.view.acti.Register2Activity;

public class WelcomeFragment extends Fragment {
	
	/**
	 * Set in onActivityCreated and read by onCreateOptionsMenu, which therefore relies on
	 * onActivityCreated having run first.
	 */
	private Register2Activity activity;
	
	/**
	 * App名称
	 */
	ImageView appNameView;
	
	/**
	 * App简介
	 */
	ImageView introView;
	
	/**
	 * App版本号
	 */
	ImageView versionView;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		this.activity = (Register2Activity) getActivity();
		
		//初始化界面元素
		this.appNameView = (ImageView) this.activity.findViewById(R.id.iv_app_name);
		// The views are found through the activity, so the layout from onCreateView must already
		// be attached, as it is by onActivityCreated.
		this.introView   = (ImageView) this.activity.findViewById(R.id.iv_app_intro);
		this.versionView = (ImageView) this.activity.findViewById(R.id.iv_version);
		
		//设置Activity标题
        this.activity.setTitle(R.string.title_welcome);
        
        //说明本Fragment处理Options Menu
        setHasOptionsMenu(true);
        
        //等View树渲染完毕后，这样就可以动态设置所有的View宽高值了
        this.versionView.post(new WelcomeLayoutRunnable(this));
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		//当前页面，如果尚不存在Options Menu
		if(menu.findItem(R.id.item_goto_relogin)==null) {
			// The check keeps the relogin item from being added a second time when the menu
			// already holds it.
			activity.getMenuInflater().inflate(R.menu.goto_relogin, menu);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_reg_2_welcome, container, false);
		return view;
	}

}
