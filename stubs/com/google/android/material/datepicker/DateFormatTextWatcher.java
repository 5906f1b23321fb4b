// Stands in for Material's date-picker text watcher.
package com.google.android.material.datepicker;

import com.google.android.material.textfield.TextInputLayout;

public class DateFormatTextWatcher {
    public interface Callback {
        void a();
    }

    public TextInputLayout a;
    public TextInputLayout j;
    public java.text.DateFormat c;
    public Object k;
    public Callback i;
}
