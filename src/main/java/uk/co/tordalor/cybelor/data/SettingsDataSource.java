package uk.co.tordalor.cybelor.data;

/**
 * Settings data source
 */
public interface SettingsDataSource {}
