/*
 * Binds the garden image editing layout to its views. The constructor maps views into slots by id,
 * passes the three buttons, pager and tab indicator to the superclass, tags the root with this
 * binding and requests a first rebind. No variables are bound, so the dirty flags only track that
 * pending first pass, and executeBindings simply clears them.
 */
package uk.co.tordalor.cybelor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import uk.co.tordalor.cybelor.R;

public class EditGardenImageFragmentBindingImpl extends EditGardenImageFragmentBinding {

    /**
     * Slot 0 is the root, and these five ids fill slots 1 to 5. They are the same ids and slots as
     * in the event image binding.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.image_edit_pager, 1);
        sViewsWithIds.put(R.id.tab_image_indicator, 2);
        sViewsWithIds.put(R.id.add_image_button, 3);
        sViewsWithIds.put(R.id.edit_image_button, 4);
        sViewsWithIds.put(R.id.delete_image_button, 5);
    }
    public final ConstraintLayout mboundView0;

    public EditGardenImageFragmentBindingImpl(View root) {
        // The slot count of 6 is the root plus the five mapped views.
        this(root, ViewDataBinding.mapBindings(null, root, 6, null, sViewsWithIds));
    }
    // The mapped views have to exist before the superclass constructor runs
    private EditGardenImageFragmentBindingImpl(View root, Object[] bindings) {
        // The argument order is add (slot 3), delete (5), edit (4), pager (1) and tabs (2),
        // following the superclass parameters.
        super(null, root
            , (Button) bindings[3]
            , (Button) bindings[5]
            , (Button) bindings[4]
            , (ViewPager2) bindings[1]
            , (TabLayout) bindings[2]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Tagging the root under R.id.dataBinding lets the library get this binding back from the
        // view.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    public final void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only flag used. It stays set until executeBindings clears it.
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
        // With no local fields there is nothing to observe, so no change ever marks this binding
        // dirty.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
