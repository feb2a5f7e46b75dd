package uk.co.tordalor.cybelor.extension;

import android.view.View;

public abstract class ViewKt {

    public static final boolean containsPoint(View view, float x, float y) {
        // Strict comparisons, so points exactly on an edge count as outside; coordinates are in
        // parent space.
        return x > view.getLeft() && x < view.getRight() && y > view.getTop() && y < view.getBottom();
    }
}
