/*
 * Declares the event detail page's binding: a radio group for the event type, a TextView for the
 * parent, EditTexts for date, title and description, and a public event LiveData. The count 1
 * passed to the base class gives the single observed local field that the Impl uses for the event
 * as slot 0.
 */
package uk.co.tordalor.cybelor.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

public abstract class EditEventDetailFragmentBinding extends ViewDataBinding {
    public LiveData event;
    public final RadioGroup eventTypeGroup;
    public final TextView parentTextView;
    public final EditText dateEditText;
    public final EditText titleEditText;
    public final EditText descriptionEditText;
    public EditEventDetailFragmentBinding(Object bindingComponent, View view, RadioGroup eventTypeGroup, TextView parentTextView, EditText dateEditText, EditText titleEditText, EditText descriptionEditText) {
        super(bindingComponent, view, 1);
        this.eventTypeGroup = eventTypeGroup;
        this.parentTextView = parentTextView;
        this.dateEditText = dateEditText;
        this.titleEditText = titleEditText;
        this.descriptionEditText = descriptionEditText;
    }
}
