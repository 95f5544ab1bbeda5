/*
 * Passes the displayed text of the tapped view, together with the screen's host activity, to
 * AppUtils2.dial.
 */
package com.pelnetia.tsc.view.acti;

import android.view.View;
import android.widget.TextView;

import com.pelnetia.tsc.util.AppUtils2;

class CopyTextClickListener implements View.OnClickListener {
    final GuideSpaceActivity activity;

    CopyTextClickListener(GuideSpaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The clicked view must be a TextView, otherwise the cast throws ClassCastException.
        TextView textView = (TextView) v;
        AppUtils2.dial(activity.activity, textView.getText());
    }
}
