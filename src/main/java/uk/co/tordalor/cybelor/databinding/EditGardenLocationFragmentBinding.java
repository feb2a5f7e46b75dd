/*
 * Base class for the garden location binding. It holds the binding of the included
 * block_set_location layout and the garden LiveData variable.
 */
package uk.co.tordalor.cybelor.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

public abstract class EditGardenLocationFragmentBinding extends ViewDataBinding {
    public final BlockSetLocationBinding blockSetLocation;
    public LiveData mGarden;
    public EditGardenLocationFragmentBinding(Object _bindingComponent, View _root
        , BlockSetLocationBinding blockSetLocation
        ) {
        // Two local fields are declared. The implementation uses id 0 for the garden LiveData and
        // id 1 for the included binding.
        super(_bindingComponent, _root, 2);
        this.blockSetLocation = blockSetLocation;
    }
}
