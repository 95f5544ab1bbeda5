/*
 * Shows one photo of the phone's gallery, given either by its file path (AEKI_IMG_PATH) or by its
 * media store id (AEKI_IMG_ID).
 */
package com.pelnetia.tsc.view.acti;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.widget.ImageView;

import com.pelnetia.tsc.R;

public class GalleryAPhotoActivity extends ActionBarActivity {

	/** 图片的绝对路径 */
	String photoPath;
	/** 图片在媒体库中的ID，没有路径时使用 */
	String photoId;
	ImageView photoView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acti_show_a_photo);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		photoPath = getIntent().getStringExtra("com.pelnetia.tsc.AEKI_IMG_PATH");
		photoId = getIntent().getStringExtra("com.pelnetia.tsc.AEKI_IMG_ID");
		photoView = (ImageView) findViewById(R.id.iv_photo);
		// 在组件完成布局后按其大小加载图片
		photoView.post(new GalleryPhotoLoader(this));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}
}
