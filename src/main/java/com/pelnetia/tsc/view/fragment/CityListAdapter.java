/*
 * Fills the city spinner from a cursor, showing each row's name and keeping its _id on the row
 * view.
 */
package com.pelnetia.tsc.view.fragment;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnetia.tsc.R;

/**
 * 设置城市界面的Spinner使用数据适配器。
 * 
 */
class CityListAdapter extends CursorAdapter {
	final CitySettingFragment fragment;

	CityListAdapter(CitySettingFragment f, Context context, Cursor c, boolean autoRequery) {
		super(context, c, autoRequery);
		fragment = f;
	}

	/**
	 * Both columns must exist in the cursor or getColumnIndexOrThrow throws; the fragment's query
	 * supplies _id, name and pic_url.
	 */
	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		// 获取当前行数据的索引
		int id = cursor.getInt(cursor
				.getColumnIndexOrThrow("_id"));

		// 从Cursor当前行获取name字段的值
		String cityName = cursor.getString(cursor
				.getColumnIndexOrThrow("name"));

		// The cast requires the inflated spinner layout's root to be a TextView; the tag holds the
		// id as an Integer.
		TextView textView = (TextView) view;
		textView.setText(cityName);

		// 将城市id保存在选择项布局的tag中
		textView.setTag(id);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		return LayoutInflater.from(mContext).inflate(
				R.layout.adap_spinner_select_city, null);
	}
}
