// Stands in for Material's date-picker time utilities.
package com.google.android.material.datepicker;

import java.util.Calendar;
import java.util.TimeZone;

public final class UtcDates {
    public static Calendar getTodayCalendar() {
        // Keeps the time of day; Material truncates to UTC midnight.
        return Calendar.getInstance(TimeZone.getTimeZone("UTC"));
    }
}
