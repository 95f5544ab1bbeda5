/*
 * Spinner selection handler: each selection posts a CityPostRunnable to the image view, so the
 * picture load runs on the UI thread after this event returns.
 */
package com.pelnetia.tsc.view.fragment;

import android.view.View;
import android.widget.AdapterView;

class CitySelectedListener implements AdapterView.OnItemSelectedListener {
	
	final CitySpinnerRunnable task;
	
	CitySelectedListener(CitySpinnerRunnable task) {
		this.task = task;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		CityPostRunnable r = new CityPostRunnable(this);
		this.task.fragment.imageView.post(r);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

}
