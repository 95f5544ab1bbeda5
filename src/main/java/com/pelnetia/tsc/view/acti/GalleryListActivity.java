/*
 * Lists the albums of the phone's gallery. Choosing one opens GalleryAllPhotosActivity, whose
 * selected paths are handed back unchanged to the screen that started this one.
 */
package com.pelnetia.tsc.view.acti;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.widget.ListView;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.view.other.TextInfoBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class GalleryListActivity extends ActionBarActivity {

	GalleryListActivity context;
	/** 相册列表：address为相册ID，code为相册名，phone为封面图片路径，remark为图片数 */
	ArrayList galleries;
	/** 最多可选的图片数 */
	int maxPickNum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acti_gallery_list);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		context = this;
		maxPickNum = getIntent().getIntExtra("com.pelnetia.tsc.AEKI_MAX_PHOTO_PICK_NUM", 1);
		galleries = new ArrayList(loadGalleries().values());

		ListView listView = (ListView) findViewById(R.id.lv_gallery_list);
		listView.setAdapter(new GalleryListAdapter(this));
	}

	/** 按相册归类媒体库中的图片，最新的图片作为封面 */
	private LinkedHashMap<String, TextInfoBean> loadGalleries() {
		LinkedHashMap<String, TextInfoBean> map = new LinkedHashMap<String, TextInfoBean>();
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { "bucket_id", "bucket_display_name", "_data" }, null, null, "date_modified DESC");
		if (cursor == null) {
			return map;
		}
		while (cursor.moveToNext()) {
			String bucketId = cursor.getString(0);
			TextInfoBean gallery = map.get(bucketId);
			if (gallery == null) {
				gallery = new TextInfoBean();
				gallery.address = bucketId;
				gallery.code = cursor.getString(1);
				gallery.phone = cursor.getString(2);
				gallery.remark = "0";
				map.put(bucketId, gallery);
			}
			gallery.remark = String.valueOf(Integer.parseInt(gallery.remark) + 1);
		}
		cursor.close();
		return map;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 3：相册中选好的图片，原样交回
		if (requestCode == 3 && resultCode == RESULT_OK) {
			setResult(RESULT_OK, data);
			finish();
		}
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
