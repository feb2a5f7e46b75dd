package uk.co.tordalor.cybelor.coordinator;

/**
 * What the main screen's view model asks of its coordinator. MainFlowCoordinator implements it.
 */
public interface MainCoordinator {
    Navigator getNavigator();
}
