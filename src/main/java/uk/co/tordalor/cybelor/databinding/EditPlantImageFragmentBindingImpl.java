/*
 * Binds the image-editing layout without any variables: the constructor takes the views
 * mapBindings finds by id and hands them to the base class, and executeBindings has nothing to
 * push, so each pass only clears dirtyFlags.
 */
package uk.co.tordalor.cybelor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import uk.co.tordalor.cybelor.R;

public class EditPlantImageFragmentBindingImpl extends EditPlantImageFragmentBinding {

    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root layout and slots 1 to 5 are these five views; the 6 given to
        // mapBindings is the array length.
        sViewsWithIds.put(R.id.image_edit_pager, 1);
        sViewsWithIds.put(R.id.tab_image_indicator, 2);
        sViewsWithIds.put(R.id.add_image_button, 3);
        sViewsWithIds.put(R.id.edit_image_button, 4);
        sViewsWithIds.put(R.id.delete_image_button, 5);
    }

    @NonNull
    public final ConstraintLayout rootLayout;

    public long dirtyFlags = -1L;

    public EditPlantImageFragmentBindingImpl(
            @NonNull View root) {
        this(root, ViewDataBinding.mapBindings(null, root, 6, null, sViewsWithIds));
    }

    private EditPlantImageFragmentBindingImpl(View root, Object[] bindings) {
        // Argument order differs from slot order: add is 3, delete 5, edit 4, pager 1 and tab
        // indicator 2.
        super(null, root, (Button) bindings[3], (Button) bindings[5], (Button) bindings[4], (ViewPager2) bindings[1], (TabLayout) bindings[2]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        markDirty();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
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
        // Nothing is observed here, so no field change requests a rebind.
        return false;
    }

    public final void markDirty() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

}
