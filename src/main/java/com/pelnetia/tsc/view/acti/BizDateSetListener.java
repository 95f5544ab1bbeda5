package com.pelnetia.tsc.view.acti;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.pelnetia.tsc.util.AppUtils2;

class BizDateSetListener implements DatePickerDialog.OnDateSetListener {
    final GuideBizListActivity activity;

    BizDateSetListener(GuideBizListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // A year of -1 is handled as a clear; picker months start at 0, hence the +1.
        if (year != -1) {
            // 选择完成，更新选择框中的显示值
            activity.dateText.setText(AppUtils2.formatCalendarDate(year, monthOfYear + 1,
                    dayOfMonth, "yyyy年MM月dd日"));
        } else {
            // 选择了清空
            activity.dateText.setText("");
        }
    }
}
