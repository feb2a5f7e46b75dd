package uk.co.tordalor.cybelor.data;

/** Data source for tags */
public interface TagDataSource extends ImageDataSource {

}
