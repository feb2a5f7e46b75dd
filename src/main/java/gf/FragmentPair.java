/*
 * Immutable holder pairing a map fragment with a GoogleMap; both fields are set once, in the
 * constructor.
 */
package gf;

import com.google.android.gms.maps.GoogleMap;

import uk.co.tordalor.cybelor.ui.garden.map.BaseCybeLorFragment;

public final class FragmentPair {
    public final BaseCybeLorFragment fragment;
    public final GoogleMap state;

    public FragmentPair(BaseCybeLorFragment fragment, GoogleMap state) {
        this.fragment = fragment;
        this.state = state;
    }
}
