/*
 * Declares a getter and setter pair for an image uid string.
 */
package uk.co.tordalor.cybelor.model;

public interface HasImage {
    String getImageUid();

    void setImageUid(String str);
}
