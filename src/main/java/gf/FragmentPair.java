package gf;

import f.GoogleMapWrapper;

import uk.co.tordalor.cybelor.ui.garden.map.BaseCybeLorFragment;

public final class FragmentPair {
    public final BaseCybeLorFragment fragment;
    public final GoogleMapWrapper state;

    public FragmentPair(BaseCybeLorFragment fragment, GoogleMapWrapper state) {
        this.fragment = fragment;
        this.state = state;
    }
}
