/*
 * Declares the name page's binding: the name EditText, a public GardenViewModel field and two
 * observed local fields. The count 2 is given to the base class, and the Impl uses those fields as
 * slots 0 and 1.
 */
package uk.co.tordalor.cybelor.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.databinding.ViewDataBinding;

import uk.co.tordalor.cybelor.ui.garden.GardenViewModel;

public abstract class CreateGardenPageNameFragmentBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    public GardenViewModel viewModel;
    public final EditText nameEditText;

    static {
        DEFAULT_VALUE = 0;
    }

    public CreateGardenPageNameFragmentBinding(Object bindingComponent, View view, EditText nameEditText) {
        super(bindingComponent, view, 2);
        this.nameEditText = nameEditText;
    }
}
