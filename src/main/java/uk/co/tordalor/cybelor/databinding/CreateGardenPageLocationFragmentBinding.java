package uk.co.tordalor.cybelor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

/**
 * Holds the included set-location block binding. garden is a public field that starts as
 * null.
 */
public abstract class CreateGardenPageLocationFragmentBinding extends ViewDataBinding {
	public LiveData garden;

	@NonNull
	public final BlockSetLocationBinding blockSetLocation;

	public CreateGardenPageLocationFragmentBinding(Object _bindingComponent, View _root,
			BlockSetLocationBinding blockSetLocation) {
		super(_bindingComponent, _root, 2);
		this.blockSetLocation = blockSetLocation;
	}
}
