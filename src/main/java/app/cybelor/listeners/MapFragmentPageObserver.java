/*
 * Observes changing values for the map page of garden creation, with the mode chosen at
 * construction deciding how each value is read. Mode 0 treats the value as the selected shape. It
 * shows or hides the shape details and map toolbar to match, and when a shape is present it
 * refreshes the map's view area and redraws the overlay. Any other mode treats the value as the
 * current creation page and acts only for pages hosted by the map fragment. For those pages it may
 * switch the view model into editing and sets the page title and description.
 */
package app.cybelor.listeners;

import android.view.View;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.gms.maps.GoogleMap;

import androidx.core.view.OneShotPreDrawListener;

import uk.co.tordalor.cybelor.model.Garden;
import uk.co.tordalor.cybelor.model.Shape;
import uk.co.tordalor.cybelor.ui.garden.createGarden.CreateGardenPage;
import uk.co.tordalor.cybelor.ui.garden.createGarden.CreateGardenPageMapFragment;
import uk.co.tordalor.cybelor.ui.garden.createGarden.LayoutForPageRunnable;
import uk.co.tordalor.cybelor.ui.garden.map.MapToolbar;
import uk.co.tordalor.cybelor.view.SelectableFab;

public final class MapFragmentPageObserver implements Observer {
    public final int mode;
    public final CreateGardenPageMapFragment fragment;

    public MapFragmentPageObserver(final CreateGardenPageMapFragment fragment, final int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object t) {
        CreateGardenPageMapFragment fragment = this.fragment;
        switch (this.mode) {
            case 0: {
                Shape shape = (Shape) t;
                if (shape == null) {
                    View detailsView = fragment.getBinding().cybeLor.shapeView;
                    // The details view may be absent from the binding, so it is null-checked,
                    // unlike the toolbar.
                    if (detailsView != null) {
                        detailsView.setVisibility(View.INVISIBLE);
                    }
                    fragment.getBinding().cybeLor.mapToolbar.setVisibility(View.INVISIBLE);
                } else {
                    View detailsView = fragment.getBinding().cybeLor.shapeView;
                    if (detailsView != null) {
                        detailsView.setVisibility(View.VISIBLE);
                    }
                    fragment.getBinding().cybeLor.mapToolbar.setVisibility(View.VISIBLE);
                    GoogleMap map = fragment.googleMap;
                    // The view area is recomputed only once the map object exists; the overlay is
                    // redrawn either way so it reflects the new selection.
                    if (map != null) {
                        fragment.viewAreaChanged();
                    }
                    fragment.cybeLorView.invalidate();
                }
                break;
            }
            default: {
                CreateGardenPage page = (CreateGardenPage) t;
                // Pages whose fragment type is another class are ignored entirely, including the
                // edit-mode step below.
                if (Intrinsics.areEqual(page.getFragmentType(), CreateGardenPageMapFragment.class)) {
                    Garden garden = (Garden) fragment.getViewModel().getGarden().getValue();
                    // Edit mode turns on only when the garden has its position and no shape is
                    // selected; a garden without a boundary gets one there. It is never turned off
                    // here.
                    if ((garden != null ? garden.getPosition() : null) != null
                            && fragment.getViewModel().getSelector().getSelection().getShape() == null) {

                        fragment.getViewModel().setEditing(true);
                    }
                    switch (page) {
                        case intro:
                        case gardenName:
                        case image:
                        case location:
                            // Reaching one of these pages here throws, so the map fragment handles
                            // only the boundary pages and any others reaching the default branch.
                            throw new IllegalArgumentException();
                        case boundary: {
                            fragment.getBinding().title.setText("Boundary Title");
                            fragment.getBinding().description.setText("Boundary Description");
                            MapToolbar toolbar = fragment.mapToolbar;
                            SelectableFab fabAdd = toolbar.getBinding().fabAdd;
                            // The runnable is deferred until just before the add button's next
                            // draw, after it has been laid out. The listener removes itself after
                            // one run, so each boundary page change queues one fresh run.
                            OneShotPreDrawListener.add(fabAdd,
                                    new LayoutForPageRunnable(fabAdd, fragment));
                            break;
                        }
                        case boundaryEdit:
                            fragment.getBinding().title.setText("Edit Boundary Title");
                            fragment.getBinding().description.setText("Edit Boundary Description");
                            break;
                        // Any other page value leaves the title and description as they were.
                        default:
                            break;
                    }
                }
                break;
            }
        }
    }
}
