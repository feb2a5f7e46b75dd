/*
 * Fills a ChipGroup with one inflated chip per string, replacing what it held, with a filter-chip
 * shortcut that supplies the layout.
 */
@file:JvmName("UiUtils")

package uk.co.tordalor.cybelor.utils.ui

import androidx.fragment.app.Fragment
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import uk.co.tordalor.cybelor.R

internal fun populateChips(
    fragment: Fragment,
    layout: Int,
    list: List<String>,
    group: ChipGroup,
    onChecked: ((String, Boolean) -> Unit)? = null,
    hideListIfEmpty: String? = null
) {
    group.removeAllViews()
    // An empty list leaves the group empty unless hideListIfEmpty is given; in that case a single
    // unchecked chip shows that text and has no listener.
    if (list.isEmpty()) {
        if (hideListIfEmpty != null) {
            fragment.layoutInflater.inflate(layout, group, false).apply {
                this as Chip
                text = hideListIfEmpty
                isChecked = false
                group.addView(this)
            }
        }
    } else {
        list.forEach {
            fragment.layoutInflater.inflate(layout, group, false).apply {
                this as Chip
                text = it
                onChecked?.let {
                    // The callback gets the chip's current text, cast to String, rather than the
                    // captured list item.
                    setOnCheckedChangeListener { _, isChecked -> onChecked.invoke(text as String, isChecked) }
                }
                group.addView(this)
            }
        }
    }
}

internal fun populateFilterChips(
    fragment: Fragment,
    items: List<String>,
    group: ChipGroup,
    onChecked: ((String, Boolean) -> Unit)? = null,
) {
    populateChips(fragment, R.layout.item_filter_chip, items, group, onChecked)
}
