/*
 * Shows the ad layout with an up arrow in the action bar. onCreate sets the layout, reads the
 * stored user ID and login key from the shared preferences file (0 and an empty key when nobody is
 * logged in) and keeps a reference to itself.
 */
package com.pelnetia.tsc.view.acti;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;

import com.pelnetia.tsc.R;

public class ShowADActivity extends ActionBarActivity
{
	/** 用户ID */
	private int userId;
	/** 登录钥匙 */
	private String loginKey;
	private Activity context;

	/**
	 * Activity在创建时被系统调用，一般用于对Activity里的成员进行初始化
	 *
	 * @param savedInstanceState	保存的状态数据
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acti_show_ad);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// 从设置中获取用户ID和登录密钥
		SharedPreferences pref = getSharedPreferences("com.pelnetia.tsc.FILE_KEY", MODE_PRIVATE);
		userId = pref.getInt("com.pelnetia.tsc.USER_ID", 0);
		loginKey = pref.getString("com.pelnetia.tsc.LOGIN_KEY", "");

		context = this;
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
			// Up navigation only finishes the activity and returns to whichever screen started it.
			case android.R.id.home:
				finish();
				break;
		}

		return super.onOptionsItemSelected(item);
	}
}
