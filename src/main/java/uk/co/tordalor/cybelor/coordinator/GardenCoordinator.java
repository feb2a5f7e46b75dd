package uk.co.tordalor.cybelor.coordinator;

/**
 * Declares no members of its own. Every implementer is also an ImageCoordinator.
 */
public interface GardenCoordinator extends ImageCoordinator {
}
