package uk.co.tordalor.cybelor.imageManager.disk;

/**
 * Marker interface with no members. RealImageManager keeps one in a static field.
 */
public interface DiskStorage {
}
