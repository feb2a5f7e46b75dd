/*
 * Binds the create-garden location page: it wires an included set-location block into this layout
 * and holds a garden LiveData. The long dirtyFlags drives the work. onFieldChange sets 0x1 for a
 * garden change and 0x2 for a change in the included block, initialize sets 0x4 for the first
 * pass, and executeBindings takes and clears the bits under the lock before acting. Each pass ends
 * by running the included block's own bindings. hasPendingBindings and setLifecycleOwner also pass
 * through to that block.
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

public class CreateGardenPageLocationFragmentBindingImpl extends CreateGardenPageLocationFragmentBinding {

    /**
     * Four slots, matching the count given to mapBindings; slot 0, the root, gets the
     * included-layout table filled in below.
     */
    public static final ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(4);
    public static final SparseIntArray viewsWithIds;
    static {
        // The included layout tagged block_set_location lands at bindings index 1, where the
        // constructor reads it as a BlockSetLocationBinding.
        String[] names = {"block_set_location",};
        int[] indexes = {1,};
        int[] ids = {R.layout.block_set_location, };
        ((String[][]) includedLayouts.layouts)[0] = names;
        ((int[][]) includedLayouts.indexes)[0] = indexes;
        ((int[][]) includedLayouts.layoutIds)[0] = ids;

        // Views found by id go to indexes 2 and 3, which the constructor reads as the two
        // TextViews.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.title_garden_name, 2);
        viewsWithIds.put(R.id.text_garden_name_description, 3);
    }
    public long dirtyFlags;
    public final ConstraintLayout rootLayout;
    public CreateGardenPageLocationFragmentBindingImpl(View view) {
        this(view, (ViewDataBinding.mapBindings(null, view, 4, includedLayouts, viewsWithIds)));
    }
    private CreateGardenPageLocationFragmentBindingImpl(View view, Object[] bindings) {
        super(null, view, (BlockSetLocationBinding) bindings[1]);
        // Starts with every bit set; initialize, called at the end of the constructor, replaces
        // this with 0x4.
        this.dirtyFlags = -1L;
        TextView view1 = (TextView) bindings[3];
        TextView view2 = (TextView) bindings[2];
        ViewDataBinding child1 = blockSetLocation;
        if((child1) != null) {
            // the included binding refers back to this one
            setContainedBinding(child1);
        }
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Tagging the root view with this binding lets the library find the binding again from the
        // view.
        view.setTag(R.id.dataBinding, this);
        initialize();
    }
    @Override
    public final void executeBindings() {
        // Copy-and-clear under the lock, so a change flagged on another thread during this pass
        // stays set for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final LiveData viewModel = this.garden;
        // Mask 5 is bit 0x1 (garden changed) plus bit 0x4 (initial pass). Bit 0x2 from the
        // included block is not part of it.
        long dirtyFlagsOrMask72_73 = dirtyFlags & 5L;
        if(dirtyFlagsOrMask72_73 != 0) {
            if(viewModel != null) {
                //read garden.getValue()
                Garden garden2 = (Garden) viewModel.getValue();
            }
        }
        // Runs on every pass, whichever bits were set, so the included block is updated even when
        // only bit 0x2 changed.
        executeBindingsOn(blockSetLocation);
    }
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if(this.dirtyFlags != 0) {
                return true;
            }
        }
        // The included block counts too, so this binding reports pending work while either side
        // has dirty bits.
        if(blockSetLocation.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the garden LiveData and local field 1 is the included block.
        // Returning true means a dirty bit was set.
        switch(localFieldId) {
            case 0 :
                return onChangeGarden((LiveData) object, fieldId);
            case 1 :
                return onChangeBlockSetLocation((BlockSetLocationBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeGarden(LiveData liveData, int fieldId) {
        // field id 0 stands for every property
        if(fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBlockSetLocation(BlockSetLocationBinding binding, int fieldId) {
        // Bit 0x2 lies outside mask 5, so the pass this change causes reaches the block only
        // through executeBindingsOn.
        if(fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    @Override
    public final void setLifecycleOwner(LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        // Passing the same owner down lets LiveData inside the included block be observed on the
        // same lifecycle as this binding's own.
        blockSetLocation.setLifecycleOwner(owner);
    }
    public final void initialize() {
        synchronized(this) {
            this.dirtyFlags = 0x4;
        }
        // The cast needs the included binding to be the Impl class, because its mDirtyFlags field
        // is written directly. A value of 2 marks the block for its own first pass before both
        // rebinds are requested.
        BlockSetLocationBindingImpl child = (BlockSetLocationBindingImpl) blockSetLocation;
        synchronized(child) {
            child.mDirtyFlags = 2L;
        }
        child.requestRebind();
        requestRebind();
    }
}
