package uk.co.tordalor.cybelor.data;

/**
 * Declares no members of its own; everything comes from GardenContentDao<T>.
 */
public interface ShapeContentDao<T> extends GardenContentDao<T> {}
