/*
 * Keeps the garden-name EditText and the view model's name LiveData in step both ways.
 * executeBindings reads the name LiveData, registers it as local field 1 and writes its value into
 * the EditText. nameChangedListener goes the other way, reading the text and calling setValue on
 * the same LiveData. A LiveData change comes back through onFieldChange as bit 0x2. The initial
 * pass from initialize is bit 0x8, which also installs the text watcher.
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
import androidx.lifecycle.MutableLiveData;

import uk.co.tordalor.cybelor.R;
import uk.co.tordalor.cybelor.ui.garden.GardenViewModel;

public class CreateGardenPageNameFragmentBindingImpl extends CreateGardenPageNameFragmentBinding {

    public static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.label_garden_name, 2);
        viewsWithIds.put(R.id.textView_description, 3);
    }
    public long dirtyFlags;
    public final ConstraintLayout rootLayout;
    public CreateGardenPageNameFragmentBindingImpl(View view) {
        // Four slots: the root at 0, the EditText at 1, and the two label TextViews at 2 and 3
        // from viewsWithIds.
        this(view, (ViewDataBinding.mapBindings(null, view, 4, null, viewsWithIds)));
    }
    private CreateGardenPageNameFragmentBindingImpl(View view, Object[] bindings) {
        super(null, view, (EditText) bindings[1]);
        this.dirtyFlags = -1L;
        TextView view1 = (TextView) bindings[2];
        TextView view2 = (TextView) bindings[3];
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameEditText.setTag(null);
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
        final GardenViewModel viewModel = this.viewModel;
        // Mask 0xE takes bits 0x2, 0x4 and 0x8 and leaves out 0x1. Example: the first pass has
        // 0x8, and 0x8 & 0xE = 0x8, so the text is set. A later name change gives 0x2, and 0x2 &
        // 0xE = 0x2, so the text is set again. Bit 0x1 alone gives 0, and nothing is updated.
        long dirtyFlagsOrMask72_73 = dirtyFlags & 0xEL;
        // Stays null when the view model, its LiveData or the held value is null, so the EditText
        // is then given null text.
        String nameLiveDataNameString = null;
        if(dirtyFlagsOrMask72_73 != 0) {
            MutableLiveData nameLiveData2 = null;
            if(viewModel != null) {
                //read viewModel.nameLiveData
                nameLiveData2 = (MutableLiveData) viewModel.getGardenName();
            }
            // This registers the inner LiveData as local field 1, so its changes reach
            // onChangeViewModelNameLiveData through onFieldChange. The call runs even when the
            // value is null.
            updateLiveDataRegistration(1, nameLiveData2);
            if(nameLiveData2 != null) {
                //read viewModel.nameLiveData.getValue()
                nameLiveDataNameString = (String) nameLiveData2.getValue();
            }
        }
        if(dirtyFlagsOrMask72_73 != 0) {
            TextViewBindingAdapter.setText(this.nameEditText, nameLiveDataNameString);
        }
        // Only the initial-pass bit installs the watcher, so later passes caused by name changes
        // do not attach another one.
        if((dirtyFlags & 8L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.nameEditText, null, null, null, nameChangedListener);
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
                return onChangeLifecycleOwner((LiveData) object, fieldId);
            case 1 :
                return onChangeViewModelNameLiveData((MutableLiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLifecycleOwner(LiveData liveData, int fieldId) {
        // field id 0 stands for every property
        if(fieldId == 0) {
            synchronized(this) {
                // Bit 0x1 is outside mask 0xE, so this flag by itself leads to a pass that updates
                // no view.
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNameLiveData(MutableLiveData nameLiveData, int fieldId) {
        if(fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final void initialize() {
        synchronized(this) {
            this.dirtyFlags = 0x8;
        }
        requestRebind();
    }
    /**
     * Called by the text watcher on each edit. It writes with setValue, which LiveData requires on
     * the main thread. The change returns as bit 0x2 and a rebind, where
     * TextViewBindingAdapter.setText skips text that has not changed, which ends the loop. If the
     * view model or its LiveData is null, the edit is dropped.
     */
    public final InverseBindingListener nameChangedListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            String nameEditTextGetTextString1 = TextViewBindingAdapter.getTextString(nameEditText);
            final GardenViewModel viewModel = CreateGardenPageNameFragmentBindingImpl.this.viewModel;
            if(viewModel != null) {
                //read viewModel.nameLiveData
                MutableLiveData nameLiveData3 = (MutableLiveData) viewModel.getGardenName();
                if(nameLiveData3 != null) {
                    nameLiveData3.setValue(nameEditTextGetTextString1);
                }
            }
        }
    };
}
