/*
 * Contract for the map toolbar: attach a button listener, expose its binding, hide everything, and
 * follow selection changes.
 */
package uk.co.tordalor.cybelor.ui.garden.map;

import uk.co.tordalor.cybelor.databinding.CybeLorToolbarBinding;
import uk.co.tordalor.cybelor.utils.ui.Selection;

public interface MapToolbar {

    void setListener(MapToolbarListener listener);

    CybeLorToolbarBinding getBinding();

    void hideAll();

    void updateForSelection(Selection selection);
}
