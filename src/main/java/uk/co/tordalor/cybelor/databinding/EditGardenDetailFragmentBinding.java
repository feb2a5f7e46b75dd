package uk.co.tordalor.cybelor.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.j0_2;

import com.google.android.material.chip.ChipGroup;

/**
 * Base for the garden detail editor: five input views plus the garden source mGarden.
 */
public abstract class EditGardenDetailFragmentBinding extends ViewDataBinding {
    public final ChipGroup accessGroup;
    public final ChipGroup settingGroup;
    public final EditText dateField;
    public final EditText descriptionField;
    public final EditText nameField;
    public j0_2 mGarden;
    public EditGardenDetailFragmentBinding(Object _bindingComponent, View _root
        , ChipGroup accessGroup
        , ChipGroup settingGroup
        , EditText dateField
        , EditText descriptionField
        , EditText nameField
        ) {
        // The 1 matches the single local field id, 0, that the Impl accepts for mGarden.
        super(1, _root, _bindingComponent);
        this.accessGroup = accessGroup;
        this.settingGroup = settingGroup;
        this.dateField = dateField;
        this.descriptionField = descriptionField;
        this.nameField = nameField;
    }
}
