/*
 * Base class for the garden detail edit binding. It holds the access and setting chip groups, the
 * date, description and name fields supplied by the implementation, and the garden LiveData
 * variable that the implementation reads when binding.
 */
package uk.co.tordalor.cybelor.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.google.android.material.chip.ChipGroup;

public abstract class EditGardenDetailFragmentBinding extends ViewDataBinding {
    public final ChipGroup accessGroup;
    public final ChipGroup settingGroup;
    public final EditText dateField;
    public final EditText descriptionField;
    public final EditText nameField;
    /**
     * The implementation reads this on every value refresh and in its three write-back listeners.
     * While it is null, the fields are bound from null values and edits are not stored.
     */
    public LiveData mGarden;
    public EditGardenDetailFragmentBinding(Object _bindingComponent, View _root
        , ChipGroup accessGroup
        , ChipGroup settingGroup
        , EditText dateField
        , EditText descriptionField
        , EditText nameField
        ) {
        // One local observable field is declared. The implementation treats it as id 0, the garden
        // LiveData.
        super(_bindingComponent, _root, 1);
        this.accessGroup = accessGroup;
        this.settingGroup = settingGroup;
        this.dateField = dateField;
        this.descriptionField = descriptionField;
        this.nameField = nameField;
    }
}
