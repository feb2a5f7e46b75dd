/*
 * Binds the tag page editor layout to typed fields so callers reach its views without repeated
 * lookups. inflate turns the layout into a view tree and hands the root to bind, and bind can also
 * be called on a tree inflated elsewhere. bind checks six children in a fixed order and stops at
 * the first absent one, so only one missing id is reported even when several are absent. The
 * fields are final and set once, so a binding stays tied to the tree it was built from.
 */
package uk.co.tordalor.cybelor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.tordalor.cybelor.R;

/**
 * Holds the tag page editor: toolbar, tag image and text, and the select, edit and scan buttons.
 */
public final class EditTagPageFragmentBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final Button editImageButton;

    @NonNull
    public final Toolbar editTagToolbar;

    @NonNull
    public final ImageView imageViewTag;

    @NonNull
    public final Button scanImageButton;

    @NonNull
    public final Button selectImageButton;

    @NonNull
    public final TextView textViewTag;

    /**
     * Takes views that were already found and does no lookup or null check itself, so building a
     * binding directly skips the checks that bind makes.
     */
    public EditTagPageFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull Button editImageButton,
            @NonNull Toolbar editTagToolbar, @NonNull ImageView imageViewTag,
            @NonNull Button scanImageButton, @NonNull Button selectImageButton,
            @NonNull TextView textViewTag) {
        this.rootView = rootView;
        this.editImageButton = editImageButton;
        this.editTagToolbar = editTagToolbar;
        this.imageViewTag = imageViewTag;
        this.scanImageButton = scanImageButton;
        this.selectImageButton = selectImageButton;
        this.textViewTag = textViewTag;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates edit_tag_page_fragment; parent only supplies the layout params unless attachToParent is true.
     */
    @NonNull
    public static EditTagPageFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToParent false and then adding by hand lets parent supply layout
        // params in both cases. When attachToParent is true, parent is dereferenced, so it must
        // then be non-null.
        View root = inflater.inflate(R.layout.edit_tag_page_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so a missing child throws while the root is already
        // attached to parent.
        return bind(root);
    }

    /**
     * Looks up each required child by id and throws NullPointerException naming the first id that
     * is not found.
     */
    @NonNull
    public static EditTagPageFragmentBinding bind(@NonNull View rootView) {
        int id;
        // A break jumps to the throw below with id holding the failed lookup; for example, if the
        // edit button and toolbar are found but imageView_tag is absent, the message ends with
        // that id's name in package:id/imageView_tag form.
        missingId: {
            id = R.id.edit_image_button;
            Button editImageButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (editImageButton == null) {
                break missingId;
            }

            id = R.id.edit_tag_toolbar;
            Toolbar editTagToolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (editTagToolbar == null) {
                break missingId;
            }

            id = R.id.imageView_tag;
            ImageView imageViewTag = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageViewTag == null) {
                break missingId;
            }

            id = R.id.scan_image_button;
            Button scanImageButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (scanImageButton == null) {
                break missingId;
            }

            id = R.id.select_image_button;
            Button selectImageButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (selectImageButton == null) {
                break missingId;
            }

            id = R.id.textView_tag;
            TextView textViewTag = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textViewTag == null) {
                break missingId;
            }

            // Reached only when all six lookups returned views; the cast requires the root to be a
            // ConstraintLayout, or it throws ClassCastException.
            return new EditTagPageFragmentBinding((ConstraintLayout) rootView, editImageButton,
                    editTagToolbar, imageViewTag, scanImageButton, selectImageButton, textViewTag);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
