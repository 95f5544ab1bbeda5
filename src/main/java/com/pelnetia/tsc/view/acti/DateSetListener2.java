package com.pelnetia.tsc.view.acti;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.pelnetia.tsc.util.AppUtils2;

class DateSetListener2 implements DatePickerDialog.OnDateSetListener {

    final GuideListAchievementActivity owner;

    DateSetListener2(GuideListAchievementActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        if(year != -1){
            owner.selectedDateView.setText(AppUtils2.formatCalendarDate(year, monthOfYear+1, dayOfMonth, "yyyy年MM月dd日"));
        }else{
            owner.selectedDateView.setText("");
        }
    }
}
