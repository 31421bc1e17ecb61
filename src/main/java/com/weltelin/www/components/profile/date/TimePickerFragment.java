/*
 * Shows a time picker dialog that starts at the current hour and minute in 12-hour mode. It
 * reports the chosen time to the hosting activity when that activity implements
 * TimePickerDialog.OnTimeSetListener.
 */
package com.weltelin.www.components.profile.date;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.TimePicker;

import java.lang.reflect.Field;
import java.util.Calendar;

public class TimePickerFragment extends DialogFragment {
    @Override
    public Dialog onCreateDialog( Bundle savedInstanceState){
        final Calendar c = Calendar.getInstance();

        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);

        TimePickerDialog.OnTimeSetListener ontimeSetListener = null;
        // If the host does not implement the listener, the dialog is built with a null listener
        // and the picked time is not passed on.
        if (getActivity() instanceof TimePickerDialog.OnTimeSetListener)
            ontimeSetListener = (TimePickerDialog.OnTimeSetListener) getActivity();


        TimePickerDialog dialog = new TimePickerDialog(getActivity(),0, ontimeSetListener, hour, minute, false);

        // Reach the dialog's internal TimePicker to adjust how it saves its state
        try {
            // Relies on the name of a private field inside TimePickerDialog; where that field is
            // absent, the exception is caught and logged, and the dialog is returned without the
            // change.
            Field mTimePicker = dialog.getClass().getDeclaredField("mTimePicker");
            mTimePicker.setAccessible(true);
            TimePicker mTiickerPicker = (TimePicker) mTimePicker.get(dialog);
            mTiickerPicker.setSaveFromParentEnabled(false);
            mTiickerPicker.setSaveEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dialog;
    }
}
