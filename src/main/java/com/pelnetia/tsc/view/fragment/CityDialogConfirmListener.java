/*
 * Confirm handler for the switch-city dialog: it scans the spinner rows for the located city's id
 * and selects the first match.
 */
package com.pelnetia.tsc.view.fragment;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteCursor;

import com.pelnetia.tsc.view.other.GoodsItem;

class CityDialogConfirmListener implements DialogInterface.OnClickListener {

	final SelectCityFragment fragment;
	
	private final GoodsItem city;
	
	CityDialogConfirmListener(SelectCityFragment fragment, GoodsItem city) {
		this.fragment = fragment;
		this.city = city;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		//遍历城市Spinner
		int count = this.fragment.cursorAdapter.getCount();
		// Example: row ids 3, 7 and 9 with a city id of 7 select position 1; if no row matches,
		// the selection stays as it was.
		for(int j=0; j<count; ++j) {
			//获取指定Position上的城市
			SQLiteCursor sc = (SQLiteCursor) this.fragment.citySpinner.getItemAtPosition(j);
			//获取该城市的Id
			int tmpId = sc.getInt(sc.getColumnIndexOrThrow("_id"));
			//如果能找到合适的城市，则跳出循环
			if(tmpId==this.city.id) {
				this.fragment.citySpinner.setSelection(j);
				break;
			}
		}
	}
	
}
