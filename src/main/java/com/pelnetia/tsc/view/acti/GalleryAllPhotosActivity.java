/*
 * Shows the photos of one album as a grid with check boxes, up to AEKI_MAX_PHOTO_PICK_NUM of them
 * selectable, and returns the chosen paths as AEKO_SELECTED_PHOTO_PATH_0, _1, ...
 */
package com.pelnetia.tsc.view.acti;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.view.other.TextInfoBean;

import java.util.ArrayList;

public class GalleryAllPhotosActivity extends ActionBarActivity {

	GalleryAllPhotosActivity context;
	/** 相册中的图片：name为图片ID，phone为图片路径 */
	ArrayList photos;
	/** 最多可选的图片数 */
	int maxPickNum;
	private GalleryAllPhotosAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acti_gallery_all_photos);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		context = this;
		String bucketId = getIntent().getStringExtra("com.pelnetia.tsc.AEKI_BUCKET_ID");
		maxPickNum = getIntent().getIntExtra("com.pelnetia.tsc.AEKI_MAX_PHOTO_PICK_NUM", 1);

		photos = new ArrayList();
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { "_id", "_data" }, "bucket_id = ?", new String[] { bucketId }, "date_modified DESC");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				TextInfoBean photo = new TextInfoBean();
				photo.name = cursor.getString(0);
				photo.phone = cursor.getString(1);
				photos.add(photo);
			}
			cursor.close();
		}

		adapter = new GalleryAllPhotosAdapter(this, this, photos);
		((GridView) findViewById(R.id.gv_photos)).setAdapter(adapter);
	}

	/** 确定：交回选中的图片路径 */
	public void confirmSelection(View view) {
		ArrayList paths = adapter.getSelectedPaths();
		Intent data = new Intent();
		for (int i = 0; i < paths.size(); i++) {
			data.putExtra("com.pelnetia.tsc.AEKO_SELECTED_PHOTO_PATH_" + i, (String) paths.get(i));
		}
		setResult(RESULT_OK, data);
		finish();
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
