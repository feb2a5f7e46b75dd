/*
 * Turns an EditText into a date field that opens a DatePickerDialog instead of the keyboard.
 * Tapping the field, or giving it focus, shows the picker. The picker starts on the last chosen
 * date, or today if none has been chosen. The chosen date is written back as "dd MMM yyyy".
 */
package uk.co.tordalor.cybelor.extension;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.EditText;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public abstract class EditTextKt {

    public static void attachDatePicker(EditText editText, Context context) {
        editText.setClickable(true);
        editText.setShowSoftInputOnFocus(false);
        editText.setCursorVisible(false);
        // Taking focus opens the picker, as a tap does.
        editText.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) view.performClick();
        });
        // Shared by both listeners, so each new dialog opens on the previously picked date; month
        // stays zero-based as the dialog gives it.
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog.OnDateSetListener datePickerSetText = (picker, year, month, day) -> {
            calendar.set(year, month, day);
            editText.setText(new SimpleDateFormat("dd MMM yyyy").format(calendar.getTime()));
        };
        editText.setOnClickListener(view -> new DatePickerDialog(context, datePickerSetText,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show());
    }
}
