/*
 * An immutable holder for a camera layout: the constructor assigns nine references once, namely
 * the root, five buttons, a photo ImageView, a PreviewView finder and a second ConstraintLayout,
 * and getRoot returns the root. No lookup happens here, so each view must be found before
 * construction.
 */
package uk.co.tordalor.cybelor.databinding;

import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the camera screen: shutter, switch, cancel, retake and use-photo buttons, the preview of the
 * taken photo and the view finder. The root is also kept as cameraUiContainer.
 */
public final class CameraFragmentBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final Button cameraShutterButton;

    @NonNull
    public final Button cameraSwitchButton;

    /**
     * Comes in as its own constructor parameter, so whether it is the same object as rootView
     * depends only on what the caller passes.
     */
    @NonNull
    public final ConstraintLayout cameraUiContainer;

    @NonNull
    public final Button cancelButton;

    @NonNull
    public final ImageView previewImageView;

    @NonNull
    public final Button retakeButton;

    @NonNull
    public final Button usePhotoButton;

    @NonNull
    public final PreviewView viewFinder;

    /**
     * The five Button parameters share one type, so their order alone decides which field gets
     * which button.
     */
    public CameraFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull Button cameraShutterButton,
            @NonNull Button cameraSwitchButton, @NonNull ConstraintLayout cameraUiContainer,
            @NonNull Button cancelButton, @NonNull ImageView previewImageView, @NonNull Button retakeButton,
            @NonNull Button usePhotoButton, @NonNull PreviewView viewFinder) {
        this.rootView = rootView;
        this.cameraShutterButton = cameraShutterButton;
        this.cameraSwitchButton = cameraSwitchButton;
        this.cameraUiContainer = cameraUiContainer;
        this.cancelButton = cancelButton;
        this.previewImageView = previewImageView;
        this.retakeButton = retakeButton;
        this.usePhotoButton = usePhotoButton;
        this.viewFinder = viewFinder;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
