/*
 * Shows the last registration step, where the user picks a shop and enters a phone number. The
 * chosen shop and the phone are kept on the Register2Activity, not in this fragment. Focusing the
 * shop field opens the search screen, and the enter button submits the form. onResume copies the
 * shop name from the activity into the field after the user returns from that search.
 */
package com.pelnetia.tsc.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.view.acti.Register2Activity;

public class GatherInfoFragment extends Fragment {

	Register2Activity activity;
	private EditText searchShopEdit;
	EditText phoneEdit;
	private Button enterButton;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.frag_reg_2_gather_info_guide,
				container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		this.activity = (Register2Activity) getActivity();

		// The views are found through the activity, because by onActivityCreated this fragment's
		// view is already attached to it.
		searchShopEdit = (EditText) activity.findViewById(R.id.et_search_shop);
		phoneEdit = (EditText) activity.findViewById(R.id.et_phone);
		enterButton = (Button) activity.findViewById(R.id.btn_enter);
		
		activity.setTitle(this.getResources().getString(
				R.string.title_last_step));

		/**
		 * 选择城市
		 */
		searchShopEdit.setOnFocusChangeListener(new CitySearchFocusListener(this));
		
		/**
		 * 点击确定，进行第二次注册
		 */
		enterButton.setOnClickListener(new EnterClickListener(this));
	}

	/**
	 * 显示从其它窗口传过来的商店信息
	 */
	@Override
	public void onResume() {
		super.onResume();

		String shopName = activity.getShopName();
		// An empty stored name leaves whatever text the field already shows.
		if (!TextUtils.isEmpty(shopName))
			searchShopEdit.setText(shopName);
	}
}
