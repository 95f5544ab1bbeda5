/*
 * Feeds the city spinner from the cursor that SelectCityFragment opens on the city table: newView
 * inflates a row layout and bindView fills it with the row's name and id.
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

class CityCursorAdapter extends CursorAdapter {
	
	final SelectCityFragment fragment;
	
	CityCursorAdapter(SelectCityFragment fragment, Context context, Cursor c,
			boolean autoRequery) {
		super(context, c, autoRequery);
		this.fragment = fragment;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		// getColumnIndexOrThrow throws IllegalArgumentException if the cursor lacks an _id or name
		// column, so the query's projection must include both.
		int id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
		String name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
		
		// The row layout's root must be a TextView, or this cast fails.
		TextView textView = (TextView) view;
		textView.setText(name);
		//在Tag属性中，仅存放城市Id即可
		textView.setTag(Integer.valueOf(id));
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		LayoutInflater inflater = this.fragment.activity.getLayoutInflater();
		// The row is inflated without a parent, so layout parameters on the XML root are not
		// applied.
		View view = inflater.inflate(R.layout.adap_spinner_select_city, null);
		return view;
	}

}
