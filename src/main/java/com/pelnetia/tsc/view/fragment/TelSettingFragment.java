/*
 * Inflates the phone form, fills its field with userTel from the host SettingActivity and sets the
 * title; telView stays reachable within the package so the entered number can be read.
 */
package com.pelnetia.tsc.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.view.acti.SettingActivity;

/**
 * Shows the phone number form, filled with the current number; SettingActivity.confirmTel checks
 * and sends it.
 */
public class TelSettingFragment extends Fragment {
	
	EditText telView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_setting_tel, container, false);
		this.telView = (EditText) view.findViewById(R.id.et_setting_tel_confirm);
		// Works only under a SettingActivity host, since the cast fails on any other.
		this.telView.setText(((SettingActivity) getActivity()).userTel);
		//设置子Activity的标题
		getActivity().setTitle(R.string.title_setting_tel);
		return view;
	}

}
