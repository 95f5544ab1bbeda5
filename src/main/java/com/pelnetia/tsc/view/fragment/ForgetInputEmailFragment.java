/*
 * Inflates a static layout and sets the host's title in onActivityCreated. The host must be a
 * ForgetPasswdActivity, or the cast there throws ClassCastException.
 */
package com.pelnetia.tsc.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.view.acti.ForgetPasswdActivity;

public class ForgetInputEmailFragment extends Fragment {

    private ForgetPasswdActivity activity;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = (ForgetPasswdActivity) getActivity();
        activity.setTitle(R.string.title_input_reg_email);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_forget_input_email,
                container,
                false);
    }
}
