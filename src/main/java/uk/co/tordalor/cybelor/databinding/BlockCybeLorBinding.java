/*
 * Holds the views of a map block whose root ConstraintLayout contains a size editor, a garden map
 * view, a Google MapView, a placeholder group with its message and views, a map toolbar and a
 * shape view. bind finds each child by id in a fixed order and builds the binding only when every
 * one is present; otherwise it throws NullPointerException naming the first missing id. The root
 * is stored twice, as rootView and as container.
 */
package uk.co.tordalor.cybelor.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;

import uk.co.tordalor.cybelor.R;
import uk.co.tordalor.cybelor.ui.garden.map.CybeLorView;
import uk.co.tordalor.cybelor.ui.garden.map.RealMapToolbar;
import uk.co.tordalor.cybelor.ui.garden.map.RealShapeView;
import uk.co.tordalor.cybelor.view.EditSizeView;

public final class BlockCybeLorBinding implements ViewBinding {
	@NonNull
	public final ConstraintLayout rootView;

	@NonNull
	public final EditSizeView editWidth;

	/**
	 * Holds the same object as rootView, since bind casts the root into both.
	 */
	@NonNull
	public final ConstraintLayout container;

	@NonNull
	public final CybeLorView cybeLorView;

	@NonNull
	public final MapView googleMapView;

	@NonNull
	public final Group groupPlaceholder;

	@NonNull
	public final RealMapToolbar mapToolbar;

	@NonNull
	public final RealShapeView shapeView;

	@NonNull
	public final TextView textPlaceholderMessage;

	@NonNull
	public final View viewMapPlaceholder;

	public BlockCybeLorBinding(@NonNull ConstraintLayout rootView, @NonNull EditSizeView editWidth,
	                             @NonNull ConstraintLayout container, @NonNull CybeLorView cybeLorView,
	                             @NonNull MapView googleMapView, @NonNull Group groupPlaceholder,
	                             @NonNull RealMapToolbar mapToolbar, @NonNull RealShapeView shapeView,
	                             @NonNull TextView textPlaceholderMessage, @NonNull View viewMapPlaceholder) {
		this.rootView = rootView;
		this.editWidth = editWidth;
		this.container = container;
		this.cybeLorView = cybeLorView;
		this.googleMapView = googleMapView;
		this.groupPlaceholder = groupPlaceholder;
		this.mapToolbar = mapToolbar;
		this.shapeView = shapeView;
		this.textPlaceholderMessage = textPlaceholderMessage;
		this.viewMapPlaceholder = viewMapPlaceholder;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static BlockCybeLorBinding bind(@NonNull View rootView) {
		// Records the id being searched, so the error path after the block can name it.
		int id;
		missingId: {
			id = R.id.edit_width;
			EditSizeView editWidth = (EditSizeView) ViewBindings.findChildViewById(rootView, id);
			if (editWidth == null) {
				break missingId;
			}

			// No lookup happens here: the root itself serves as the container, and a root that is
			// not a ConstraintLayout fails with ClassCastException rather than the missing-view
			// error.
			ConstraintLayout container = (ConstraintLayout) rootView;

			// The view kept as cybeLorView is found under the garden_map_view id.
			id = R.id.garden_map_view;
			CybeLorView cybeLorView = (CybeLorView) ViewBindings.findChildViewById(rootView, id);
			if (cybeLorView == null) {
				break missingId;
			}

			id = R.id.google_map_view;
			MapView googleMapView = (MapView) ViewBindings.findChildViewById(rootView, id);
			if (googleMapView == null) {
				break missingId;
			}

			id = R.id.group_placeholder;
			Group groupPlaceholder = (Group) ViewBindings.findChildViewById(rootView, id);
			if (groupPlaceholder == null) {
				break missingId;
			}

			id = R.id.map_toolbar;
			RealMapToolbar mapToolbar = (RealMapToolbar) ViewBindings.findChildViewById(rootView, id);
			if (mapToolbar == null) {
				break missingId;
			}

			id = R.id.shape_view;
			RealShapeView shapeView = (RealShapeView) ViewBindings.findChildViewById(rootView, id);
			if (shapeView == null) {
				break missingId;
			}

			id = R.id.text_placeholder_message;
			TextView textPlaceholderMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (textPlaceholderMessage == null) {
				break missingId;
			}

			id = R.id.view_map_placeholder;
			View viewMapPlaceholder = ViewBindings.findChildViewById(rootView, id);
			if (viewMapPlaceholder == null) {
				break missingId;
			}

			// Required like the others: its absence throws below, and it is not passed to the
			// constructor.
			id = R.id.view_map_placeholder_image;
			ImageView viewMapPlaceholderImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
			if (viewMapPlaceholderImage == null) {
				break missingId;
			}

			// Every lookup above has succeeded by this point, so each field receives a non-null
			// view.
			return new BlockCybeLorBinding((ConstraintLayout) rootView, editWidth, container,
					cybeLorView, googleMapView, groupPlaceholder, mapToolbar, shapeView,
					textPlaceholderMessage, viewMapPlaceholder);
		}
		// Reached only by a break, with id holding the first missing view; getResourceName turns
		// it into a readable name for the message.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
