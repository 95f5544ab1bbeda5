/*
 * Attaches a CitySelectedListener to the fragment's city spinner when run; SelectCityFragment runs
 * it on a new thread.
 */
package com.pelnetia.tsc.view.fragment;

class CitySpinnerRunnable implements Runnable {
	
	final SelectCityFragment fragment;
	
	CitySpinnerRunnable(SelectCityFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		this.fragment.citySpinner.setOnItemSelectedListener(new CitySelectedListener(this));
	}

}
