package uk.co.tordalor.cybelor.databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Plain holder for the progress panel: its root layout, retry button, status image, spinner and
 * message; ProgressView looks the views up and hands them in.
 */
public final class ProgressViewBinding implements ViewBinding {

    @NonNull public final ConstraintLayout layout;

    @NonNull public final Button button;

    @NonNull public final ImageView statusImage;

    @NonNull public final ProgressBar progressBar;

    @NonNull public final TextView messageText;

    public ProgressViewBinding(@NonNull ConstraintLayout layout, @NonNull Button button, @NonNull ImageView statusImage,
            @NonNull ProgressBar progressBar, @NonNull TextView messageText) {
        this.layout = layout;
        this.button = button;
        this.statusImage = statusImage;
        this.progressBar = progressBar;
        this.messageText = messageText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return layout;
    }
}
