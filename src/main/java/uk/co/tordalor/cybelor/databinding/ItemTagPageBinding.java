package uk.co.tordalor.cybelor.databinding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import uk.co.tordalor.cybelor.ui.tag.ZoomImageView;

import w2.a_2;

public final class ItemTagPageBinding implements a_2 {
    public final ConstraintLayout rootView;

    public final TextView pageText;

    public final ZoomImageView zoomImageView;

    /**
     * Takes the zoom view before the text, which is the reverse of the field order. Callers must
     * match this order.
     */
    public ItemTagPageBinding(ConstraintLayout rootView,
            ZoomImageView zoomImageView, TextView pageText) {
        this.rootView = rootView;
        this.pageText = pageText;
        this.zoomImageView = zoomImageView;
    }
}
