package uk.co.tordalor.cybelor.data;

/**
 * Declares no members of its own; all come from ImageDataSource.
 */
public interface GardenDataSource extends ImageDataSource {

}
