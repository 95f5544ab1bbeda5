/*
 * When the end drawable of the mall-name field is tapped, opens SelectMallActivity for the typed
 * name and city, and SearchMallFragment receives its result under request code 5. Empty text or a
 * missing network only shows a toast.
 */
package com.pelnetia.tsc.view.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.util.AppUtils2;
import com.pelnetia.tsc.util.NetworkUtil;
import com.pelnetia.tsc.view.acti.SelectMallActivity;

class MallNameTouchListener implements View.OnTouchListener {

	final SearchMallFragment owner;

	MallNameTouchListener(SearchMallFragment owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (!(v instanceof TextView)) {
			throw new ClassCastException("onTouch(View v, MotionEvent event)中的View必须为TextView类型！");
		}
		// Only the finger-up event of a touch is handled, so one tap triggers one action.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			final AutoCompleteTextView tv = (AutoCompleteTextView) v;
			final String mallName = tv.getText().toString().trim();

			if (AppUtils2.isDrawableEndClicked(tv, event)) {
				if (!TextUtils.isEmpty(mallName)) {
					if (!NetworkUtil.checkNetwork(this.owner.activity)) {
						AppUtils.showToastById(this.owner.activity, R.string.err_network_unavailable);
					} else {
						owner.mallNameView.clearFocus();
						Intent intent = new Intent(this.owner.activity, SelectMallActivity.class);
						intent.putExtra("com.pelnetia.tsc.AEKI_CITY_ID", this.owner.cityId);
						intent.putExtra("com.pelnetia.tsc.AEKI_MALL_NAME", mallName);
						// Request code 5 must match the case in
						// SearchMallFragment.onActivityResult that reads the chosen mall.
						this.owner.startActivityForResult(intent, 5);
					}
				} else {
					AppUtils.showToastById(this.owner.activity, R.string.err_empty_mall_name);
				}
			}
		}
		// Returning false leaves the touch to the field's own handling, so cursor placement and
		// typing still work.
		return false;
	}

}
