/*
 * Holds the ConstraintLayout root and single button of a garden-creation intro page; it has no
 * bind method, so it is built from views already found, and getRoot returns the root.
 */
package uk.co.tordalor.cybelor.databinding;

import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class CreateGardenPageIntroFragmentBinding implements ViewBinding {
	@NonNull
	public final ConstraintLayout rootView;

	@NonNull
	public final Button button;

	public CreateGardenPageIntroFragmentBinding(@NonNull ConstraintLayout rootView,
	                                            @NonNull Button button) {
		this.rootView = rootView;
		this.button = button;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}
}
