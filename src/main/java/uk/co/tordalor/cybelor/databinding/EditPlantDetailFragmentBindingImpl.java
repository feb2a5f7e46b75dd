/*
 * Two-way binding between a LiveData holding a Plant and four editors: a size view and text fields
 * for name, planting date and notes. executeBindings takes and clears dirtyFlags under the lock,
 * pushes the plant's width, formatted date, notes and name into the views when bit 0 or bit 1 is
 * set, and attaches the inverse listeners only on bit 1. Each listener reads its view back and
 * writes into the LiveData's current Plant, doing nothing when the LiveData or its value is null.
 * onChangePlant sets bit 0 when the observed LiveData changes; markDirty sets bit 1 and requests a
 * rebind.
 */
package uk.co.tordalor.cybelor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import androidx.lifecycle.LiveData;

import java.util.Date;

import uk.co.tordalor.cybelor.R;
import uk.co.tordalor.cybelor.model.Plant;
import uk.co.tordalor.cybelor.model.ShapeContent;
import uk.co.tordalor.cybelor.utils.BindingUtils;
import uk.co.tordalor.cybelor.view.EditSizeView;

public class EditPlantDetailFragmentBindingImpl extends EditPlantDetailFragmentBinding {

    /**
     * The four label views sit in slots 5 to 8 of the 9-entry array that mapBindings fills; the
     * constructor reads only slots 0 to 4, so the labels are located but not kept.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.label_plant_name, 5);
        sViewsWithIds.put(R.id.label_width, 6);
        sViewsWithIds.put(R.id.label_date_planted, 7);
        sViewsWithIds.put(R.id.label_notes, 8);
    }

    @NonNull
    public final ConstraintLayout rootLayout;

    // Bit 0 marks a change of the plant, bit 1 a full rebind
    public long dirtyFlags = -1L;

    public EditPlantDetailFragmentBindingImpl(
            @NonNull View root) {
        this(root, ViewDataBinding.mapBindings(null, root, 9, null, sViewsWithIds));
    }

    private EditPlantDetailFragmentBindingImpl(View root, Object[] bindings) {
        // Slot order differs from argument order: 2 is the size view, 3 the date field, 4 the
        // notes field and 1 the name field; super stores them before the setTag calls below read
        // them.
        super(null, root, (EditSizeView) bindings[2], (EditText) bindings[3], (EditText) bindings[4], (EditText) bindings[1]);
        this.sizeView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.textEditDatePlanted.setTag(null);
        this.textEditNotes.setTag(null);
        this.textEditName.setTag(null);
        // Tagging the root with R.id.dataBinding lets data binding find this instance from the
        // root view later.
        root.setTag(R.id.dataBinding, this);
        // Called last, once the views and the listener fields are assigned, so the first pass sees
        // only bit 1 and both fills the views and attaches the listeners.
        markDirty();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Copying and zeroing the flags inside one lock means a change reported while this pass
        // runs sets fresh bits for a later pass instead of being wiped.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        LiveData plantLiveData = this.mPlant;
        // Either bit refreshes the view values: flags 0x1 give 0x1 and refresh the values only,
        // while 0x2 from markDirty gives 0x2 and also reaches the listener block below.
        long plantChanged = dirtyFlags & 0x3L;
        Date datePlanted = null;
        String datePlantedText = null;
        int width = 0;
        String notes;
        String name;

        if (plantChanged != 0) {
            Plant plantLiveDataValue;
            if (plantLiveData != null) {
                plantLiveDataValue = (Plant) plantLiveData.getValue();
            } else {
                plantLiveDataValue = null;
            }
            // With no LiveData or no Plant, the views receive a null name and notes, width 0 and
            // the result of formatDate(null).
            if (plantLiveDataValue != null) {
                width = plantLiveDataValue.getWidth();
                datePlanted = plantLiveDataValue.getDatePlanted();
                notes = plantLiveDataValue.getNote();
                name = plantLiveDataValue.getName();
            } else {
                name = null;
                notes = null;
            }
            datePlantedText = BindingUtils.formatDate(datePlanted);
        } else {
            name = null;
            notes = null;
        }
        if (plantChanged != 0) {
            sizeView.setSize(width);
            TextViewBindingAdapter.setText(this.textEditDatePlanted, datePlantedText);
            TextViewBindingAdapter.setText(this.textEditNotes, notes);
            TextViewBindingAdapter.setText(this.textEditName, name);
        }
        // Listeners are attached only on a full rebind, so a plant change alone does not
        // re-register them.
        if ((dirtyFlags & 0x2L) != 0) {
            sizeView.setInverseBindingListener(sizeChangeListener);
            TextViewBindingAdapter.setTextWatcher(this.textEditDatePlanted, null, null, null, dateChangeListener);
            TextViewBindingAdapter.setTextWatcher(this.textEditNotes, null, null, null, notesChangeListener);
            TextViewBindingAdapter.setTextWatcher(this.textEditName, null, null, null, nameChangeListener);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePlant((LiveData) object, fieldId);
        }
        return false;
    }

    private boolean onChangePlant(LiveData plantLive, int fieldId) {
        // Only fieldId 0 counts as a change of the plant; returning true tells the caller the
        // binding now needs a pass.
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public final void markDirty() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending bit 0 is replaced; bit 1 still passes the 0x3
            // mask, so the values are refreshed anyway.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    // Writes the size of the size view back into the plant
    public final InverseBindingListener sizeChangeListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            // The size is read before the null checks, so with no plant the edit is simply
            // dropped.
            int size = sizeView.getSize();
            LiveData plantLiveData = mPlant;
            if (plantLiveData != null) {
                Plant plantValue = (Plant) plantLiveData.getValue();
                if (plantValue != null) {
                    plantValue.setWidth(size);
                }
            }
        }
    };
    // Writes the planting date back into the plant
    public final InverseBindingListener dateChangeListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            String text = TextViewBindingAdapter.getTextString(textEditDatePlanted);
            LiveData plantLiveData = mPlant;
            if (plantLiveData != null) {
                Plant plantValue = (Plant) plantLiveData.getValue();
                if (plantValue != null) {
                    BindingUtils.parseDate(text);
                    // Each edit stores the value parseDate returns for the whole field text,
                    // replacing the plant's previous date.
                    plantValue.setDatePlanted(BindingUtils.parseDate(text));
                }
            }
        }
    };
    // Writes the notes back into the plant
    public final InverseBindingListener notesChangeListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            String text = TextViewBindingAdapter.getTextString(textEditNotes);
            LiveData plantLiveData = mPlant;
            if (plantLiveData != null) {
                Plant plantValue = (Plant) plantLiveData.getValue();
                if (plantValue != null) {
                    plantValue.setNote(text);
                }
            }
        }
    };
    // Writes the name back into the plant
    public final InverseBindingListener nameChangeListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            String text = TextViewBindingAdapter.getTextString(textEditName);
            LiveData plantLiveData = mPlant;
            if (plantLiveData != null) {
                ShapeContent content = (Plant) plantLiveData.getValue();
                if (content != null) {
                    content.setName(text);
                }
            }
        }
    };
}
