/*
 * Posted to the UI thread after each city selection; it loads the selected city's picture into the
 * fragment's image view and attaches the fade-in callback.
 */
package com.pelnetia.tsc.view.fragment;

import android.database.Cursor;

import com.pelnetia.tsc.util.BitmapUtils;

class CityPostRunnable implements Runnable {

	final CitySelectedListener item;
	
	CityPostRunnable(CitySelectedListener item) {
		this.item = item;
	}
	
	/**
	 * Column 2 is pic_url because SelectCityFragment queries _id, name and pic_url in that order;
	 * if nothing is selected, getSelectedItem returns null.
	 */
	@Override
	public void run() {
		//拿到当前选中的城市
		Cursor cursor = (Cursor) this.item.task.fragment.citySpinner.getSelectedItem();
		//获得图片下载地址
		String imgURL = cursor.getString(2);
		//下载并显示图片
		BitmapUtils.setImage(this.item.task.fragment.imageView, null, 6, imgURL, 
				this.item.task.fragment.activity, null, null, new CityChangeCallback(this));
	}
	
}
