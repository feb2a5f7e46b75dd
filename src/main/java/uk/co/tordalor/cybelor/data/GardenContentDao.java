package uk.co.tordalor.cybelor.data;

import fd.f_2;

/**
 * Adds fetchContent to DocumentDao for the same element type T.
 */
public interface GardenContentDao<T> extends DocumentDao<T> {

    public Object fetchContent(String id, int count, f_2 continuation);

}
