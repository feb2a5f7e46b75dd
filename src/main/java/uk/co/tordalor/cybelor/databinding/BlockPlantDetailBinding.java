/*
 * Holds a ConstraintLayout root and three text views for a plant detail block. It has no bind
 * method of its own, so a caller passes in views it has already found, and getRoot returns the
 * root it was given.
 */
package uk.co.tordalor.cybelor.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class BlockPlantDetailBinding implements ViewBinding {
	@NonNull
	public final ConstraintLayout rootView;

	@NonNull
	public final TextView firstTextView;

	@NonNull
	public final TextView secondTextView;

	@NonNull
	public final TextView thirdTextView;

	/**
	 * The three text views are kept in the order they are passed.
	 */
	public BlockPlantDetailBinding(@NonNull ConstraintLayout rootView,
	                               @NonNull TextView firstTextView, @NonNull TextView secondTextView,
	                               @NonNull TextView thirdTextView) {
		this.rootView = rootView;
		this.firstTextView = firstTextView;
		this.secondTextView = secondTextView;
		this.thirdTextView = thirdTextView;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}
}
