/*
 * Plain holder for the hint card's views, with no inflate or bind of its own, so whoever creates
 * it supplies all seven views. The fields are public and final, giving callers direct access to
 * the close button, the two text buttons and the three texts.
 */
package uk.co.tordalor.cybelor.databinding;

import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Plain holder for the hint card's buttons and texts; HintView looks the views up and hands them
 * in.
 */
public final class HintViewBinding implements ViewBinding {

    @NonNull public final ConstraintLayout rootView;

    @NonNull public final ImageButton buttonClose;

    @NonNull public final Button buttonDontShowAgain;

    @NonNull public final Button buttonPositive;

    @NonNull public final TextView textMessage;

    @NonNull public final TextView textTag;

    @NonNull public final TextView textTitle;

    /**
     * Stores each argument unchanged and checks nothing, so a null passed here surfaces only when
     * the field is used.
     */
    public HintViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton buttonClose,
            @NonNull Button buttonDontShowAgain, @NonNull Button buttonPositive, @NonNull TextView textMessage,
            @NonNull TextView textTag, @NonNull TextView textTitle) {
        this.rootView = rootView;
        this.buttonClose = buttonClose;
        this.buttonDontShowAgain = buttonDontShowAgain;
        this.buttonPositive = buttonPositive;
        this.textMessage = textMessage;
        this.textTag = textTag;
        this.textTitle = textTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
