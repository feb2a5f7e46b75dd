/*
 * Declares the area detail page's binding: two chip groups, three EditTexts for name, description
 * and notes, and a public area LiveData field. The count 1 passed to the base class gives one
 * observed local field, which the Impl uses for that LiveData as slot 0.
 */
package uk.co.tordalor.cybelor.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.google.android.material.chip.ChipGroup;

public abstract class EditAreaDetailFragmentBinding extends ViewDataBinding {
    public LiveData area;
    public final ChipGroup primaryChipGroup;
    public final ChipGroup secondaryChipGroup;
    public final EditText nameEditText;
    public final EditText descriptionEditText;
    public final EditText notesEditText;
    public EditAreaDetailFragmentBinding(Object bindingComponent, View view, ChipGroup primaryChipGroup, ChipGroup secondaryChipGroup, EditText nameEditText, EditText descriptionEditText, EditText notesEditText) {
        super(bindingComponent, view, 1);
        this.primaryChipGroup = primaryChipGroup;
        this.secondaryChipGroup = secondaryChipGroup;
        this.nameEditText = nameEditText;
        this.descriptionEditText = descriptionEditText;
        this.notesEditText = notesEditText;
    }
}
