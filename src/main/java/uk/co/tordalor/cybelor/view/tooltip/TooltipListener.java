/*
 * Declares no methods; the hide-tips callback casts any non-null listener to a fragment.
 */
package uk.co.tordalor.cybelor.view.tooltip;

public interface TooltipListener {
}
