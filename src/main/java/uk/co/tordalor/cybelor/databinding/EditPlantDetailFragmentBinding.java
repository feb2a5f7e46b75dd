/*
 * Base class for the plant detail edit binding. It holds the size editor, the date planted, notes
 * and name fields, and the plant LiveData variable.
 */
package uk.co.tordalor.cybelor.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import uk.co.tordalor.cybelor.view.EditSizeView;

public abstract class EditPlantDetailFragmentBinding extends ViewDataBinding {
    public final EditSizeView sizeView;
    public final EditText textEditDatePlanted;
    public final EditText textEditNotes;
    public final EditText textEditName;
    /**
     * This variable holds the plant whose details are bound to these views.
     */
    public LiveData mPlant;
    public EditPlantDetailFragmentBinding(Object _bindingComponent, View _root
        , EditSizeView sizeView
        , EditText textEditDatePlanted
        , EditText textEditNotes
        , EditText textEditName
        ) {
        // One local observable field is declared, matching the single LiveData variable mPlant.
        super(_bindingComponent, _root, 1);
        this.sizeView = sizeView;
        this.textEditDatePlanted = textEditDatePlanted;
        this.textEditNotes = textEditNotes;
        this.textEditName = textEditName;
    }
}
