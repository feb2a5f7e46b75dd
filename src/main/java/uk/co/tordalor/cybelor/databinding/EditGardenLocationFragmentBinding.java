package uk.co.tordalor.cybelor.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.j0_2;

public abstract class EditGardenLocationFragmentBinding extends ViewDataBinding {
    public final BlockSetLocationBinding blockSetLocation;
    public j0_2 mGarden;
    public EditGardenLocationFragmentBinding(Object _bindingComponent, View _root
        , BlockSetLocationBinding blockSetLocation
        ) {
        // The 2 matches the Impl's local field ids: 0 for mGarden and 1 for blockSetLocation.
        super(2, _root, _bindingComponent);
        this.blockSetLocation = blockSetLocation;
    }
}
