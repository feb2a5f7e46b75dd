/*
 * Base class for the garden sharing binding. It holds the sharing switch and the garden LiveData
 * variable that the implementation binds to the switch.
 */
package uk.co.tordalor.cybelor.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.google.android.material.switchmaterial.SwitchMaterial;

public abstract class EditGardenSharingFragmentBinding extends ViewDataBinding {
    public final SwitchMaterial sharingSwitch;
    public LiveData mGarden;
    public EditGardenSharingFragmentBinding(Object _bindingComponent, View _root
        , SwitchMaterial sharingSwitch
        ) {
        // One local field is declared. The implementation observes it as id 0, the garden
        // LiveData.
        super(_bindingComponent, _root, 1);
        this.sharingSwitch = sharingSwitch;
    }
}
