/*
 * Declares a marker interface with no methods; GardenCoordinator extends it.
 */
package uk.co.tordalor.cybelor.coordinator;

public interface ImageCoordinator {
}
