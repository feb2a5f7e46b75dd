package uk.co.tordalor.cybelor.ui.garden.map;

/**
 * Declares no methods, so any class can implement it without adding behaviour.
 */
public interface MapToolbarListener {
}
