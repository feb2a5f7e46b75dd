package uk.co.tordalor.cybelor.coordinator;

import uk.co.tordalor.cybelor.data.Repository;
import uk.co.tordalor.cybelor.utils.system.Preferences;

/**
 * What the settings view model asks of its coordinator. MainFlowCoordinator implements it.
 */
public interface SettingsCoordinator {
    Navigator getNavigator();

    Preferences getPreferences();

    Repository getRepository();
}
