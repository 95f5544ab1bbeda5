/*
 * Wraps a DatePicker and a no-limit checkbox in an AlertDialog. The constructor stores the default
 * date and flag, and show2 builds the dialog on its first call and reshows the same dialog after
 * that. DatePickerConfirmListener writes the picked date and flag back into the package-private
 * fields. getDateString then reads those fields and returns a yyyyMMdd string, or an empty string
 * when no limit is chosen.
 */
package com.pelnetia.tsc.view.other;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils2;

/**
 * 这是DatePickerDialog的简单封装。
 * 本类主要用来注册确认按钮监听器并显示不限日期复选框。
 *
 */
public class DatePickerHelper {
    private Context context;
    DatePickerDialog.OnDateSetListener dateSetListener;
    /**
     * The month is stored 1-based: the constructor adds one to the 0-based argument, so a
     * defaultMonth of 0 is kept as 1. It is given back to DatePicker as 0.
     */
    int year, month, day;
    DatePicker datePicker;
    boolean noLimit;
    /**
     * Package-private so the confirm listener can read the checkbox state. It exists only after
     * the first show2 call.
     */
    CheckBox noLimitCheckBox;
    private AlertDialog dialog;

    /**
     * @param mContext                弹出警告框的活动上下文
     * @param eventDateSetListener    日历对话框中点击确定后所执行的事件处理方法回调函数
     * @param defaultYear             默认年份
     * @param defaultMonth            默认月份(0-11)
     * @param defaultDayOfMonth       默认日(1-31)
     * @param isNoLimitDateChecked 是否选中日期不限复选框
     */

    public DatePickerHelper(Context mContext,
                            DatePickerDialog.OnDateSetListener eventDateSetListener,
                            int defaultYear, int defaultMonth, int defaultDayOfMonth,
                            boolean isNoLimitDateChecked) {
        context = mContext;
        dateSetListener = eventDateSetListener;
        year = defaultYear;
        month = defaultMonth + 1;
        day = defaultDayOfMonth;
        noLimit = isNoLimitDateChecked;
    }

    public void show2() {
        // The dialog is inflated only once. Later calls reuse it, so the picker and checkbox keep
        // whatever state they had when the dialog was last closed.
        if (dialog == null) {
            View contentView = LayoutInflater.from(context)
                    .inflate(R.layout.infl_my_date_picker_dialog, null);

            // The picker is set to year, month and day (month converted back to 0-based).
            datePicker = (DatePicker) contentView.findViewById(R.id.dp_datepicker);
            datePicker.updateDate(year, month - 1, day);
            noLimitCheckBox = (CheckBox) contentView.findViewById(R.id.cb_no_limit_date);

            noLimitCheckBox.setChecked(noLimit);
            // The confirm text and DatePickerConfirmListener sit on the negative button, and the
            // cancel text and DatePickerCancelListener on the positive button. What each button
            // does follows its listener, not its slot.
            dialog = new AlertDialog.Builder(context)
                    .setIcon(R.drawable.ic_calendar)
                    .setTitle("选择日期")
                    .setView(contentView)
                    .setNegativeButton("确定", new DatePickerConfirmListener(this))
                    .setPositiveButton("取消", new DatePickerCancelListener(this))
                    .show();
        } else {
            dialog.show();
        }
    }

    public String getDateString() {
        // Passes the stored 1-based month to formatCalendarDate. The string is empty whenever no
        // limit was chosen, whatever the stored numbers are.
        return noLimit ? "" : AppUtils2.formatCalendarDate(year, month, day, "yyyyMMdd");
    }
}
