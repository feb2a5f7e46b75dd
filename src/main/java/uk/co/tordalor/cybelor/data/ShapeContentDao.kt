package uk.co.tordalor.cybelor.data

/**
 * Declares no members of its own; everything comes from GardenContentDao<T>.
 */
interface ShapeContentDao<T> : GardenContentDao<T>
