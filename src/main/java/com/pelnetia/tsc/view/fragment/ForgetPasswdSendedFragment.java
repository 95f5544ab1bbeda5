/*
 * Shows the host ForgetPasswdActivity's email between two string resources and sets the title.
 * onCreateView caches the TextView, which onActivityCreated fills later.
 */
package com.pelnetia.tsc.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.view.acti.ForgetPasswdActivity;

public class ForgetPasswdSendedFragment extends Fragment {
	
	private TextView passwdSentTextView;
	private ForgetPasswdActivity activity;
    
	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		this.activity = (ForgetPasswdActivity) getActivity();
		// The "\r\n" puts the second resource string on its own line below the email.
		this.passwdSentTextView
				.setText(getString(R.string.content_passwd_sended_1)
						+ this.activity.getEmail() + "\r\n"
						+ getString(R.string.content_passwd_sended_2));
		getActivity().setTitle(R.string.title_forget_passwd_sended);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	View v = inflater.inflate(
    			R.layout.frag_forget_passwd_sended, container, false);
		this.passwdSentTextView = (TextView) v.findViewById(R.id.tv_passwd_sended);
        return v;
    }
}
