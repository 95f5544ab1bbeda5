package com.pelnetia.tsc.view.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.pelnetia.tsc.R;

class CitySearchFocusListener implements View.OnFocusChangeListener {

		final GatherInfoFragment fragment;

		CitySearchFocusListener(GatherInfoFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onFocusChange(View removed, boolean hasFocus) {
			// Only gaining focus opens the city list; losing focus does nothing.
			if (hasFocus) {
				CityListFragment f = new CityListFragment();
				Bundle args = new Bundle();
				// Passes the current city so the list can start from it.
				args.putInt("com.pelnetia.tsc.AEKI_CITY_ID", fragment.activity.getCityId());
				f.setArguments(args);

				f.setOnCitySelectedListener(new CitySelectCallback(this));

				FragmentTransaction transaction = fragment.activity
						.getSupportFragmentManager().beginTransaction();
				transaction.replace(R.id.container, f);
				// Added to the back stack so Back returns to this form.
				transaction.addToBackStack(null);
				transaction.commit();
			}
		}
	}
