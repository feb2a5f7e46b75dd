/*
 * Empty marker type; EditSizeView's seek listener casts whatever it holds to BaseCybeLorFragment.
 */
package uk.co.tordalor.cybelor.view;

public interface EditSizeListener {
}
