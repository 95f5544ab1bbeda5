/*
 * Inflates a static layout and, once the activity exists, sets its title. The cast requires the
 * host to be a ForgetPasswdActivity, otherwise onActivityCreated throws ClassCastException.
 */
package com.pelnetia.tsc.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.view.acti.ForgetPasswdActivity;

public class ForgetEmailNotReceivedFragment extends Fragment {
	
	private ForgetPasswdActivity activity;
    
	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		this.activity = (ForgetPasswdActivity) getActivity();
		this.activity.setTitle(R.string.title_forget_email_not_received);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	return inflater.inflate(
    			R.layout.frag_forget_email_not_received, container, false);
    }
}
