/*
 * Callback for the overlay's hide-tips button: if a listener is set, it shows a short toast
 * through it, then dismisses the popup. With the null listener that show passes, only the
 * dismissal runs.
 */
package uk.co.tordalor.cybelor.view.tooltip;

import android.widget.Toast;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import uk.co.tordalor.cybelor.ui.garden.createGarden.CreateGardenPageIntroFragment;

final class TooltipOverlayPopup$show$1$1 extends Lambda implements Function0 {
    public final TooltipListener listener;
    public final TooltipOverlayPopup popup;

    @Override
    public final Object invoke() {
        TooltipListener tooltipListener = this.listener;
        if (tooltipListener != null) {
            // Duration 0 is Toast.LENGTH_SHORT; the cast throws ClassCastException for any
            // listener that is not that fragment.
            Toast.makeText(((CreateGardenPageIntroFragment) tooltipListener).requireContext(), "Tooltips hidden", 0).show();
        }
        this.popup.dismiss();
        return Unit.INSTANCE;
    }

    public TooltipOverlayPopup$show$1$1(TooltipListener tooltipListener, TooltipOverlayPopup tooltipOverlayPopup) {
        // super(0) gives the Kotlin lambda an arity of zero, matching Function0.
        super(0);
        this.listener = tooltipListener;
        this.popup = tooltipOverlayPopup;
    }
}
