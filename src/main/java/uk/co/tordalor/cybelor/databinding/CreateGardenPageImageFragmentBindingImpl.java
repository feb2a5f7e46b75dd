/*
 * Builds the image page binding from its view tree: mapBindings fills a seven-entry array using
 * sViewsWithIds, with slot 0 for the root, and the constructor passes the two buttons and the
 * image view to the parent. The title, description and barrier are read into locals only. After
 * tagging the root, the constructor calls invalidateAll, and executeBindings just clears the flags
 * again without touching any view.
 */
package uk.co.tordalor.cybelor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;

import uk.co.tordalor.cybelor.R;

public class CreateGardenPageImageFragmentBindingImpl extends CreateGardenPageImageFragmentBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textView_title, 1);
        sViewsWithIds.put(R.id.textView_description, 2);
        sViewsWithIds.put(R.id.image_view, 3);
        sViewsWithIds.put(R.id.add_image_button, 4);
        sViewsWithIds.put(R.id.delete_image_button, 5);
        sViewsWithIds.put(R.id.button_barrier, 6);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public CreateGardenPageImageFragmentBindingImpl(@NonNull View root) {
        this(root, mapBindings(null, root, 7, null, sViewsWithIds));
    }
    private CreateGardenPageImageFragmentBindingImpl(View root, Object[] bindings) {
        // Slots 4, 5 and 3 hold add_image_button, delete_image_button and image_view, matching the
        // order of the parent's parameters.
        super(null, root
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[5]
            , (android.widget.ImageView) bindings[3]
            );
        Barrier buttonBarrier = (Barrier) bindings[6];
        TextView textViewDescription = (TextView) bindings[2];
        TextView textViewTitle = (TextView) bindings[1];
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);

        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        // Clearing to 0 makes hasPendingBindings return false until invalidateAll runs again.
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
        // No observable fields are tracked, so no change ever marks this binding dirty.
        return false;
    }

    /**
     * Sets a nonzero flag so hasPendingBindings() reports pending work until executeBindings()
     * resets it, then calls requestRebind().
     */
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
