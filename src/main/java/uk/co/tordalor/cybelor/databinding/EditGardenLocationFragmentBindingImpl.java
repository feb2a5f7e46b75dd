/*
 * Binds the garden location layout, which includes block_set_location as a nested binding. The
 * constructor maps the root, the included binding and three labels, then registers the included
 * binding as contained in this one. invalidateAll, hasPendingBindings and setLifecycleOwner all
 * act on the included binding as well. executeBindings reads the garden's current value, then runs
 * the included binding's pending work in the same pass.
 */
package uk.co.tordalor.cybelor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import uk.co.tordalor.cybelor.R;
import uk.co.tordalor.cybelor.model.Garden;

public class EditGardenLocationFragmentBindingImpl extends EditGardenLocationFragmentBinding {

    /**
     * Sized for the five slots. Entry 0, for the root, records that the block_set_location
     * layout's binding goes in slot 1.
     */
    public static final ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(5);
    public static final SparseIntArray viewIdToIndex;
    static {
        String[] names = {"block_set_location"};
        int[] ids = {1};
        int[] layouts = {R.layout.block_set_location};
        ((String[][]) includedLayouts.layouts)[0] = names;
        ((int[][]) includedLayouts.indexes)[0] = ids;
        ((int[][]) includedLayouts.layoutIds)[0] = layouts;
        // The three labels take slots 2 to 4, after the root (0) and the included binding (1).
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(R.id.label_garden_location, 2);
        viewIdToIndex.put(R.id.label_why_add_location, 3);
        viewIdToIndex.put(R.id.label_map_edit_instruction, 4);
    }
    public final ConstraintLayout rootLayout;

    public EditGardenLocationFragmentBindingImpl(View root) {
        // The slot count of 5 covers the root, the included binding and three labels.
        this(root, ViewDataBinding.mapBindings(null, root, 5, includedLayouts, viewIdToIndex));
    }
    // The mapped views have to exist before the superclass constructor runs
    private EditGardenLocationFragmentBindingImpl(View root, Object[] bindings) {
        super(null, root
            , (BlockSetLocationBinding) bindings[1]
            );
        TextView locationLabel = (TextView) bindings[2];
        TextView mapEditInstructionLabel = (TextView) bindings[4];
        TextView whyAddLocationLabel = (TextView) bindings[3];
        ViewDataBinding included = this.blockSetLocation;
        // Registering the included binding ties it to this one, so it is driven as part of this
        // binding rather than on its own.
        if (included != null) {
            // the included layout's binding is contained in this one
            setContainedBinding(included);
        }
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    public final void invalidateAll() {
        synchronized(this) {
                // Bits 0x1 and 0x2 mark changes to the garden and to the included binding, so 0x4
                // is used as the full-rebind bit.
                mDirtyFlags = 0x4L;
        }
        // The included binding's own flags are set to its full bit 0x2, and it is asked to rebind
        // along with this one.
        BlockSetLocationBindingImpl included = (BlockSetLocationBindingImpl) this.blockSetLocation;
        synchronized(included) {
            included.mDirtyFlags = 0x2L;
        }
        included.requestRebind();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either this binding or the included one counts as pending.
        if (blockSetLocation.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The same lifecycle owner is passed down so that the included binding's LiveData
        // observations follow the fragment's lifecycle.
        this.blockSetLocation.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        // Local field 1 is the included binding and sets bit 0x2. Local field 0 is the garden
        // LiveData and sets bit 0x1. Any other id returns false.
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                return false;
            }
            BlockSetLocationBinding blockSetLocationBinding = (BlockSetLocationBinding) object;
            if (fieldId == 0) {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                    changed = true;
                }
            }
            return changed;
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
            LiveData garden = mGarden;

        // Mask 0x5 matches the garden-changed bit or the full bit. A change flagged only by the
        // included binding (0x2) skips this read.
        if ((dirtyFlags & 0x5L) != 0 && garden != null) {
                    // read garden.getValue()
                    Garden gardenGetValue = (Garden) garden.getValue();
        }
        // This runs the included binding's pending bindings as part of this pass.
        executeBindingsOn(blockSetLocation);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
