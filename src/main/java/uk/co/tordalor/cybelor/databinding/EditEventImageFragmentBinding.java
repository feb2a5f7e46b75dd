/*
 * Declares the event image page's binding: three buttons, a ViewPager2 and a TabLayout, with no
 * data variables, in the same shape as EditAreaImageFragmentBinding.
 */
package uk.co.tordalor.cybelor.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public abstract class EditEventImageFragmentBinding extends ViewDataBinding {
    public final Button addImageButton;
    public final Button deleteImageButton;
    public final Button editImageButton;
    public final ViewPager2 imagePager;
    public final TabLayout imageTabLayout;
    public EditEventImageFragmentBinding(Object bindingComponent, View view, Button addImageButton, Button deleteImageButton, Button editImageButton, ViewPager2 imagePager, TabLayout imageTabLayout) {
        // A count of 0 gives no observed local fields, so this binding holds views only and has
        // nothing that can flag a change.
        super(bindingComponent, view, 0);
        this.addImageButton = addImageButton;
        this.deleteImageButton = deleteImageButton;
        this.editImageButton = editImageButton;
        this.imagePager = imagePager;
        this.imageTabLayout = imageTabLayout;
    }
}
