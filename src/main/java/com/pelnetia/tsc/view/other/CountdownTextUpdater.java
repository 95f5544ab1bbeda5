/*
 * Each time onInterval is called, rewrites the TextView with the owner's title followed by the
 * current date and time, down to seconds. DateTimePickerHelper.show uses this to refresh its
 * dialog title.
 */
package com.pelnetia.tsc.view.other;

import android.widget.TextView;

import com.pelnetia.tsc.util.AppUtils2;

import java.util.Date;

class CountdownTextUpdater extends IntervalCallback {
    private final TextView textView;
    final DateTimePickerHelper owner;

    CountdownTextUpdater(DateTimePickerHelper dateTimePickerHelper, TextView textView) {
        this.owner = dateTimePickerHelper;
        this.textView = textView;
    }

    @Override
    public void onInterval() {
        this.textView.setText(new StringBuilder(this.owner.title).append(AppUtils2.formatDate(new Date(), "yyyy年MM月dd日 HH点mm分ss秒")).toString());
    }
}
