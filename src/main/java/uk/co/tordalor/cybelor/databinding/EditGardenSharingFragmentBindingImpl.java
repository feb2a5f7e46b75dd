/*
 * Binds a Garden's open-garden flag to a switch in both directions. executeBindings sets the
 * switch from isOpenGarden whenever the garden changes or a full rebind is flagged. On a full
 * rebind it also installs an InverseBindingListener that copies the switch state back through
 * setOpenGarden. A garden change sets bit 0x1, invalidateAll sets bit 0x2, and executeBindings
 * runs its steps according to those bits.
 */
package uk.co.tordalor.cybelor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.lifecycle.LiveData;

import com.google.android.material.switchmaterial.SwitchMaterial;

import uk.co.tordalor.cybelor.R;
import uk.co.tordalor.cybelor.model.Garden;

public class EditGardenSharingFragmentBindingImpl extends EditGardenSharingFragmentBinding {

    /**
     * Only the description label is listed, in slot 2. Slot 1 holds the switch and slot 0 holds
     * the root.
     */
    public static final SparseIntArray viewIdToIndex = new SparseIntArray();
    static {
        viewIdToIndex.put(R.id.label_open_garden_description, 2);
    }
    public final ConstraintLayout rootLayout;

    public EditGardenSharingFragmentBindingImpl(View root) {
        // The slot count of 3 is the root, the switch and the label.
        this(root, ViewDataBinding.mapBindings(null, root, 3, null, viewIdToIndex));
    }
    // The mapped views have to exist before the superclass constructor runs
    private EditGardenSharingFragmentBindingImpl(View root, Object[] bindings) {
        super(null, root, (SwitchMaterial) bindings[1]);
        TextView openGardenDescriptionLabel = (TextView) bindings[2];
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        sharingSwitch.setTag(null);

        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    public final void invalidateAll() {
        synchronized(this) {
            // 2L is the full-rebind bit. It causes both the value refresh and the listener install
            // on the next pass.
            mDirtyFlags = 2L;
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
        // Only local field 0, the garden LiveData, is observed. Field id 0 sets bit 0x1.
        if (localFieldId != 0) {
            return false;
        }
        LiveData gardenLiveData = (LiveData) object;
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
        synchronized(this) {
            // Flags are copied and cleared under the lock so that changes arriving mid-pass are
            // kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveData garden = mGarden;
        // The default of false means a null LiveData or null value leaves the switch unchecked.
        boolean garden_getValue_Garden_isOpenGarden = false;

        if ((dirtyFlags & 0x3L) != 0) {




                if (garden != null) {
                    // read garden.getValue()
                    Garden gardenGetValue = (Garden) garden.getValue();


                    if (gardenGetValue != null) {
                        // read garden.getValue().isOpenGarden()
                        garden_getValue_Garden_isOpenGarden = gardenGetValue.isOpenGarden();
                    }
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            SwitchMaterial switchView = this.sharingSwitch;
            // setChecked is called only when the state differs. This avoids firing the checked
            // listener just to write back the value that was read.
            if (switchView.isChecked() != garden_getValue_Garden_isOpenGarden) {
                switchView.setChecked(garden_getValue_Garden_isOpenGarden);
            }
        }
        if ((dirtyFlags & 0x2L) != 0) {
            CompoundButton button = this.sharingSwitch;
            InverseBindingListener listener = this.mboundView1androidCheckedAttrChanged;
            // No plain OnCheckedChangeListener is given, only the inverse listener. This happens
            // on a full rebind, such as the constructor's.
            CompoundButtonBindingAdapter.setListeners(button, null, listener);
        }
    }
    /**
     * Starts with every bit set, but field initializers run before the constructor body, so the
     * constructor's invalidateAll narrows it to 2L.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
    // Writes the switch state back into the garden
    public final InverseBindingListener mboundView1androidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public final void onChange() {
            EditGardenSharingFragmentBinding binding = EditGardenSharingFragmentBindingImpl.this;
            boolean sharingSwitchIsChecked = binding.sharingSwitch.isChecked();
            LiveData garden = binding.mGarden;
            if (garden != null) {
                Garden gardenGetValue = (Garden) garden.getValue();
                if (gardenGetValue != null) {
                    // The Garden is changed in place without setValue, so observers of the
                    // LiveData are not notified.
                    gardenGetValue.setOpenGarden(sharingSwitchIsChecked);
                }
            }
        }
    };
}
