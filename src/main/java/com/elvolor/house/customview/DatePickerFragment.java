/*
 * Opens a date picker on today's date and posts the chosen date on the default EventBus as a
 * yyyy-MM-dd string.
 */
package com.elvolor.house.customview;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Locale;

import de.greenrobot.event.EventBus;

/**
 * 选择日期的对话框，默认今天；选好后用EventBus发出"yyyy-MM-dd"字符串.
 */
public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar c = Calendar.getInstance();
        return new DatePickerDialog(getActivity(), this, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                c.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // Calendar months are zero-based, so month 0 becomes 01; Locale.US keeps the digits ASCII
        // whatever the device language.
        EventBus.getDefault().post(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day));
    }
}
