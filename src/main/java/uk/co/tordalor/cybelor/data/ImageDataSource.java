package uk.co.tordalor.cybelor.data;

/**
 * Declares no members, so implementing it requires no methods.
 */
public interface ImageDataSource {

}
