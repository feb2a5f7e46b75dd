/*
 * Abstract data-binding base for an image slide editor, holding a radio button, an image view,
 * caption and date fields, and a nullable Image that a subclass reads when it binds.
 */
package uk.co.tordalor.cybelor.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import uk.co.tordalor.cybelor.model.Image;

public abstract class ItemEditImageSliderBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE;

    @NonNull
    public final RadioButton selectButton;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final EditText captionEdit;
    @NonNull
    public final EditText dateEdit;

    /**
     * Public and settable directly; assigning it sets no dirty flag, so the views change only on a
     * later binding pass.
     */
    @Nullable
    public Image image;

    static {
        DEFAULT_VALUE = 0;
    }

    public ItemEditImageSliderBinding(Object _bindingComponent, View _root,
        RadioButton selectButton, ImageView imageView, EditText captionEdit, EditText dateEdit) {
        super(_bindingComponent, _root, 0);
        this.selectButton = selectButton;
        this.imageView = imageView;
        this.captionEdit = captionEdit;
        this.dateEdit = dateEdit;
    }
}
