/*
 * Shows the change-password form: onCreateView inflates the layout, keeps references to the old,
 * new and confirm password fields, and sets the host activity's title.
 */
package com.pelnetia.tsc.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.pelnetia.tsc.R;

public class ChangePasswordFragment extends Fragment {
	
	EditText oldPasswdView;
	EditText newPasswdView;
	EditText confirmPasswdView;
	
	/**
	 * Must run on the freshly inflated view before anything reads the three fields, which stay
	 * null until then.
	 */
	private void bindViews(View view) {
		this.oldPasswdView 		= (EditText) view.findViewById(R.id.et_setting_old_passwd);
		this.newPasswdView		 	= (EditText) view.findViewById(R.id.et_setting_new_passwd);
		this.confirmPasswdView		= (EditText) view.findViewById(R.id.et_setting_confirm_new_passwd);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.frag_setting_change_passwd, container, false);
		bindViews(view);
		//设置子Activity的标题
		getActivity().setTitle(R.string.title_setting_change_passwd);
		return view;
	}

}
