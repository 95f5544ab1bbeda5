/*
 * Shows one local photo, given by its file path, fitted to the screen.
 */
package com.pelnetia.tsc.view.acti;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.widget.ImageView;

import com.pelnetia.tsc.R;

public class ShowAPhotoActivity extends ActionBarActivity {

	/** 图片的绝对路径，必选 */
	String photoPath;
	/**
	 * Assigned in onCreate before ShowPhotoBitmapRunnable is posted with this activity.
	 */
	ImageView photoView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acti_show_a_photo);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		photoPath = getIntent().getStringExtra("com.pelnetia.tsc.AEKI_PHOTO_PATH");
		// A missing extra makes onCreate fail at once with IllegalArgumentException naming the
		// required key, instead of showing an empty view.
		if (photoPath == null) {
			throw new IllegalArgumentException(getClass().getName() + "的输入参数必须包括："
					+ "com.pelnetia.tsc.AEKI_PHOTO_PATH" + "！");
		}
		photoView = (ImageView) findViewById(R.id.iv_photo);
		// 在组件完成布局后按其大小加载图片
		photoView.post(new ShowPhotoBitmapRunnable(this));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Up navigation finishes the activity, then falls through to the super call.
		case android.R.id.home:
			finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}
}
