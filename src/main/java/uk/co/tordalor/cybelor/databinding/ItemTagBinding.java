/*
 * Holds a tag item's ConstraintLayout root and its TagView, both fixed by the constructor; with no
 * bind method here, the caller must find and pass both views itself.
 */
package uk.co.tordalor.cybelor.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import uk.co.tordalor.cybelor.ui.tag.TagView;

public final class ItemTagBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final TagView imageViewTag;

    public ItemTagBinding(ConstraintLayout rootView, TagView tagView) {
        this.rootView = rootView;
        this.imageViewTag = tagView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
