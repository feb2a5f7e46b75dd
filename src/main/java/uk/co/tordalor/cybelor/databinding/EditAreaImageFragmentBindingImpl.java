/*
 * Finds the area image page's views and exposes them through the base class. With no variables to
 * bind, a binding pass only clears the dirty bits.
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

public class EditAreaImageFragmentBindingImpl extends EditAreaImageFragmentBinding {

    public static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.image_edit_pager, 1);
        viewsWithIds.put(R.id.tab_image_indicator, 2);
        viewsWithIds.put(R.id.add_image_button, 3);
        viewsWithIds.put(R.id.edit_image_button, 4);
        viewsWithIds.put(R.id.delete_image_button, 5);
    }
    public long dirtyFlags;
    public final ConstraintLayout rootLayout;
    public EditAreaImageFragmentBindingImpl(View view) {
        // Six slots: root at 0, then pager 1, tabs 2, add 3, edit 4 and delete 5 from
        // viewsWithIds.
        this(view, (ViewDataBinding.mapBindings(null, view, 6, null, viewsWithIds)));
    }
    private EditAreaImageFragmentBindingImpl(View view, Object[] bindings) {
        // Slots follow the base constructor's argument order, so delete (slot 5) is passed before
        // edit (slot 4).
        super(null, view, (Button) bindings[3], (Button) bindings[5], (Button) bindings[4], (ViewPager2) bindings[1], (TabLayout) bindings[2]);
        this.dirtyFlags = -1L;
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        view.setTag(R.id.dataBinding, this);
        initialize();
    }
    /**
     * There is nothing to bind, so clearing the bits is the whole pass. hasPendingBindings reports
     * true from initialize until this runs.
     */
    @Override
    public final void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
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
        return false;
    }
    public final void initialize() {
        synchronized(this) {
            this.dirtyFlags = 0x2;
        }
        requestRebind();
    }
}
