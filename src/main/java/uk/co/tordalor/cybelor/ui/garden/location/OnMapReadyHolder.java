package uk.co.tordalor.cybelor.ui.garden.location;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

/*
 * Holds the fragment for the listener registered when the map is ready.
 */
public final class OnMapReadyHolder implements GoogleMap.OnMarkerDragListener {
    /**
     * Kept so the marker drag listener can reach the fragment.
     */
    public final BaseGardenLocationFragment fragment;

    public OnMapReadyHolder(BaseGardenLocationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMarkerDragStart(Marker marker) {
    }

    @Override
    public void onMarkerDrag(Marker marker) {
    }

    /**
     * Dropping the garden marker moves the garden to where it was dropped.
     */
    @Override
    public void onMarkerDragEnd(Marker marker) {
        fragment.onLocationPicked(marker.getPosition());
    }
}
