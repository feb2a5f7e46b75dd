package uk.co.tordalor.cybelor.databinding;

import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import binding.LayoutBinding;

/**
 * Plain holder for the seek bar and value text of the size editor; it binds nothing and keeps no
 * other state.
 */
public final class EditSizeViewBinding implements LayoutBinding {

    @NonNull public final ConstraintLayout rootView;

    @NonNull public final SeekBar seekBar;

    @NonNull public final TextView valueText;

    public EditSizeViewBinding(@NonNull ConstraintLayout rootView, @NonNull SeekBar seekBar, @NonNull TextView valueText) {
        this.rootView = rootView;
        this.seekBar = seekBar;
        this.valueText = valueText;
    }

}
