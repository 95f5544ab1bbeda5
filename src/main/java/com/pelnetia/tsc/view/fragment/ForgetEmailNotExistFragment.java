/*
 * Fills a TextView with the host ForgetPasswdActivity's email between two string resources and
 * sets the title. onCreateView must run first to cache the view, which the fragment lifecycle
 * guarantees before onActivityCreated.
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

public class ForgetEmailNotExistFragment extends Fragment {

	private TextView emailTextView;
	private ForgetPasswdActivity activity;
    
	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// A host that is not a ForgetPasswdActivity makes this cast throw ClassCastException.
		this.activity = (ForgetPasswdActivity) getActivity();
		this.emailTextView.setText(this.activity.getResources()
				.getString(R.string.content_email_not_exist_1)
				+ activity.getEmail()
				+ this.activity.getResources().getString(
						R.string.content_email_not_exist_2));
		this.activity.setTitle(R.string.title_email_notexist);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {    
    	View v = inflater.inflate(
    			R.layout.frag_forget_email_notexist, container, false);
    	this.emailTextView = (TextView) v.findViewById(R.id.tv_email_notexist);
        return v;
    }
}
