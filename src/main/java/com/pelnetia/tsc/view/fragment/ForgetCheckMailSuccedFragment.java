/*
 * Shows the host ForgetPasswdActivity's email between two string resources and sets the title. The
 * TextView is cached in onCreateView because onActivityCreated, which runs later in the lifecycle,
 * writes into it.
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

public class ForgetCheckMailSuccedFragment extends Fragment {

	private TextView checkMailSuccedTextView;
	private ForgetPasswdActivity activity;
    
	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		this.activity = (ForgetPasswdActivity) getActivity();
		// No separator is added around the email, so any spacing must come from the resource
		// strings themselves.
		this.checkMailSuccedTextView.setText(this.activity.getResources()
				.getString(R.string.content_check_mail_succed_1)
				+ activity.getEmail()
				+ this.activity.getResources().getString(
						R.string.content_check_mail_succed_2));
		getActivity().setTitle(R.string.title_forget_check_mail_succed);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	View v = inflater.inflate(
    			R.layout.frag_forget_check_mail_succed, container, false);
		this.checkMailSuccedTextView = (TextView) v.findViewById(R.id.tv_check_mail_succed);
        return v;
    }
}
