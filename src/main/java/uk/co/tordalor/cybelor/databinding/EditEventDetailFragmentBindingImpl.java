/*
 * Shows one TimelineEvent from a LiveData in an edit form and copies edits back into it.
 * executeBindings reads the event's fields and maps its type to a radio button id. It formats the
 * date with BindingUtils.formatDate, builds the parent line from a string resource, and pushes all
 * of these into the views. Four listeners do the reverse, turning the checked radio button and the
 * three texts into setter calls on the same TimelineEvent. Bit 0x1 marks an event change from
 * onFieldChange, and bit 0x2 marks the initial pass, which is the only pass that installs the
 * listeners.
 */
package uk.co.tordalor.cybelor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.RadioGroupBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import java.util.Date;

import kotlin.NoWhenBranchMatchedException;

import uk.co.tordalor.cybelor.R;
import uk.co.tordalor.cybelor.model.EventType;
import uk.co.tordalor.cybelor.model.ParentType;
import uk.co.tordalor.cybelor.model.TimelineEvent;
import uk.co.tordalor.cybelor.utils.BindingUtils;

public class EditEventDetailFragmentBindingImpl extends EditEventDetailFragmentBinding {

    public static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.label_event_type, 6);
        viewsWithIds.put(R.id.radio_journal_entry, 7);
        viewsWithIds.put(R.id.radio_todo_item, 8);
        viewsWithIds.put(R.id.label_entry_title, 9);
        viewsWithIds.put(R.id.label_entry_date, 10);
        viewsWithIds.put(R.id.label_entry_description, 11);
    }
    public long dirtyFlags;
    public final ConstraintLayout rootLayout;
    public EditEventDetailFragmentBindingImpl(View view) {
        // Twelve slots: root 0, radio group 1, parent text 2, description 3, date 4, title 5, and
        // the labels and two radio buttons 6 to 11 from viewsWithIds.
        this(view, (ViewDataBinding.mapBindings(null, view, 12, null, viewsWithIds)));
    }
    private EditEventDetailFragmentBindingImpl(View view, Object[] bindings) {
        // The argument order differs from the slot order: date is slot 4, title slot 5 and
        // description slot 3.
        super(null, view, (RadioGroup) bindings[1], (TextView) bindings[2], (EditText) bindings[4], (EditText) bindings[5], (EditText) bindings[3]);
        this.dirtyFlags = -1L;
        TextView view1 = (TextView) bindings[10];
        TextView view2 = (TextView) bindings[11];
        TextView view3 = (TextView) bindings[9];
        TextView view4 = (TextView) bindings[6];
        RadioButton radioButton5 = (RadioButton) bindings[7];
        RadioButton radioButton6 = (RadioButton) bindings[8];
        this.eventTypeGroup.setTag(null);
        this.parentTextView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.dateEditText.setTag(null);
        this.titleEditText.setTag(null);
        this.descriptionEditText.setTag(null);
        view.setTag(R.id.dataBinding, this);
        initialize();
    }
    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final LiveData event = this.event;
        // Mask 0x3 covers both bits, so every event change and the first pass recompute all
        // values. Example: an event change gives 0x1, and 0x1 & 0x3 = 0x1, so the views are
        // refreshed, while 0x1 & 0x2 = 0, so the listeners are not installed again.
        long dirtyFlagsOrMask72_73 = dirtyFlags & 0x3L;
        String parentTextViewStringResourcesGetStringStringstringParentTitleString1 = null;
        String DateUtilsFormatDateDateString6 = null;
        String eventGetTitleString = null;
        String eventGetDescriptionString = null;
        int eventTypeGroupCheckedRadioButtonId4 = 0;
        if(dirtyFlagsOrMask72_73 != 0) {
            TimelineEvent event1 = null;
            if(event != null) {
                //read event.getValue()
                event1 = (TimelineEvent) event.getValue();
            }
            // These stay null when the event or its value is null, which sends a null date to
            // formatDate and null arguments to the string resource.
            String eventGetParentTitleString = null;
            ParentType eventGetParentTypeParentType = null;
            EventType eventGetEventTypeEventType = null;
            Date eventGetDateDate1 = null;
            if(event1 != null) {
                //read event.getParentTitle()
                eventGetParentTitleString = event1.getParentTitle();
                //read event.getTitle()
                eventGetTitleString = event1.getTitle();
                //read event.getParentType()
                eventGetParentTypeParentType = event1.getParentType();
                //read event.getEventType()
                eventGetEventTypeEventType = event1.getEventType();
                //read event.getDescription()
                eventGetDescriptionString = event1.getDescription();
                //read event.getDate()
                eventGetDateDate1 = event1.getDate();
            }
            // A null parent type gives a null description, so no method is called on a null value.
            String parentTypeDescription = eventGetParentTypeParentType != null ? eventGetParentTypeParentType.getDescription() : null;
            // A null type maps to -1, which RadioGroup.check treats as clearing the selection. A
            // type other than the two listed throws NoWhenBranchMatchedException.
            if(eventGetEventTypeEventType != null) {
                // each event type has its own radio button
                switch(eventGetEventTypeEventType) {
                    case journalEntry :
                        eventTypeGroupCheckedRadioButtonId4 = R.id.radio_journal_entry;
                        break;
                    case todoItem :
                        eventTypeGroupCheckedRadioButtonId4 = R.id.radio_todo_item;
                        break;
                    default :
                        throw new NoWhenBranchMatchedException();
                }
            } else {
                eventTypeGroupCheckedRadioButtonId4 = -1;
            }
            DateUtilsFormatDateDateString6 = BindingUtils.formatDate(eventGetDateDate1);
            // The parent type's description and the parent title fill the two format arguments of
            // the event_parent string, in that order.
            parentTextViewStringResourcesGetStringStringstringParentTitleString1 = this.parentTextView.getResources().getString(R.string.event_parent, parentTypeDescription, eventGetParentTitleString);
        }
        if(dirtyFlagsOrMask72_73 != 0) {
            RadioGroup eventTypeGroup = this.eventTypeGroup;
            // Calling check only when the id differs leaves the group alone when the right button
            // is already selected.
            if(eventTypeGroupCheckedRadioButtonId4 != eventTypeGroup.getCheckedRadioButtonId()) {
                eventTypeGroup.check(eventTypeGroupCheckedRadioButtonId4);
            }
            TextViewBindingAdapter.setText(this.parentTextView, parentTextViewStringResourcesGetStringStringstringParentTitleString1);
            TextViewBindingAdapter.setText(this.dateEditText, DateUtilsFormatDateDateString6);
            TextViewBindingAdapter.setText(this.titleEditText, eventGetTitleString);
            TextViewBindingAdapter.setText(this.descriptionEditText, eventGetDescriptionString);
        }
        if((dirtyFlags & 0x2L) != 0) {
            RadioGroup eventTypeGroup = this.eventTypeGroup;
            InverseBindingListener eventTypeListener = this.eventTypeListener;
            // With a null check-change listener, the adapter calls only eventTypeListener when the
            // checked button changes.
            RadioGroupBindingAdapter.setListeners(eventTypeGroup, null, eventTypeListener);
            TextViewBindingAdapter.setTextWatcher(this.dateEditText, null, null, null, dateChangedListener);
            TextViewBindingAdapter.setTextWatcher(this.titleEditText, null, null, null, titleChangedListener);
            TextViewBindingAdapter.setTextWatcher(this.descriptionEditText, null, null, null, descriptionChangedListener);
        }
    }
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if(this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0 :
                return onChangeEvent((LiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEvent(LiveData liveEvent, int fieldId) {
        // field id 0 stands for every property
        if(fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final void initialize() {
        synchronized(this) {
            this.dirtyFlags = 0x2;
        }
        requestRebind();
    }
    public final InverseBindingListener eventTypeListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            final int radioIntString1 = eventTypeGroup.getCheckedRadioButtonId();
            final LiveData event = EditEventDetailFragmentBindingImpl.this.event;
            if(event != null) {
                //read event.getValue()
                final TimelineEvent event1 = (TimelineEvent) event.getValue();
                if(event1 != null) {
                    EventType eventType4 = radioIntString1 != R.id.radio_journal_entry
                            ? radioIntString1 != R.id.radio_todo_item ? null : EventType.todoItem
                            : EventType.journalEntry;
                    event1.setEventType(eventType4);
                }
            }
        }
    };
    /**
     * Stores the edited date text, after BindingUtils.parseDate, on the current event. The date
     * field is not rewritten, since the LiveData receives no new value.
     */
    public final InverseBindingListener dateChangedListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            String dateEditTextGetTextString1 = TextViewBindingAdapter.getTextString(dateEditText);
            final LiveData event = EditEventDetailFragmentBindingImpl.this.event;
            if(event != null) {
                //read event.getValue()
                final TimelineEvent event1 = (TimelineEvent) event.getValue();
                if(event1 != null) {
                    BindingUtils.parseDate(dateEditTextGetTextString1);
                    event1.setDate(BindingUtils.parseDate(dateEditTextGetTextString1));
                }
            }
        }
    };
    /**
     * Same pattern for the title, stored with setTitle; a null LiveData or value drops the edit.
     */
    public final InverseBindingListener titleChangedListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            String titleEditTextGetTextString1 = TextViewBindingAdapter.getTextString(titleEditText);
            final LiveData event = EditEventDetailFragmentBindingImpl.this.event;
            if(event != null) {
                //read event.getValue()
                final TimelineEvent event1 = (TimelineEvent) event.getValue();
                if(event1 != null) {
                    event1.setTitle(titleEditTextGetTextString1);
                }
            }
        }
    };
    /**
     * Same pattern for the description, stored with setDescription.
     */
    public final InverseBindingListener descriptionChangedListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            String descriptionEditTextGetTextString1 = TextViewBindingAdapter.getTextString(descriptionEditText);
            final LiveData event = EditEventDetailFragmentBindingImpl.this.event;
            if(event != null) {
                //read event.getValue()
                final TimelineEvent event1 = (TimelineEvent) event.getValue();
                if(event1 != null) {
                    event1.setDescription(descriptionEditTextGetTextString1);
                }
            }
        }
    };
}
