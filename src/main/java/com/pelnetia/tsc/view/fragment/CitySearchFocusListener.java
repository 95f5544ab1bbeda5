/*
 * Opens the shop search screen when the shop field gains focus, passing it the activity's current
 * city id and registering a CitySelectCallback to receive the chosen shop.
 */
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
			// Only gaining focus opens the shop search; losing focus does nothing.
			if (hasFocus) {
				SearchShopFragment f = new SearchShopFragment();
				Bundle args = new Bundle();
				// Passes the chosen city, whose shops are searched.
				args.putInt("com.pelnetia.tsc.AEKI_CITY_ID", fragment.activity.getCityId());
				f.setArguments(args);

				f.setListener(new CitySelectCallback(this));

				FragmentTransaction transaction = fragment.activity
						.getSupportFragmentManager().beginTransaction();
				transaction.replace(R.id.container, f);
				// The back-stack entry lets Back return to the gather-info form, whose onResume
				// then shows the chosen shop name.
				transaction.addToBackStack(null);
				transaction.commit();
			}
		}
	}
