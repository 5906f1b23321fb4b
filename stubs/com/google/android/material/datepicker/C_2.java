// Stands in for Material's date-picker text watcher (renamed): its layout (a, j), date format (c), constraints (k), error callback (i).
package com.google.android.material.datepicker;

import com.google.android.material.textfield.TextInputLayout;

import java.text.DateFormat;

public class C_2 {
    public interface Callback {
        void a();
    }

    public final TextInputLayout a;
    public final TextInputLayout j;
    public final DateFormat c;
    public final Object k;
    public final Callback i;

    public C_2(TextInputLayout layout, DateFormat format, Object constraints, Callback onError) {
        a = j = layout;
        c = format;
        k = constraints;
        i = onError;
    }
}
