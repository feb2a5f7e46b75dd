package uk.co.tordalor.cybelor.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds one share-method row: its icon, name and the divider under it. ShareMethodAdapter looks
 * the views up and hands them in.
 */
public final class ItemShareMethodBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final ImageView itemIcon;

    public final TextView itemName;

    public final View viewDivider;

    public ItemShareMethodBinding(ConstraintLayout root, ImageView itemIcon, TextView itemName,
            View viewDivider) {
        this.root = root;
        this.itemIcon = itemIcon;
        this.itemName = itemName;
        this.viewDivider = viewDivider;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
