package uk.co.tordalor.cybelor.ui.garden.location;

/*
 * Holds the fragment for the listener registered when the map is ready.
 */
public final class OnMapReadyHolder {
    /**
     * Kept so the marker drag listener can reach the fragment.
     */
    public final BaseGardenLocationFragment fragment;

    public OnMapReadyHolder(BaseGardenLocationFragment fragment) {
        this.fragment = fragment;
    }
}
