/*
 * For the date-time dialog's cancel button, calls AppUtils2.setDialogShowing with true on the
 * owner's dialog. This is the same value DateTimeConfirmListener sets before an accepted choice
 * closes the dialog.
 */
package com.pelnetia.tsc.view.other;

import android.content.DialogInterface;

import com.pelnetia.tsc.util.AppUtils2;

class DateTimeCancelListener implements DialogInterface.OnClickListener {
    final DateTimePickerHelper owner;

    DateTimeCancelListener(DateTimePickerHelper dateTimePickerHelper) {
        owner = dateTimePickerHelper;
    }

    public void onClick(DialogInterface dialog, int which) {
        AppUtils2.setDialogShowing(owner.dialog, true);
    }
}
