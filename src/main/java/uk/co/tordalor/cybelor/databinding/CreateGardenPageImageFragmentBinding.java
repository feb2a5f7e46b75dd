/*
 * Abstract data binding for a garden-creation image page, exposing add and delete buttons and an
 * image view; it tracks no observable fields.
 */
package uk.co.tordalor.cybelor.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class CreateGardenPageImageFragmentBinding extends ViewDataBinding {
	public static final int DEFAULT_VALUE;

	@NonNull
	public final Button addImageButton;

	@NonNull
	public final Button deleteImageButton;

	@NonNull
	public final ImageView imageView;

	static {
		DEFAULT_VALUE = 0;
	}

	public CreateGardenPageImageFragmentBinding(Object _bindingComponent, View _root,
			Button addImageButton, Button deleteImageButton,
			ImageView imageView) {
		// Zero here means no observable fields, which is why the implementation's onFieldChange
		// always returns false.
		super(_bindingComponent, _root, 0);
		this.addImageButton = addImageButton;
		this.deleteImageButton = deleteImageButton;
		this.imageView = imageView;
	}
}
