/*
 * Marker interface with no methods; EditImageAdapter keeps its handler under this type.
 */
package uk.co.tordalor.cybelor.ui.garden;

public interface ImageEditor {
}
