/*
 * Displays an error message passed in by the caller, with a way to close the screen and to open
 * the level introduction. onCreate requires the AEKI_ERR_MSG extra and throws if it is missing, so
 * callers must always supply text. closeActivity and showMyLevel take a View argument, the
 * signature the android:onClick layout attribute needs.
 */
package com.pelnetia.tsc.view.acti;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.pelnetia.tsc.R;

public class ShowErrActivity extends ActionBarActivity
{
	private static final String TAG = ShowErrActivity.class.getSimpleName();

	/** 错误提示信息，必选 */
	private String errMsg;
	/** 错误提示信息组件 */
	private TextView errText;

	private Activity context;

	/**
	 * 关闭Activity
	 *
	 * @param view	被点击的组件
	 */
	public void closeActivity(View view)
	{
		finish();
	}

	/**
	 * Activity在创建时被系统调用，一般用于对Activity里的成员进行初始化
	 *
	 * @param savedInstanceState	保存的状态数据
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acti_show_err);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// 从Intent中获得错误参数
		errMsg = getIntent().getStringExtra("com.pelnetia.tsc.AEKI_ERR_MSG");

		// TextUtils.isEmpty treats null and an empty string alike, so an absent extra also fails
		// here.
		if (TextUtils.isEmpty(errMsg))
		{
			throw new IllegalArgumentException(new StringBuilder(TAG).append("的输入参数必须包括：")
					.append("com.pelnetia.tsc.AEKI_ERR_MSG").append("！").toString());
		}

		context = this;
		errText = (TextView) findViewById(R.id.tv_err_msg);
		errText.setText(errMsg);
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
	 * 查看等级说明
	 *
	 * @param view 被点击的组件
	 */
	public void showMyLevel(View view)
	{
		// Opens LevelIntroActivity without finishing this one, so Back returns to the error
		// screen.
		startActivity(new Intent(this, LevelIntroActivity.class));
	}
}
