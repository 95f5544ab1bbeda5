package com.pelnetia.tsc.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelnetia.tsc.R;

/**
 * Registration step that asks for the role. The two role buttons call
 * Register2Activity.switchRegSelectCity through android:onClick.
 */
public class SelectRoleFragment extends Fragment {

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		//设置Activity标题
		getActivity().setTitle(R.string.title_select_role);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.frag_reg_2_select_role, container, false);
	}

}
