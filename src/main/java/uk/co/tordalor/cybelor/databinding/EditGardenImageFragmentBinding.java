/*
 * Base class for the garden image editing binding. It holds the add, delete and edit buttons, the
 * image pager and the tab indicator that the implementation maps from the layout. It declares no
 * variables.
 */
package uk.co.tordalor.cybelor.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public abstract class EditGardenImageFragmentBinding extends ViewDataBinding {
    public final Button addImageButton;
    public final Button deleteImageButton;
    public final Button editImageButton;
    public final ViewPager2 imagePager;
    public final TabLayout tabIndicator;
    public EditGardenImageFragmentBinding(Object _bindingComponent, View _root
        , Button addImageButton
        , Button deleteImageButton
        , Button editImageButton
        , ViewPager2 imagePager
        , TabLayout tabIndicator
        ) {
        // Zero local fields are declared, which is why the implementation's onFieldChange always
        // returns false and nothing it binds can change.
        super(_bindingComponent, _root, 0);
        this.addImageButton = addImageButton;
        this.deleteImageButton = deleteImageButton;
        this.editImageButton = editImageButton;
        this.imagePager = imagePager;
        this.tabIndicator = tabIndicator;
    }
}
