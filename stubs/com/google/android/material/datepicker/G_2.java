// Stands in for Material's date-picker time utilities (renamed).
package com.google.android.material.datepicker;

import java.util.Calendar;
import java.util.TimeZone;

public final class G_2 {
    public static Calendar f() {
        return Calendar.getInstance(TimeZone.getTimeZone("UTC"));
    }
}
