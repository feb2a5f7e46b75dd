/*
 * Fills the set-location binding from a laid-out view tree: mapBindings walks the root and places
 * each view whose id is listed in sViewsWithIds at that slot of a nine-entry array, with slot 0
 * for the root. The constructor hands selected slots to the parent, tags the root and marks the
 * binding dirty. executeBindings only clears the flags, and onFieldChange sets one when the
 * tracked field changes.
 */
package uk.co.tordalor.cybelor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import uk.co.tordalor.cybelor.R;

public class BlockSetLocationBindingImpl extends BlockSetLocationBinding  {

    /**
     * Maps view ids to array slots; nine slots are needed because the highest slot is 8 and slot 0
     * is the root.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_use_current_location, 1);
        sViewsWithIds.put(R.id.btn_use_address, 2);
        sViewsWithIds.put(R.id.map_view_location, 3);
        sViewsWithIds.put(R.id.view_map_placeholder, 4);
        sViewsWithIds.put(R.id.segmented_map_type, 5);
        sViewsWithIds.put(R.id.radio_default_map_type, 6);
        sViewsWithIds.put(R.id.radio_satellite_map_type, 7);
        sViewsWithIds.put(R.id.radio_hybrid_map_type, 8);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public BlockSetLocationBindingImpl(@NonNull View root) {
        this(root, mapBindings(null, root, 9, null, sViewsWithIds));
    }
    private BlockSetLocationBindingImpl(View root, Object[] bindings) {
        // Slots are matched to parameters by index, not by order: useAddressButton takes slot 2,
        // and progressView takes slot 4, the view under view_map_placeholder.
        super(null, root
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[1]
            , (com.google.android.gms.maps.MapView) bindings[3]
            , (com.calletro.segmentedbutton.SegmentedButton) bindings[5]
            , (uk.co.tordalor.cybelor.view.ProgressView) bindings[4]
            );
        RadioButton radioDefaultMapType = (RadioButton) bindings[6];
        RadioButton radioHybridMapType = (RadioButton) bindings[8];
        RadioButton radioSatelliteMapType = (RadioButton) bindings[7];
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);

        // Lets the data binding library find this binding again from the root view.
        root.setTag(R.id.dataBinding, this);
        // A nonzero flag is set before requestRebind() is called, so hasPendingBindings() reports
        // true until executeBindings() clears it.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        // Only local field 0 exists, given the count passed to the parent; for it, a fieldId of 0
        // sets bit 0x1 and reports a change.
        if (localFieldId != 0) {
            return false;
        }
        LiveData value = (LiveData) object;
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
                changed = true;
            }
        }
        return changed;
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
