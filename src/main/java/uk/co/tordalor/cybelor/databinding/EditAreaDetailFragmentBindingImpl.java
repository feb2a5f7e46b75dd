/*
 * Shows one Area from a LiveData in an edit form and writes edits back into it. executeBindings
 * reads the Area's name, description, note, aspect list and soil type list. It checks the matching
 * chips through BindingAdapter.checkChips and fills the three EditTexts. Three listeners copy each
 * EditText's text back into the Area through its setter. Bit 0x1 marks an area change from
 * onFieldChange, and bit 0x2 marks the initial pass from initialize, which is the only pass that
 * installs the text watchers.
 */
package uk.co.tordalor.cybelor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.google.android.material.chip.ChipGroup;

import java.util.List;

import uk.co.tordalor.cybelor.R;
import uk.co.tordalor.cybelor.model.Area;
import uk.co.tordalor.cybelor.model.ShapeContent;
import uk.co.tordalor.cybelor.utils.BindingAdapter;

public class EditAreaDetailFragmentBindingImpl extends EditAreaDetailFragmentBinding {

    public static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.label_area_name, 6);
        viewsWithIds.put(R.id.label_entry_description, 7);
        viewsWithIds.put(R.id.label_aspect, 8);
        viewsWithIds.put(R.id.label_soil, 9);
        viewsWithIds.put(R.id.label_notes, 10);
    }
    public long dirtyFlags;
    public final ConstraintLayout rootLayout;
    public EditAreaDetailFragmentBindingImpl(View view) {
        // Eleven slots: root 0, the name and description EditTexts 1 and 2, the aspect and soil
        // chip groups 3 and 4, the notes EditText 5, and the five labels 6 to 10 from
        // viewsWithIds.
        this(view, (ViewDataBinding.mapBindings(null, view, 11, null, viewsWithIds)));
    }
    private EditAreaDetailFragmentBindingImpl(View view, Object[] bindings) {
        super(null, view, (ChipGroup) bindings[3], (ChipGroup) bindings[4], (EditText) bindings[1], (EditText) bindings[2], (EditText) bindings[5]);
        this.dirtyFlags = -1L;
        TextView view1 = (TextView) bindings[6];
        TextView view2 = (TextView) bindings[8];
        TextView view3 = (TextView) bindings[7];
        TextView view4 = (TextView) bindings[10];
        TextView view5 = (TextView) bindings[9];
        this.primaryChipGroup.setTag(null);
        this.secondaryChipGroup.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameEditText.setTag(null);
        this.descriptionEditText.setTag(null);
        this.notesEditText.setTag(null);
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
        final LiveData area = this.area;
        // Mask 0x3 covers both bits, so the form is refilled on the first pass and on every area
        // change. Example: an area change gives 0x1 & 0x3 = 0x1, so the fields are reloaded, but
        // 0x1 & 0x2 = 0, so no second set of watchers is added.
        long dirtyFlagsOrMask72_73 = dirtyFlags & 0x3L;
        String areaGetNameString = null;
        String areaGetDescriptionString = null;
        String notesEditTextGetTextString5 = null;
        List areaGetAspectTypeAspectList = null;
        List areaGetSoilTypeSoilTypeList = null;
        // If the LiveData or its value is null, every value stays null and the views are given
        // null values.
        if(dirtyFlagsOrMask72_73 != 0) {
            Area area1 = null;
            if(area != null) {
                //read area.getValue()
                area1 = (Area) area.getValue();
            }
            if(area1 != null) {
                //read area.getSoilType()
                areaGetSoilTypeSoilTypeList = area1.getSoilType();
                //read area.getName()
                areaGetNameString = area1.getName();
                //read area.getDescription()
                areaGetDescriptionString = area1.getDescription();
                //read area.getAspect()
                areaGetAspectTypeAspectList = area1.getAspect();
                //read area.getNote()
                notesEditTextGetTextString5 = area1.getNote();
            }
        }
        if(dirtyFlagsOrMask72_73 != 0) {
            // The aspect list goes to the primary chip group and the soil type list to the
            // secondary one.
            BindingAdapter.checkChips(this.primaryChipGroup,areaGetAspectTypeAspectList);
            BindingAdapter.checkChips(this.secondaryChipGroup,areaGetSoilTypeSoilTypeList);
            TextViewBindingAdapter.setText(this.nameEditText, areaGetNameString);
            TextViewBindingAdapter.setText(this.descriptionEditText, areaGetDescriptionString);
            TextViewBindingAdapter.setText(this.notesEditText, notesEditTextGetTextString5);
        }
        // Watchers are added only when bit 0x2 is set, and initialize is what sets it, so later
        // area changes do not stack extra watchers.
        if((dirtyFlags & 0x2L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.nameEditText, null, null, null, nameChangedListener);
            TextViewBindingAdapter.setTextWatcher(this.descriptionEditText, null, null, null, descriptionChangedListener);
            TextViewBindingAdapter.setTextWatcher(this.notesEditText, null, null, null, notesChangedListener);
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
                return onChangeArea((LiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeArea(LiveData liveArea, int fieldId) {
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
    /**
     * Runs on each text change of the name field. It changes the Area held by the LiveData in
     * place instead of posting a new value, so no area change is flagged and the form is not
     * refilled while the user types. If the LiveData or its value is null, the edit is dropped.
     */
    public final InverseBindingListener nameChangedListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            String nameEditTextGetTextString1 = TextViewBindingAdapter.getTextString(nameEditText);
            final LiveData area = EditAreaDetailFragmentBindingImpl.this.area;
            if(area != null) {
                //read area.getValue()
                final ShapeContent area2 = (Area) area.getValue();
                if(area2 != null) {
                    area2.setName(nameEditTextGetTextString1);
                }
            }
        }
    };
    /**
     * Same pattern for the description: the text is stored with setDescription on the current
     * Area.
     */
    public final InverseBindingListener descriptionChangedListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            String descriptionEditTextGetTextString1 = TextViewBindingAdapter.getTextString(descriptionEditText);
            final LiveData area = EditAreaDetailFragmentBindingImpl.this.area;
            if(area != null) {
                //read area.getValue()
                final Area area2 = (Area) area.getValue();
                if(area2 != null) {
                    area2.setDescription(descriptionEditTextGetTextString1);
                }
            }
        }
    };
    /**
     * Same pattern for notes, stored with setNote; executeBindings reads the note back through
     * getNote.
     */
    public final InverseBindingListener notesChangedListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            String notesEditTextGetTextString1 = TextViewBindingAdapter.getTextString(notesEditText);
            final LiveData area = EditAreaDetailFragmentBindingImpl.this.area;
            if(area != null) {
                //read area.getValue()
                final Area area2 = (Area) area.getValue();
                if(area2 != null) {
                    area2.setNote(notesEditTextGetTextString1);
                }
            }
        }
    };
}
