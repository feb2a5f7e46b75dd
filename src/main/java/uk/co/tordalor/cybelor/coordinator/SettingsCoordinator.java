package uk.co.tordalor.cybelor.coordinator;

/**
 * Declares no members, so a class can implement it without adding methods.
 */
public interface SettingsCoordinator {
}
