package uk.co.tordalor.cybelor.data;

/**
 * Adds nothing to ImageDataSource and only gives event sources their own type.
 */
public interface EventDataSource extends ImageDataSource {
}
