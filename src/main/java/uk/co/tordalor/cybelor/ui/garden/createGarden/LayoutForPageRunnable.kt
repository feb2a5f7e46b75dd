/*
 * Shows a tooltip on the given fab, placed automatically. It closes on a tap on itself, on the
 * overlay or outside, and passes touches through. The fragment must be attached, since
 * requireActivity throws otherwise.
 */
package uk.co.tordalor.cybelor.ui.garden.createGarden

import uk.co.tordalor.cybelor.view.SelectableFab
import uk.co.tordalor.cybelor.view.tooltip.TooltipOverlayParams
import uk.co.tordalor.cybelor.view.tooltip.TooltipOverlayPopup
import uk.co.tordalor.cybelor.view.tooltip.TooltipPosition

class LayoutForPageRunnable(
    private val fab: SelectableFab,
    private val fragment: CreateGardenPageMapFragment
) : Runnable {

    override fun run() {
        TooltipOverlayPopup.show(TooltipOverlayPopup(),
            TooltipOverlayParams(fab).apply {
                text = "Add FAB"
                dismissOnTooltipTap = true
                passTouchThrough = true
                dismissOnOutsideTap = true
                dismissOnOverlayTap = true
                position = TooltipPosition.auto
            },
            fragment.requireActivity()
        )
    }
}
