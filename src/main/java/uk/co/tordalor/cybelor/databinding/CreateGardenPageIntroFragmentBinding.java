package uk.co.tordalor.cybelor.databinding;

import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import w2.a_2;

/**
 * Holds the intro page's root layout and its single button.
 */
public final class CreateGardenPageIntroFragmentBinding implements a_2 {
	@NonNull
	public final ConstraintLayout rootView;

	@NonNull
	public final Button button;

	public CreateGardenPageIntroFragmentBinding(@NonNull ConstraintLayout rootView,
	                                            @NonNull Button button) {
		this.rootView = rootView;
		this.button = button;
	}
}
