/*
 * Holds the views of a size editor, a root ConstraintLayout with a SeekBar and a TextView for the
 * value; with no bind or inflate method here, a caller builds it from views it already has.
 */
package uk.co.tordalor.cybelor.databinding;

import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class EditSizeViewBinding implements ViewBinding {

    @NonNull public final ConstraintLayout rootView;

    @NonNull public final SeekBar seekBar;

    @NonNull public final TextView valueText;

    public EditSizeViewBinding(@NonNull ConstraintLayout rootView, @NonNull SeekBar seekBar, @NonNull TextView valueText) {
        this.rootView = rootView;
        this.seekBar = seekBar;
        this.valueText = valueText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
