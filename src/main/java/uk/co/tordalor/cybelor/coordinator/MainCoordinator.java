package uk.co.tordalor.cybelor.coordinator;

/**
 * Declares no members and extends nothing, so implementers need no methods.
 */
public interface MainCoordinator {
}
