package uk.co.tordalor.cybelor.data;

/**
 * Adds nothing to ImageDataSource and only gives area sources their own type.
 */
public interface AreaDataSource extends ImageDataSource {
}
