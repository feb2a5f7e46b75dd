/*
 * Abstract data-binding base for an image-editing screen that holds three buttons, a ViewPager2
 * and a TabLayout as final fields; a subclass locates the views and passes them to this
 * constructor.
 */
package uk.co.tordalor.cybelor.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public abstract class EditPlantImageFragmentBinding extends ViewDataBinding {

    @NonNull
    public final Button addImageButton;
    @NonNull
    public final Button deleteImageButton;
    @NonNull
    public final Button editImageButton;
    @NonNull
    public final ViewPager2 imagePager;
    @NonNull
    public final TabLayout tabIndicator;

    public EditPlantImageFragmentBinding(Object _bindingComponent, View _root,
        Button addImageButton, Button deleteImageButton, Button editImageButton,
        ViewPager2 imagePager, TabLayout tabIndicator) {
        // The 0 is the count of locally observed fields, so this binding watches no observable
        // values.
        super(_bindingComponent, _root, 0);
        this.addImageButton = addImageButton;
        this.deleteImageButton = deleteImageButton;
        this.editImageButton = editImageButton;
        this.imagePager = imagePager;
        this.tabIndicator = tabIndicator;
    }
}
