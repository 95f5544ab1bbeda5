/*
 * Displays two string resources with the email from the host ForgetPasswdActivity between them,
 * then sets the screen title. onCreateView inflates the layout and keeps its TextView.
 * onActivityCreated, which the fragment lifecycle runs after it, fills that view.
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

public class ForgetCheckEmailFragment extends Fragment {

	private TextView checkEmailTextView;
	private ForgetPasswdActivity activity;
    
	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The host must be a ForgetPasswdActivity, otherwise this cast throws ClassCastException.
		this.activity = (ForgetPasswdActivity) getActivity();
		this.checkEmailTextView.setText(this.activity.getResources()
				.getString(R.string.content_check_email_1)
				+ this.activity.getEmail()
				+ this.activity.getResources().getString(
						R.string.content_check_email_2));
		getActivity().setTitle(R.string.title_forget_check_email);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	View v = inflater.inflate(
    			R.layout.frag_forget_check_email, container, false);
		this.checkEmailTextView = (TextView) v.findViewById(R.id.tv_check_email);
        return v;
    }
}
