/*
 * Receives the confirmed Date together with its text in the helper's format.
 */
package com.pelnetia.tsc.view.other;

import java.util.Date;

/**
 * 用于当选定日期时间时激活事件的回调方法接口。
 */
public interface DateTimeCallback {
    void onDateTimeSet(Date selectedDate, String formattedDate);
}
