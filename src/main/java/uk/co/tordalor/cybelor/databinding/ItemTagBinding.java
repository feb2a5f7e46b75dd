package uk.co.tordalor.cybelor.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;

import uk.co.tordalor.cybelor.ui.tag.TagView;

import w2.a_2;

/**
 * Pairs the row root with its TagView and stores both without null checks.
 */
public final class ItemTagBinding implements a_2 {
    public final ConstraintLayout rootView;

    public final TagView tagView;

    public ItemTagBinding(ConstraintLayout rootView, TagView tagView) {
        this.rootView = rootView;
        this.tagView = tagView;
    }
}
