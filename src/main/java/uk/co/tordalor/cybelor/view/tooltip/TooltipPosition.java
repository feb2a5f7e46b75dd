/*
 * Where onLayout places the tooltip; auto picks the side with most room.
 */
package uk.co.tordalor.cybelor.view.tooltip;

public enum TooltipPosition {
    above,
    below,
    leftOf,
    rightOf,
    auto
}
