/*
 * Stand-in for the SlideDateTimePicker library (com.github.jjobes.slidedatetimepicker), which no
 * registry serves: hears the date and time picked.
 */
package com.github.jjobes.slidedatetimepicker;

import java.util.Date;

public abstract class SlideDateTimeListener {
    public abstract void onDateTimeSet(Date date);

    public void onDateTimeCancel() {
    }
}
