package uk.co.tordalor.cybelor.extension;

import android.content.Context;
import android.widget.EditText;

import java.util.Calendar;

import datepicker.DatePickerHelper;

import datepicker.DatePickerClickListener;

import listeners.FocusChangeListener;

public abstract class EditTextKt {

    /**
     * Turns the field into a date picker trigger with no keyboard and no cursor; taps open a
     * picker that writes dd MMM yyyy text.
     */
    public static void attachDatePicker(EditText editText, Context context) {
        editText.setClickable(true);
        editText.setShowSoftInputOnFocus(false);
        editText.setCursorVisible(false);
        editText.setOnFocusChangeListener(new FocusChangeListener(editText, 2));
        Calendar calendar = Calendar.getInstance();
        DatePickerHelper datePickerSetText = new DatePickerHelper(calendar, "dd MMM yyyy", editText);
        editText.setOnClickListener(new DatePickerClickListener(context, datePickerSetText, calendar, null, 0));
    }
}
