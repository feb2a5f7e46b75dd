package uk.co.tordalor.cybelor.ui.garden.map;

import uk.co.tordalor.cybelor.databinding.CybeLorToolbarBinding;

/**
 * Exposes the toolbar's view binding and accepts the listener for its events.
 */
public interface MapToolbar {

    void setListener(MapToolbarListener listener);

    CybeLorToolbarBinding getBinding();
}
