/*
 * Lets the user find a mall in one city, either from auto-complete suggestions fetched while
 * typing or through SelectMallActivity, and both paths end in resultListener.onMallSelected with
 * the mall's id and name. The helper listeners and SearchMallTask read its package-private fields,
 * so onActivityCreated must fill them before any of them runs.
 */
package com.pelnetia.tsc.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Filter;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.view.other.SimpleIdNameItem;

import java.util.ArrayList;

public class SearchMallFragment extends Fragment {

	static final String TAG = SearchMallFragment.class.getSimpleName();

	Activity activity;
	int userId;
	String loginKey;
	/**
	 * Required city id from the arguments; zero is rejected because getInt returns 0 when the key
	 * is absent.
	 */
	int cityId;

	AutoCompleteTextView mallNameView;
	/**
	 * Must be set through setResultListener before the user picks a mall, since both selection
	 * paths call it.
	 */
	MallSelectListener resultListener;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Bundle bundle = this.getArguments();
		this.cityId = bundle.getInt("com.pelnetia.tsc.AEKI_CITY_ID");
		if (this.cityId == 0) {
			throw new IllegalArgumentException("com.pelnetia.tsc.AEKI_CITY_ID必输！");
		}
		this.activity = this.getActivity();
		// Missing preferences leave userId at 0 and loginKey empty; both are only passed on to the
		// search request.
		SharedPreferences sp = activity.getSharedPreferences("com.pelnetia.tsc.FILE_KEY", Context.MODE_PRIVATE);
		this.userId = sp.getInt("com.pelnetia.tsc.USER_ID", 0);
		this.loginKey = sp.getString("com.pelnetia.tsc.LOGIN_KEY", "");
		this.activity.setTitle(R.string.title_search_mall);
		// The field is found through the activity because onCreateView has already inflated this
		// fragment's layout by this point.
		mallNameView = (AutoCompleteTextView) this.activity.findViewById(R.id.ac_mall_name);
		mallNameView.requestFocus();
		mallNameView.addTextChangedListener(new MallNameTextWatcher(this));
		mallNameView.setOnTouchListener(new MallNameTouchListener(this));
		mallNameView.setOnItemClickListener(new MallItemClickListener(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.frag_create_shop_search_mall, container, false);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 5:
				// Extras are read only for request code 5, which MallNameTouchListener starts;
				// cancelled and other results are ignored.
				Bundle bundle = data.getExtras();
				int mallId = bundle.getInt("com.pelnetia.tsc.AEKO_MALL_ID");
				String mallName = bundle.getString("com.pelnetia.tsc.AEKO_MALL_NAME");
				resultListener.onMallSelected(mallId, mallName);
				break;
			}
		}
	}

	void searchMall(String match) {
		new SearchMallTask(this, match).execute(new Uri[0]);
	}

	void showSuggestions(ArrayList<SimpleIdNameItem> result) {
		// Each response replaces the previous adapter, and filtering with the current text then
		// puts the whole result list in the dropdown.
		MallAdapter adapter = new MallAdapter(this, activity, result);
		mallNameView.setAdapter(adapter);
		Filter filter = adapter.getFilter();
		filter.filter(this.mallNameView.getText().toString().trim(), null);
		this.mallNameView.showDropDown();
	}

	public void setResultListener(MallSelectListener listener) {
		this.resultListener = listener;
	}
}
