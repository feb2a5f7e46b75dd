/*
 * Abstract data binding for a set-location block, exposing two action buttons, a MapView, a
 * segmented map-type control and a progress view; the generated implementation supplies the views
 * and the binding logic.
 */
package uk.co.tordalor.cybelor.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.calletro.segmentedbutton.SegmentedButton;
import com.google.android.gms.maps.MapView;

import uk.co.tordalor.cybelor.view.ProgressView;

public abstract class BlockSetLocationBinding extends ViewDataBinding {
	@NonNull
	public final Button useAddressButton;

	@NonNull
	public final Button useCurrentLocationButton;

	@NonNull
	public final MapView mapView;

	@NonNull
	public final SegmentedButton mapTypeButtons;

	@NonNull
	public final ProgressView progressView;

	public BlockSetLocationBinding(Object _bindingComponent, View _root,
			Button useAddressButton, Button useCurrentLocationButton, MapView mapView,
			SegmentedButton mapTypeButtons, ProgressView progressView) {
		// The last argument tells ViewDataBinding to track one observable local field, which the
		// implementation's onFieldChange receives as index 0.
		super(_bindingComponent, _root, 1);
		this.useAddressButton = useAddressButton;
		this.useCurrentLocationButton = useCurrentLocationButton;
		this.mapView = mapView;
		this.mapTypeButtons = mapTypeButtons;
		this.progressView = progressView;
	}
}
