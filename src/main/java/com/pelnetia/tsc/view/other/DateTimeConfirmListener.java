/*
 * When confirm is clicked, checks the selected date-time against the owner's optional bounds. Out
 * of range, it shows a toast naming the bound in the display format, sets the showing flag to
 * false and does not dismiss. In range, it passes the Date and its formatted text to the callback,
 * if one is set, and dismisses the dialog.
 */
package com.pelnetia.tsc.view.other;

import android.content.DialogInterface;

import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.util.AppUtils2;

import java.text.SimpleDateFormat;
import java.util.Locale;

class DateTimeConfirmListener implements DialogInterface.OnClickListener {
    final DateTimePickerHelper owner;

    DateTimeConfirmListener(DateTimePickerHelper dateTimePickerHelper) {
        owner = dateTimePickerHelper;
    }

    public void onClick(DialogInterface dialog, int which) {
        // The flag is set to true first. Each rejection branch below resets it to false before
        // returning.
        AppUtils2.setDialogShowing(owner.dialog, true);
        //控制选择日期大小
        if (owner.minDate != null && owner.selectedCalendar.getTime().before(owner.minDate)) {
            AppUtils.showToastLong(owner.context, "不能选择"
                    + AppUtils2.formatDate(owner.minDate, owner.dateTimeFormat) + "之前的时间！");
            AppUtils2.setDialogShowing(owner.dialog, false);
        } else if (owner.maxDate != null && owner.selectedCalendar.getTime().after(owner.maxDate)) {
            AppUtils.showToastLong(owner.context, "不能选择"
                    + AppUtils2.formatDate(owner.maxDate, owner.dateTimeFormat) + "之后的时间！");
            AppUtils2.setDialogShowing(owner.dialog, false);
        } else {
            if (owner.callback != null) {
                // A new formatter is built on each click, in the default locale, from
                // dateTimeFormat, which create2 fills in when it is null.
                owner.callback.onDateTimeSet(owner.selectedCalendar.getTime(), new SimpleDateFormat(owner.dateTimeFormat, Locale.getDefault()).format(owner.selectedCalendar.getTime()));
            }
            dialog.dismiss();
        }
    }
}
