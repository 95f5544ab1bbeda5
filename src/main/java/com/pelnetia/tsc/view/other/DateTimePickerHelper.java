/*
 * Builds an AlertDialog with a DatePicker and a 24-hour TimePicker for choosing a date and time.
 * The chained setters store the title, tip, format, initial date, bounds and callback. The values
 * that create2 reads must be set before it runs, and show throws IllegalStateException if create2
 * has not run. While the pickers change, the helper's listener methods keep selectedCalendar in
 * step. DateTimeConfirmListener reads that calendar, the bounds and the format when the user
 * confirms. show also starts a task that rewrites the dialog title with the current time every
 * 1000 ms.
 */
package com.pelnetia.tsc.view.other;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils2;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * 这是一个日期时间拾取帮手。
 * 日期生成使用的是DatePicker，时间设置使用的是TimePicker。
 */
@SuppressLint("NewApi")
public class DateTimePickerHelper implements DatePicker.OnDateChangedListener, TimePicker.OnTimeChangedListener {
    private TimePicker timePicker;
    private DatePicker datePicker;
    private TextView tipView;
    String dateTimeFormat;//日期时间显示格式
    Context context;
    DateTimeCallback callback;
    AlertDialog dialog;
    /**
     * Optional bounds, where null means no limit. create2 clamps the date picker to their days,
     * and DateTimeConfirmListener checks the full time on confirm.
     */
    Date minDate, maxDate;
    /**
     * tempCalendar only seeds the pickers. selectedCalendar starts as a copy and is then updated
     * by onDateChanged and onTimeChanged.
     */
    GregorianCalendar tempCalendar, selectedCalendar;
    private Date initialDate;
    String title;
    private String tip;

    public DateTimePickerHelper(Context context) {
        this.context = context;
    }

    @SuppressLint("InflateParams")
    public DateTimePickerHelper create2() {
        tempCalendar = new GregorianCalendar();
        if (initialDate != null) tempCalendar.setTimeInMillis(initialDate.getTime());
        selectedCalendar = new GregorianCalendar();
        // Copied through milliseconds so the two calendars are separate objects, and picker edits
        // never touch tempCalendar.
        selectedCalendar.setTimeInMillis(tempCalendar.getTimeInMillis());

        //初始化格式化参数
        if (dateTimeFormat == null) {
            dateTimeFormat = "yyyy年MM月dd日 HH点mm分";
        }
        if (title == null) {
            title = "选择时间及日期";
        }
        if (tip == null) {
            tip = "";
        }

        //初始化对话框基本信息
        View contentView = LayoutInflater.from(context).inflate(R.layout.frag_my_date_time_picker_dialog, null);
        datePicker = (DatePicker) contentView.findViewById(R.id.dp_datepicker);
        timePicker = (TimePicker) contentView.findViewById(R.id.tp_timepicker);
        tipView = (TextView) contentView.findViewById(R.id.tv_tip);
        timePicker.setIs24HourView(true);
        // Registers this helper as the date listener. The time listener is attached only after the
        // initial hour and minute are set, so those setters don't call back into selectedCalendar.
        datePicker.init(tempCalendar.get(Calendar.YEAR), tempCalendar.get(Calendar.MONTH), tempCalendar.get(Calendar.DAY_OF_MONTH), this);
        timePicker.setCurrentHour(tempCalendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(tempCalendar.get(Calendar.MINUTE));
        timePicker.setOnTimeChangedListener(this);

        //初始化日历起始和结束时间
        if (minDate != null && Build.VERSION.SDK_INT > 11) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(minDate);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            datePicker.setMinDate(calendar.getTimeInMillis());
        }
        // The maximum is also moved back to the start of its day. The picker still offers that
        // day, and the time part is checked on confirm.
        if (maxDate != null && Build.VERSION.SDK_INT > 11) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(maxDate);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            datePicker.setMaxDate(calendar.getTimeInMillis());
        }
        tipView.setText(tip);

        //创建时间对话框
        dialog = new AlertDialog.Builder(context)
                .setIcon(R.drawable.ic_calendar)
                .setTitle(new StringBuilder(title).append(AppUtils2.formatDate(new Date(), "yyyy年MM月dd日 HH点mm分ss秒")).toString())
                .setView(contentView)
                .setPositiveButton(R.string.btn_confirm, new DateTimeConfirmListener(this))
                .setNegativeButton(R.string.btn_cancel, new DateTimeCancelListener(this))
                .create();
        return this;
    }

    /**
     * The tip string is resolved right away, and create2 copies it into tipView, so it must be set
     * before create2 to appear.
     */
    public DateTimePickerHelper setTipResId(int resId) {
        tip = context.getString(resId);
        return this;
    }

    public DateTimePickerHelper setCallback(DateTimeCallback callback) {
        this.callback = callback;
        return this;
    }

    public DateTimePickerHelper setDateTimeFormat(String dateTimeFormat) {
        this.dateTimeFormat = dateTimeFormat;
        return this;
    }

    public DateTimePickerHelper setInitialDate(Date initialDate) {
        this.initialDate = initialDate;
        return this;
    }

    public DateTimePickerHelper setTitle2(String title) {
        this.title = title;
        return this;
    }

    public DateTimePickerHelper setMinDate(Date minDate) {
        this.minDate = minDate;
        return this;
    }

    public void show() {
        if (dialog != null) {
            // Shows the dialog and starts a timer only when the dialog isn't already visible, so
            // repeated calls while it is open add no timers.
            if (!dialog.isShowing()) {
                dialog.show();

                TextView alertTitle = AppUtils2.getAlertTitleView(dialog);
                // CountdownTextUpdater writes the title plus the current time into the alert's
                // title view every 1000 ms.
                new IntervalTimerTask(1000, new CountdownTextUpdater(this, alertTitle)).start();
            }
        } else {
            throw new IllegalStateException("请先运行create()，再运行show()！");
        }
    }

    public DateTimePickerHelper setMaxDate(Date maxDate) {
        this.maxDate = maxDate;
        return this;
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // Only the date fields change, so the picked hour and minute are kept. MONTH is 0-based,
        // the same as DatePicker's monthOfYear.
        this.selectedCalendar.set(Calendar.YEAR, year);
        this.selectedCalendar.set(Calendar.MONTH, monthOfYear);
        this.selectedCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        // Seconds and milliseconds are never changed here, so they keep the values from the
        // initial calendar in both the bound checks and the reported Date.
        this.selectedCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        this.selectedCalendar.set(Calendar.MINUTE, minute);
    }
}
