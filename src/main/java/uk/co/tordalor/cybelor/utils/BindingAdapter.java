/*
 * Sets a ChipGroup's checked chips from a list of labels: each Chip child is checked when its text
 * is in the list, and unchecked otherwise.
 */
package uk.co.tordalor.cybelor.utils;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import kotlin.collections.CollectionsKt;

import androidx.core.view.ViewGroupKt;

import java.util.Iterator;
import java.util.List;

public abstract class BindingAdapter {
    public static final void checkChips(ChipGroup chipGroup, List<String> value) {
        Intrinsics.checkNotNullParameter(chipGroup, "view");
        Iterator iterator = ViewGroupKt.iterator(chipGroup);
        while (iterator.hasNext()) {
            View chipView = (View) iterator.next();
            // Children that are not Chips are skipped.
            Chip chip = chipView instanceof Chip ? (Chip)chipView : null;
            if (chip != null) {
                // A null list unchecks every chip. A match is decided by equals on the chip's
                // text.
                chip.setChecked(value != null ? CollectionsKt.contains((Iterable)value, chip.getText()) : false);
            }
        }
    }
}
