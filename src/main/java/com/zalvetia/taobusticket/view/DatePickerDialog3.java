/*
 * Wraps an AlertDialog that holds a date picker and a 24-hour time picker, both starting at
 * startDateTime. The date picker is bounded to the range, while the time is only checked on
 * confirm, where the picked moment is clamped into the range before it is formatted and passed to
 * the listener.
 */
package com.zalvetia.taobusticket.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TimePicker;

import com.zalvetia.taobusticket.util.DateUtil;

import java.util.Calendar;
import java.util.Date;

/**
 * 日期时间选择器：在 startDateTime 与 endDateTime（yyyy-MM-dd HH:mm:ss）之间选择到分钟，
 * 确定后以 yyyy-MM-dd HH:mm:ss 回调；超出范围的时间取最近的边界。
 */
public class DatePickerDialog3 {

    /**
     * Built once in the constructor, so setTitle and show may be called in any order afterwards.
     */
    private AlertDialog dialog;

    public DatePickerDialog3(Context context, final OnDateSelectedListener listener,
                             String startDateTime, String endDateTime) {
        final Date start = DateUtil.parseDateTime(startDateTime);
        final Date end = DateUtil.parseDateTime(endDateTime);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(start);

        final DatePicker datePicker = new DatePicker(context);
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), null);
        // These bounds limit only the day; hours and minutes on the first or last day can still
        // fall outside the range.
        datePicker.setMinDate(start.getTime());
        datePicker.setMaxDate(end.getTime());
        final TimePicker timePicker = new TimePicker(context);
        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(datePicker);
        layout.addView(timePicker);
        // The scroll view keeps both pickers reachable when they do not fit the dialog's height.
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(layout);

        dialog = new AlertDialog.Builder(context)
                .setView(scrollView)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // Starts from the current time, then set overwrites every field down to
                        // the seconds; the milliseconds keep their current value.
                        Calendar picked = Calendar.getInstance();
                        picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                                timePicker.getCurrentHour(), timePicker.getCurrentMinute(), 0);
                        Date date = picked.getTime();
                        // For example, with the start at 08:30 on the first allowed day, picking
                        // 08:00 on that day returns 08:30 of it.
                        if (date.before(start)) {
                            date = start;
                        } else if (date.after(end)) {
                            date = end;
                        }
                        listener.onDateSelected(DateUtil.formatDate(date, DateUtil.DATE_TIME_FORMAT));
                    }
                })
                .create();
    }

    public void setTitle(String title) {
        dialog.setTitle(title);
    }

    public void show() {
        dialog.show();
    }

    public interface OnDateSelectedListener {
        void onDateSelected(String dateString);
    }
}
