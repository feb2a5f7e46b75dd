/*
 * Declares no methods, so implementing it adds no obligations to a class.
 */
package uk.co.tordalor.cybelor.ui.garden.map;

public interface Sketcher {
}
