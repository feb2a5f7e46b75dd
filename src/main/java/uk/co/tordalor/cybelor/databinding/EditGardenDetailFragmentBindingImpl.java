/*
 * Binds a Garden held in LiveData to the garden detail form in both directions. executeBindings
 * reads the name, description, creation date and access and setting lists from the garden's
 * current value and pushes them into three EditTexts and two ChipGroups. On a full invalidate it
 * also installs text watchers. Their InverseBindingListeners read each field's text and write it
 * back through the Garden setters. onFieldChange turns a garden change into dirty bit 0x1,
 * invalidateAll sets bit 0x2, and executeBindings picks the steps to run from those bits.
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

import java.util.Date;
import java.util.List;

import uk.co.tordalor.cybelor.R;
import uk.co.tordalor.cybelor.model.Garden;
import uk.co.tordalor.cybelor.utils.BindingAdapter;
import uk.co.tordalor.cybelor.utils.BindingUtils;

public class EditGardenDetailFragmentBindingImpl extends EditGardenDetailFragmentBinding {

    /**
     * Only the five labels are listed here, in slots 6 to 10. Slots 1 to 5 hold the name,
     * description and date fields and the access and setting groups, and slot 0 holds the root.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.label_garden_name, 6);
        sViewsWithIds.put(R.id.label_entry_description, 7);
        sViewsWithIds.put(R.id.label_date_created, 8);
        sViewsWithIds.put(R.id.label_access, 9);
        sViewsWithIds.put(R.id.label_setting, 10);
    }
    public final ConstraintLayout mboundView0;

    public EditGardenDetailFragmentBindingImpl(View root) {
        // The slot count of 11 covers the root (0), the five bound views (1 to 5) and the five
        // labels (6 to 10).
        this(root, ViewDataBinding.mapBindings(null, root, 11, null, sViewsWithIds));
    }
    // The mapped views have to exist before the superclass constructor runs
    private EditGardenDetailFragmentBindingImpl(View root, Object[] bindings) {
        // Slot order differs from parameter order: access group is slot 4, setting group slot 5,
        // date slot 3, description slot 2 and name slot 1.
        super(null, root
            , (ChipGroup) bindings[4]
            , (ChipGroup) bindings[5]
            , (EditText) bindings[3]
            , (EditText) bindings[2]
            , (EditText) bindings[1]
            );
        TextView accessLabel = (TextView) bindings[9];
        TextView dateCreatedLabel = (TextView) bindings[8];
        TextView descriptionLabel = (TextView) bindings[7];
        TextView nameLabel = (TextView) bindings[6];
        TextView settingLabel = (TextView) bindings[10];
        this.accessGroup.setTag(null);
        this.settingGroup.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.dateField.setTag(null);
        this.descriptionField.setTag(null);
        this.nameField.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    public final void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the full-rebind bit, while 0x1 marks a garden change. Setting 0x2
                // makes the next executeBindings both refresh values and install the text
                // watchers.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        // Only local field 0, the garden LiveData, is observed. Any other id returns false without
        // touching the flags.
        if (localFieldId != 0) {
            return false;
        }
        LiveData gardenLiveData = (LiveData) object;
        // A fieldId of 0 sets bit 0x1 and reports true so that a rebind follows. Any other fieldId
        // returns false.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags under the lock means a change that arrives during this
        // pass sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveData garden = mGarden;
        String gardenName = null;
        String gardenDateCreatedDateFormat = null;
        String gardenDescription = null;
        List gardenAccessType = null;
        List gardenSettingType = null;
        Date gardenDateCreated = null;

        // Mask 0x3 matches either a garden change or a full rebind. For example, flags of 0x1 give
        // 0x1 & 0x3 = 1, so values refresh, but 0x1 & 0x2 = 0, so the watchers below are not
        // installed again.
        if ((dirtyFlags & 0x3L) != 0) {
                Garden gardenEntry = null;
                // If the LiveData or its value is null, every local stays null, and the chip
                // groups and text fields are then set from nulls.
                if (garden != null) {
                    // read garden.getValue()
                    gardenEntry = (Garden) garden.getValue();
                }


                if (gardenEntry != null) {
                    // read garden.getValue().name
                    gardenName = gardenEntry.getName();
                    // read garden.getValue().description
                    gardenDescription = gardenEntry.getDescription();
                    // read garden.getValue().settingType
                    gardenSettingType = gardenEntry.getSettingType();
                    // read garden.getValue().dateCreated
                    gardenDateCreated = gardenEntry.getDateCreated();
                    // read garden.getValue().accessType
                    gardenAccessType = gardenEntry.getAccessType();
                }

                // formatDate runs on every refresh, including when gardenDateCreated is still
                // null.
                gardenDateCreatedDateFormat = BindingUtils.formatDate(gardenDateCreated);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            BindingAdapter.checkChips(this.accessGroup, gardenAccessType);
            BindingAdapter.checkChips(this.settingGroup, gardenSettingType);
            TextViewBindingAdapter.setText(this.dateField, gardenDateCreatedDateFormat);
            TextViewBindingAdapter.setText(this.descriptionField, gardenDescription);
            TextViewBindingAdapter.setText(this.nameField, gardenName);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // The watchers are installed only when bit 0x2 is set, which happens from
            // invalidateAll, including the one in the constructor. After that, each text change
            // calls the matching InverseBindingListener below.
            TextViewBindingAdapter.setTextWatcher(this.dateField, null, null, null, dateFieldutilsDateFormatGardenFromDateCursor);
            TextViewBindingAdapter.setTextWatcher(this.descriptionField, null, null, null, descriptionFieldAndroid);
            TextViewBindingAdapter.setTextWatcher(this.nameField, null, null, null, nameFieldAndroid);
        }
    }
    // Writes the edited date back into the garden
    public final InverseBindingListener dateFieldutilsDateFormatGardenFromDateCursor = new InverseBindingListener() {
        @Override
        public final void onChange() {
            EditGardenDetailFragmentBinding binding = EditGardenDetailFragmentBindingImpl.this;
            // read utils.CursorUtil.readText(dateField)
            String dateFieldUtilsCursorUtilReadTextAndroidWidgetEditableToString = TextViewBindingAdapter.getTextString(binding.dateField);
            LiveData garden = binding.mGarden;
            // If there is no garden LiveData or no value yet, the edit is dropped and nothing is
            // written.
            if (garden != null) {
                Garden gardenGetValue = (Garden) garden.getValue();
                if (gardenGetValue != null) {
                    BindingUtils.parseDate(dateFieldUtilsCursorUtilReadTextAndroidWidgetEditableToString);
                    // The stored date is whatever parseDate makes of the field text, so the date
                    // makes a round trip through formatDate and parseDate.
                    gardenGetValue.setDateCreated(BindingUtils.parseDate(dateFieldUtilsCursorUtilReadTextAndroidWidgetEditableToString));
                }
            }
        }
    };
    // Writes the edited description back into the garden
    public final InverseBindingListener descriptionFieldAndroid = new InverseBindingListener() {
        @Override
        public final void onChange() {
            EditGardenDetailFragmentBinding binding = EditGardenDetailFragmentBindingImpl.this;
            // read utils.CursorUtil.readText(descriptionField)
            String descriptionFieldUtilsCursorUtilReadTextAndroidWidgetEditableToString = TextViewBindingAdapter.getTextString(binding.descriptionField);
            LiveData garden = binding.mGarden;
            if (garden != null) {
                Garden gardenGetValue = (Garden) garden.getValue();
                if (gardenGetValue != null) {
                    // The Garden value is changed in place and setValue is not called, so
                    // observers of the LiveData are not notified by this write.
                    gardenGetValue.setDescription(descriptionFieldUtilsCursorUtilReadTextAndroidWidgetEditableToString);
                }
            }
        }
    };
    // Writes the edited name back into the garden
    public final InverseBindingListener nameFieldAndroid = new InverseBindingListener() {
        @Override
        public final void onChange() {
            EditGardenDetailFragmentBinding binding = EditGardenDetailFragmentBindingImpl.this;
            // read utils.CursorUtil.readText(nameField)
            String nameFieldUtilsCursorUtilReadTextAndroidWidgetEditableToString = TextViewBindingAdapter.getTextString(binding.nameField);
            LiveData garden = binding.mGarden;
            if (garden != null) {
                Garden gardenGetValue = (Garden) garden.getValue();
                if (gardenGetValue != null) {
                    // The name is set on the same in-place Garden value, which also triggers no
                    // LiveData notification.
                    gardenGetValue.setName(nameFieldUtilsCursorUtilReadTextAndroidWidgetEditableToString);
                }
            }
        }
    };
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
