/*
 * Inflates the nickname form, fills its field with the nickname held by the host SettingActivity
 * and sets the activity title; the field stays in nicknameView so the activity can read what was
 * typed.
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
 * Shows the nickname form, filled with the current nickname; SettingActivity.confirmNickname
 * checks and sends it.
 */
public class NicknameSettingFragment extends Fragment {
	
	EditText nicknameView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_setting_nickname, container, false);
		this.nicknameView = (EditText) view.findViewById(R.id.et_setting_nickname_confirm);
		// The cast needs a SettingActivity host; any other activity makes it throw
		// ClassCastException.
		this.nicknameView.setText(((SettingActivity) getActivity()).nickname);
		//设置子Activity的标题
		getActivity().setTitle(R.string.title_setting_nickname);
		return view;
	}

}
