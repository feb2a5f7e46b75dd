/*
 * Holds a message row's root ConstraintLayout and its message TextView; with no lookup method
 * here, the caller passes both views in and getRoot returns the root.
 */
package uk.co.tordalor.cybelor.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ItemMessageUserBinding implements ViewBinding {

    @NonNull public final ConstraintLayout rootView;

    @NonNull public final TextView messageText;

    public ItemMessageUserBinding(@NonNull ConstraintLayout rootView, @NonNull TextView messageText) {
        this.rootView = rootView;
        this.messageText = messageText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
