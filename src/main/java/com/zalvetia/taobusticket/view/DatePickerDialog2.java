/*
 * Wraps the platform DatePickerDialog so that it opens on the current date and passes the picked
 * date to a caller-supplied listener as zero-padded strings. The constructor builds the dialog
 * once through init(), and show() then opens that same dialog each time it is called.
 */
package com.zalvetia.taobusticket.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import java.text.DecimalFormat;
import java.util.Calendar;

/**
 * 日历选择器
 */

public class DatePickerDialog2 {

    private Context context;
    private DateSelectListener listener;
    private DatePickerDialog datePickerDialog;

    public DatePickerDialog2(Context context, DateSelectListener listener) {
        this.context = context;
        this.listener = listener;
        init();
    }

    private void init() {
        // The dialog's starting year, month and day are read from this Calendar once, when the
        // dialog is built, so it opens on the day the wrapper was constructed.
        final Calendar calendar = Calendar.getInstance();

        datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                calendar.set(view.getYear(), view.getMonth(), view.getDayOfMonth());

                // 年月日均补齐为至少两位
                DecimalFormat format2 = new DecimalFormat("00");
                // monthOfYear is zero-based, so 1 is added: the third month arrives as 2 and is
                // sent as "03". The "00" pattern only sets a minimum of two digits, so a
                // four-digit year passes unchanged.
                listener.onDateSelected(view,format2.format(year), format2.format(monthOfYear + 1),
                        format2.format(dayOfMonth));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar
                .get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Shows the dialog created in the constructor, so the date picked last time stays visible if
     * it is shown again.
     */
    public void show() {
        datePickerDialog.show();
    }

    public interface DateSelectListener {
        void onDateSelected(DatePicker datePicker, String year, String month, String day);
    }
}
