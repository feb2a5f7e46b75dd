/*
 * Three placements for a menu item: toolbar, overflow menu, or hidden.
 */
package uk.co.tordalor.cybelor.extension;

public enum MenuItemVisibility {
    showInToolbar,
    showInOverflowMenu,
    hide
}
