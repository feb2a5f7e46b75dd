/*
 * Declares no members, so implementing it adds no methods to a class.
 */
package uk.co.tordalor.cybelor.ui.garden.map;

public interface ScalerListener {
}
