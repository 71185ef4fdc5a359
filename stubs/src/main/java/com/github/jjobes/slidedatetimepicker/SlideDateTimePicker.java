/*
 * Stand-in for the SlideDateTimePicker library (com.github.jjobes.slidedatetimepicker), which no
 * registry serves. It hands on to Android's own pickers, shown through the given FragmentManager:
 * a date dialog, then a time dialog; the listener hears the date and time chosen, or the cancel.
 */
package com.github.jjobes.slidedatetimepicker;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

public class SlideDateTimePicker {
    private static final String TAG = "SlideDateTimePicker";
    private final Builder builder;

    private SlideDateTimePicker(Builder builder) {
        this.builder = builder;
    }

    /**
     * A null listener passes unchecked here and fails only when a date is set or a pick is
     * cancelled, unlike the library, whose show() throws at once when no listener is bound.
     */
    public void show() {
        PickerFragment fragment = new PickerFragment();
        fragment.listener = builder.listener;
        fragment.calendar.setTime(builder.initialDate == null ? new Date() : builder.initialDate);
        // When setIs24HourTime is never called, this stub shows a 12-hour clock, whereas the
        // library then follows the device's 24-hour setting.
        fragment.is24HourTime = builder.is24HourTime;
        fragment.show(builder.manager, TAG);
    }

    /**
     * The date dialog; once a date is set, the time dialog follows.
     */
    public static class PickerFragment extends DialogFragment {
        SlideDateTimeListener listener;
        final Calendar calendar = Calendar.getInstance();
        boolean is24HourTime;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int day) {
                    calendar.set(year, month, day);
                    TimePickerDialog time = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker view, int hour, int minute) {
                            calendar.set(Calendar.HOUR_OF_DAY, hour);
                            calendar.set(Calendar.MINUTE, minute);
                            listener.onDateTimeSet(calendar.getTime());
                        }
                    }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), is24HourTime);
                    time.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            listener.onDateTimeCancel();
                        }
                    });
                    time.show();
                }
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            super.onCancel(dialog);
            listener.onDateTimeCancel();
        }
    }

    public static class Builder {
        private final FragmentManager manager;
        private SlideDateTimeListener listener;
        private Date initialDate;
        private boolean is24HourTime;

        public Builder(FragmentManager manager) {
            this.manager = manager;
        }

        public Builder setListener(SlideDateTimeListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setInitialDate(Date initialDate) {
            this.initialDate = initialDate;
            return this;
        }

        public Builder setIs24HourTime(boolean is24HourTime) {
            this.is24HourTime = is24HourTime;
            return this;
        }

        public SlideDateTimePicker build() {
            return new SlideDateTimePicker(this);
        }
    }
}
